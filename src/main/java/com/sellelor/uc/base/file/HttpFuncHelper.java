/*
 * Drives one HttpURLConnection through calls that mostly return long status codes, with 0 for
 * success. connect only stores scheme, host and port. openRequest builds the URL and opens the
 * connection, connecting at once for GET. POST bodies go through writeData and then closeRequest.
 * getResponseHeader and readData fetch the response, and disconnect releases everything. All
 * request state lives in instance fields, so one instance handles one request at a time; init and
 * unInit only log.
 */
package com.sellelor.uc.base.file;

import android.text.TextUtils;
import android.util.Pair;

import com.sellelor.uc.base.file.util.LogUtil;

import com.sellelor.uc.base.file.util.StringUtil;

import java.io.BufferedInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.net.HttpURLConnection;
import java.net.MalformedURLException;
import java.net.ProtocolException;
import java.net.URL;
import java.util.List;

public class HttpFuncHelper {

  /**
   * A constant true, so every guarded log call runs; setting it false removes them all.
   */
  private static final boolean DEBUG = true;
  private static final String TAG = HttpFuncHelper.class.getSimpleName();

  /**
   * These two names are answered from the connection's status and length rather than from response
   * headers. On requests, Content-Length switches to fixed-length streaming instead of being sent
   * as a header.
   */
  private static final String HEADER_RESPONSE_CODE = "Status-Code";
  private static final String HEADER_CONTENT_LENGTH = "Content-Length";

  /**
   * Stays "http" unless connect receives a non-empty scheme.
   */
  private String scheme = "http";
  private String serverHost;// 服务器地址（ip或域名）
  private int serverPort;// 服务器端口
  private HttpURLConnection conn;// URL连接
  private BufferedInputStream inStream; // 输入流(数据下载)
  private DataOutputStream outStream;// 输出流（数据上传）

  public static HttpFuncHelper newInstance() {
    if (DEBUG) LogUtil.i(TAG, "newInstance->");
    return new HttpFuncHelper();
  }

  public long init() {
    if (DEBUG) LogUtil.i(TAG, "init->");
    return 0;
  }

  /**
   * No network I/O happens here; the values are only stored for openRequest.
   */
  public long connect(String scheme, String serverHost, int serverPort) {
    if (DEBUG) LogUtil.i(TAG, "connect->start scheme = %s, serverHost = %s, port = %d", scheme, serverHost, serverPort);
    if (!TextUtils.isEmpty(scheme)) this.scheme = scheme;
    this.serverHost = serverHost;
    this.serverPort = serverPort;
    if (DEBUG) LogUtil.i(TAG, "connect->end");
    return 0;
  }

  /**
   * Return value:<br>
   * 0：成功<br>
   * 11：url地址错误或请求方式设置错误<br>
   * 33：连接异常<br>
   * @param requestPath 请求路径<br>
   * @param requestMethod 请求方式<br>
   * @param params 请求参数<br>
   * @return
   */
  public long openRequest(String requestPath, String requestMethod, List<Pair<String, String>> params) {
    String serverURL = this.scheme + "://" + this.serverHost + (serverPort > 0 ? (":" + serverPort) : "") + requestPath;
    if (DEBUG) LogUtil.i(TAG, "openRequest->start serverURL = %s", serverURL);
    long errorCode = 0;
    try {
      URL url = new URL(serverURL);
      conn = (HttpURLConnection) url.openConnection();
      // The read timeout is in milliseconds, so reads give up after 20 seconds of silence.
      conn.setReadTimeout(20000);
      conn.setUseCaches(false);
      conn.setRequestMethod(requestMethod);
      // Headers must be set before connecting, since HttpURLConnection refuses request properties
      // once connected; that is why this precedes conn.connect().
      setRequestHeader(params);
      // GET connects immediately. POST only enables output, and the connection is made when
      // writeData first calls getOutputStream. Any other method connects on first response access.
      if ("GET".equals(requestMethod)) {
        conn.connect();
      } else if ("POST".equals(requestMethod)) {
        conn.setDoInput(true);
        conn.setDoOutput(true);
      }
      if (DEBUG) LogUtil.i(TAG, "openRequest-> success, serverURL = %s, method = %s", serverURL, requestMethod);
    } catch (MalformedURLException e) {
      errorCode = 11;
      LogUtil.w(TAG, "openRequest->create URL instance error, the pattern of url(%s) not valid!", serverURL);
    } catch (ProtocolException e) {
      errorCode = 11;
      LogUtil.w(TAG, "openRequest->set Request Method error", e);
    } catch (Exception e) {
      errorCode = 33;
      LogUtil.w(TAG, "openRequest->openConnection error", e);
    }
    if (DEBUG) LogUtil.i(TAG, "openRequest->end, errorCode = %d", errorCode);
    return errorCode;
  }

