/*
 * Helpers for the analytics code: context and package lookups, a fixed app name, and validation of
 * event properties. assertPropertyTypes walks every key of a JSONObject, checks the key against
 * KEY_PATTERN and the value's type, and truncates overlong strings in place. The first bad entry
 * stops the walk with QSInvalidDataException.
 */
package com.cydelix.cbremotecontrollerv2.burynode;

import android.content.Context;

import com.cydelix.common.logcat.logcatadapter.CLogCatAdapter;

import java.util.Date;
import java.util.Iterator;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class QSBNUtils {
    public static final String TAG = QSBNUtils.class.getSimpleName();

    public static synchronized Context getContext(Context context) {
        return context.getApplicationContext();
    }

    public static synchronized String getPackageName(Context context) {
        return getContext(context).getPackageName();
    }

    public static synchronized String getAppName(Context context) {
        // Ignores context and returns a fixed name.
        return "示例云会控";
    }

    public static void assertPropertyTypes(JSONObject properties) throws QSInvalidDataException {

        // A null object counts as valid and is left untouched.
        if (properties == null) {
            return;
        }

        Iterator it = properties.keys();
        while (it.hasNext()) {
            String key = (String) it.next();
            try {
                assertKey(key);

                Object value = properties.get(key);
                // JSONObject.NULL and nested JSONObjects fail this check and are rejected.
                if (!(value instanceof String || value instanceof Number || value instanceof JSONArray || value instanceof Boolean || value instanceof Date)) {
                    throw new QSInvalidDataException("The property value must be an instance of String/Number/Boolean/JSONArray. [key='" + key + "', value='" + value.toString() + "']");
                }

                // Crash reasons may keep twice the usual length: a 20000-char value becomes its
                // first 16382 chars plus "$", 16383 in all.
                if ("app_crashed_reason".equals(key)) {
                    if (value instanceof String && ((String) value).length() > 8191 * 2) {
                        properties.put(key, ((String) value).substring(0, 8191 * 2) + "$");
                        CLogCatAdapter.d(TAG, "The property value is too long. [key='" + key + "', value='" + value.toString() + "']");
                    }
                } else {
                    // Other strings over 8191 chars are cut to 8191 and marked with "$", so 9000
                    // chars become 8192.
                    if (value instanceof String && ((String) value).length() > 8191) {
                        properties.put(key, ((String) value).substring(0, 8191) + "$");
                        CLogCatAdapter.d(TAG, "The property value is too long. [key='" + key + "', value='" + value.toString() + "']");
                    }
                }

            } catch (JSONException e) {
                throw new QSInvalidDataException("Unexpected property key. [key='" + key + "']");
            }
        }
    }

    /**
     * Keys must be 1 to 100 chars and start with a letter, _ or $, followed by letters, digits, _
     * or $. The lookahead rejects only exact reserved names, ignoring case, so "Time" fails but
     * "time_ms" passes.
     */
    private static final Pattern KEY_PATTERN = Pattern.compile(
            "^((?!^distinct_id$|^original_id$|^time$|^properties$|^id$|^first_id$|^second_id$|^users$|^events$|^event$|^user_id$|^date$|^datetime$)[a-zA-Z_$][a-zA-Z\\d_$]{0,99})$",
            Pattern.CASE_INSENSITIVE);

    private static void assertKey(String key) throws QSInvalidDataException {
        if (null == key || key.length() < 1) {
            throw new QSInvalidDataException("The key is empty.");
        }

        if (!KEY_PATTERN.matcher(key).matches()) {
            throw new QSInvalidDataException("The key '" + key + "' is invalid.");
        }
    }
}
