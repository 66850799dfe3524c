/*
 * True only when the current configuration's locale language is Chinese, whatever its region.
 */
package com.cydelix.common.utils;

import android.content.Context;

/**
 * The language the app shows.
 */
public class LanguageUtils {

    public static boolean isZh(Context context) {
        return "zh".equals(context.getResources().getConfiguration().locale.getLanguage());
    }
}
