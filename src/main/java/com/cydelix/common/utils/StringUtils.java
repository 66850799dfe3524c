package com.cydelix.common.utils;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import okhttp3.HttpUrl;

/**
 * String helpers of the box link: URL check, request token, box serial number from a QR code.
 */
public class StringUtils {

    // Box serial numbers: the prefix that InputBoxIdFragment puts before a typed code
    private static final Pattern BOX_SN = Pattern.compile("GN3399BOX[0-9A-Za-z]+");

    /**
     * Null and "" both count as empty; whitespace alone does not.
     */
    public static boolean isEmpty(String str) {
        return str == null || str.length() == 0;
    }

    /**
     * Whether the text is an http(s) URL.
     */
    public static boolean matcher(String url) {
        // HttpUrl.parse returns null for anything but an http or https URL, so other schemes fail.
        return url != null && HttpUrl.parse(url) != null;
    }

    /**
     * The token sent with a bind request: the MD5 of its timestamp, as 32 lower-case hex digits.
     */
    public static String getToken(String timestamp) {
        try {
            // A null timestamp throws NullPointerException; only the two checked exceptions turn
            // into "".
            byte[] digest = MessageDigest.getInstance("MD5").digest(timestamp.getBytes("UTF-8"));
            StringBuilder sb = new StringBuilder();
            for (byte b : digest) {
                // With b & 0xff, byte -1 gives "ff" and 10 gives "0a", so every byte adds two
                // digits.
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException | java.io.UnsupportedEncodingException e) {
            return "";
        }
    }

    /**
     * The box serial number in a scanned QR code, or "" if it holds none.
     */
    public static String getBoxSNFormString(String qrCode) {
        if (qrCode == null) {
            return "";
        }
        Matcher m = BOX_SN.matcher(qrCode);
        // find(), not matches(), so the serial may sit anywhere in the text. The first match wins:
        // "sn:GN3399BOXab12;" gives "GN3399BOXab12".
        return m.find() ? m.group() : "";
    }
}
