/*
 * Signs every outgoing request by appending token, timestamp, time and nonce query parameters to
 * its URL. intercept reads the body of a non-multipart POST request as text, then joins appKey,
 * that body, the millisecond timestamp and a random nonce. generateMD5 hashes the joined string,
 * and byteToHexString turns the 16-byte digest into 32 lowercase hex characters. getUrlCurrentTime
 * supplies the separate time value.
 */
package com.cydelix.common.network;

import android.text.TextUtils;
import android.util.Log;

import java.io.IOException;
import java.nio.charset.Charset;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.UUID;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

/**
 * URL签名参数
 */

public class URLParaInterceptor implements Interceptor {

    private String appKey;
    private static Charset UTF_8 = Charset.forName("UTF-8");

    public URLParaInterceptor(String key) {
        appKey = key;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        // One timestamp feeds both the time parameter and the signature, so both describe the same
        // instant.
        long timestamp = System.currentTimeMillis();
        String time = getUrlCurrentTime(timestamp);
        Request request = chain.request();
        HttpUrl httpUrl = request.url();
        Log.i("Intercept", "method:" + request.method());
        String postBody = "";
        // Only POST bodies that have a content type count. Other methods, bodies without a type
        // and multipart bodies leave postBody empty, so the signature then covers only appKey,
        // timestamp and nonce.
        if (TextUtils.equals("POST", request.method())) {
            RequestBody requestBody = request.body();
            if (requestBody != null && requestBody.contentType() != null) {
                if (!"multipart".equals(requestBody.contentType().type())) {
                    Buffer buffer = new Buffer();
                    requestBody.writeTo(buffer);

                    Charset charset = UTF_8;
                    MediaType contentType = requestBody.contentType();
                    if (contentType != null) {
                        // charset(UTF_8) falls back to UTF-8 when the content type names no
                        // charset.
                        charset = contentType.charset(UTF_8);
                    }
                    postBody = buffer.readString(charset);
                    Log.i("Intercept", "postBody:" + postBody);
                }
            }
        }
        // The nonce is a random UUID with its four dashes removed, 32 hex characters.
        String nonce = UUID.randomUUID().toString().replaceAll("-", "");
        // The order of the parts matters to the token. For example, key K, an empty body,
        // timestamp 1000 and nonce N give the MD5 of the string K1000N.
        String str = appKey + postBody + timestamp + nonce;
        String token = generateMD5(str);
        HttpUrl tmpHttpUrl = httpUrl
                .newBuilder()
                .addQueryParameter("token", token)
                .addQueryParameter("timestamp", timestamp + "")
                .addQueryParameter("time", time)
                .addQueryParameter("nonce", nonce)
                .build();
        request = request
                .newBuilder()
                .url(tmpHttpUrl)
                .build();
        return chain.proceed(request);
    }

    /**
     * MD5
     * @param str data
     */
    private String generateMD5(String str) {
        // Returns null for empty input. When called from intercept, the input always contains the
        // 32-character nonce, so that case does not arise there.
        if (TextUtils.isEmpty(str)) {
            return null;
        }
        // getBytes uses the platform default charset, so any non-ASCII body text is hashed in that
        // encoding.
        byte[] btInput = str.getBytes();
        String token = null;
        try {
            MessageDigest md = MessageDigest.getInstance("MD5");
            md.update(btInput);
            token = byteToHexString(md.digest());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        }
        return token;
    }

    /**
     * 16字节摘要转为32位小写十六进制
     */
    private String byteToHexString(byte[] tmp) {
        // Assumes at least 16 bytes, the MD5 digest length. For byte 0xAB (-85), byte0 >>> 4
        // promotes it to the int 0xFFFFFFAB and shifts it to 0x0FFFFFFA; & 0xf then leaves 0xA,
        // which maps to 'a'. byte0 & 0xf gives 0xB, 'b', so the pair is "ab".
        char str[] = new char[16 * 2];
        int k = 0;
        for (int i = 0; i < 16; i++) {
            byte byte0 = tmp[i];
            str[k++] = hexDigits[byte0 >>> 4 & 0xf];
            str[k++] = hexDigits[byte0 & 0xf];
        }
        return new String(str);
    }

    private final static char hexDigits[] = {
            '0', '1', '2', '3', '4', '5', '6', '7', '8', '9',
            'a', 'b', 'c', 'd', 'e', 'f'
    };

    /**
     * Produces 14 digits of local date and time followed by five random uppercase letters, 19
     * characters in all. Math.random() * 26 stays below 26, so each index falls in 0..25.
     */
    private String getUrlCurrentTime(long timestamp) {
        Date curDate = new Date(timestamp);
        SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault());
        String time = formatter.format(curDate);
        time = time + "ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt((int) (Math.random() * 26));
        time = time + "ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt((int) (Math.random() * 26));
        time = time + "ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt((int) (Math.random() * 26));
        time = time + "ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt((int) (Math.random() * 26));
        time = time + "ABCDEFGHIJKLMNOPQRSTUVWXYZ".charAt((int) (Math.random() * 26));
        return time;
    }
}