  /**
   * The output stream is created on the first call and reused for later chunks. Writing more than
   * a declared Content-Length makes HttpURLConnection throw, which returns 1.
   */
  public long writeData(byte[] data, int dataLength) {
    long errorCode = 0;
    if (DEBUG) LogUtil.i(TAG, "writeData->start, dataLength = %d", dataLength);
    try {
      if (null == outStream) {
        outStream = new DataOutputStream(conn.getOutputStream());
      }
      outStream.write(data, 0, dataLength);
      if (DEBUG) LogUtil.i(TAG, "writeData->write data. dataLength = %d", dataLength);
    } catch (Exception e) {
      LogUtil.e(TAG, "writeData->exception:", e);
      errorCode = 1;
    }
    if (DEBUG) LogUtil.i(TAG, "writeData->end, errorCode = %d", errorCode);
    return errorCode;
  }

  /**
   * Closes only the request body and nulls it, so the connection stays open for reading the
   * response. Close errors are ignored and the result is always 0.
   */
  public long closeRequest() {
    if (DEBUG) LogUtil.i(TAG, "closeRequest->start");
    if (null != outStream) {
      try {
        outStream.close();
      } catch (Exception e) {
      }
      outStream = null;
    }
    if (DEBUG) LogUtil.i(TAG, "closeRequest->end");
    return 0L;
  }

  public String getResponseHeader(String fieldName) {
    if (DEBUG) LogUtil.i(TAG, "getResponseHeader->start key = %s", fieldName);
    String fieldValue;
    // Status-Code yields 0 if the request failed, and Content-Length yields -1 when the length is
    // unknown. For any other name, getHeaderField returns null when the header is absent.
    if (HEADER_RESPONSE_CODE.equals(fieldName)) {
      fieldValue = String.valueOf(getResponseCode());
    } else if (HEADER_CONTENT_LENGTH.equals(fieldName)) {
      fieldValue = String.valueOf(getContentLength());
    } else {
      fieldValue =  conn.getHeaderField(fieldName);
    }
    if (DEBUG) LogUtil.i(TAG, "getResponseHeader->end key = %s, value = %s", fieldName, fieldValue);
    return fieldValue;
  }

  /**
   * 获取URLConnection的请求返回码 Return value:<br>
   * -1~0：连接异常，具体参见{@link java.net.HttpURLConnection#getResponseCode()} <br>
   * 200：正常 <br>
   * 500：没有文件
   * @return
   */
  private int getResponseCode() {
    // Left at 0 when getResponseCode throws, so callers see 0 instead of an exception.
    int statusCode = 0;
    try {
      statusCode = conn.getResponseCode();
      if (DEBUG) LogUtil.i(TAG, "getResponseCode->responseCode = %d", statusCode);
    } catch (Exception e) {
      LogUtil.e(TAG, "getResponseCode->exception", e);
    }
    return statusCode;
  }

  private int getContentLength() {
    return conn.getContentLength();
  }

  /**
   * A Content-Length entry is parsed, defaulting to 0 when unparsable, and set as the fixed
   * streaming length. Entries with an empty or null name are skipped.
   */
  private void setRequestHeader(List<Pair<String, String>> header) {
    if (null == header) return;
    for (Pair<String, String> pair : header) {
      if (HEADER_CONTENT_LENGTH.equals(pair.first)) {
        int fixedLength = StringUtil.parseStringToInt(pair.second, 0);
        conn.setFixedLengthStreamingMode(fixedLength);
        if (DEBUG) LogUtil.i(TAG, "setRequestHeader->fixed length = %d", fixedLength);
      } else if (!TextUtils.isEmpty(pair.first)) {
        conn.setRequestProperty(pair.first, pair.second);
        if (DEBUG) LogUtil.i(TAG, "setRequestHeader->name = %s, value = %s", pair.first, pair.second);
      }
    }
  }

  /**
   * Fills outData from offset 0 until numberOfDataToRead bytes are read or the stream ends. Asking
   * for 100 when the stream yields 60 and then 40 returns 100. Getting 30 and then end of stream
   * returns 30. End of stream with nothing read returns 0, and an exception returns -1.
   */
  public int readData(byte[] outData, int numberOfDataToRead) {
    if (DEBUG) LogUtil.i(TAG, "readData->start dataLength = %d", numberOfDataToRead);
    int readlength = -1;
    try {
      if (null == inStream) {
        inStream = new BufferedInputStream(conn.getInputStream());
      }
      int len = 0;
      int process = 0;
      do {
        len = inStream.read(outData, process, (numberOfDataToRead - process));
        if (len == -1) {
          break;
        }
        if (DEBUG) LogUtil.i(TAG, "readData->process len = %d, left = %d", len, (numberOfDataToRead - process));
        process += len;
      } while (process != numberOfDataToRead);
      if (len == -1 && process == 0) {
        // read end
        process = 0;
      }
      // A zero-length request exits the loop at once with process 0, so it returns 0.
      readlength = process;
      if (DEBUG) LogUtil.i(TAG, "readData->success, readlength = %d", readlength);
    } catch (Exception e) {
      LogUtil.e(TAG, "readData->exception: ", e);
    }
    if (DEBUG) LogUtil.i(TAG, "readData->end read length = %d", readlength);
    return readlength;
  }

  /**
   * Each stream is nulled in finally even if its close fails, so a later request creates fresh
   * streams lazily. Calling this twice is harmless because every field is null-checked.
   */
  public long disconnect() {
    if (DEBUG) LogUtil.i(TAG, "disconnect->start");
    if (null != inStream) {
      try {
        inStream.close();
      } catch (IOException e) {
        LogUtil.e(TAG, "disconnect->inStream exception: %s", e.getMessage());
      } finally {
        inStream = null;
      }
    }
    if (null != outStream) {
      try {
        outStream.close();
      } catch (IOException e) {
        LogUtil.e(TAG, "disconnect->outStream exception: %s", e.getMessage());
      } finally {
        outStream = null;
      }
    }
    if (null != conn) {
      conn.disconnect();
      conn = null;
    }
    if (DEBUG) LogUtil.i(TAG, "disconnect->end");
    return 0L;
  }

  public long unInit() {
    if (DEBUG) LogUtil.i(TAG, "unInit");
    return 0L;
  }

  /**
   * Joins pairs as name=value joined by &, without URL encoding; for example, (a,1) and (b,2) give
   * "a=1&b=2". A null or empty list returns null.
   */
  public static String getRequestParamStr(List<Pair<String, String>> params) {
    String requestParamStr = null;
    if (params != null && params.size() > 0) {
      StringBuilder sb = new StringBuilder();
      for (Pair<String, String> p : params) {
        sb.append(p.first).append("=").append(p.second).append('&');
      }
      // Drops the trailing & left by the loop.
      requestParamStr = sb.substring(0, sb.length() - 1);
    }
    return requestParamStr;
  }

}
