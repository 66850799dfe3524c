/*
 * Stores the user's language choice in private SharedPreferences and reduces any locale to one of
 * two values, simplified Chinese or English. When nothing is stored, getUserLocale falls back to
 * the resources' configuration locale, and the other getters build on it. updateLocale persists a
 * choice and applies it to the given context's resources only below API 24. It then posts a
 * LanguageEvent on the default EventBus. changeAppLanguage re-applies the stored choice to a
 * context's resources.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.os.Build;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.cydelix.cbremotecontrollerv2.sdk.impl.R;
import com.cydelix.common.events.LanguageEvent;

import java.util.Locale;

import org.greenrobot.eventbus.EventBus;

public class LocaleUtils {

    /**
     * 保存当前存储语言状况
     */
    private static final String LOCALE_FILE = "LOCALE_FILE";

    /**
     * 当前语言状况的key
     */
    private static final String LOCALE_KEY = "LOCALE_KEY";

    /**
     * 简体中文
     */
    public static final Locale LOCALE_CHINESE = Locale.SIMPLIFIED_CHINESE;

    /**
     * 英文
     */
    public static final Locale LOCALE_ENGLISH = Locale.ENGLISH;

    /**
     * Matching is by substring: a stored or current locale string that contains zh_CN in any case,
     * such as zh_CN_#Hans, gives LOCALE_CHINESE, while zh_TW or fr_FR give LOCALE_ENGLISH. The
     * result is always one of the two constants, never null.
     */
    public static Locale getUserLocale(Context context) {
        SharedPreferences sp = context.getSharedPreferences(LOCALE_FILE, Context.MODE_PRIVATE);
        String locale = sp.getString(LOCALE_KEY, "");

        if (TextUtils.isEmpty(locale)) {
            locale = getCurrentLocale(context).toString();
        }
        return isSimplifiedChinese(locale) ? LOCALE_CHINESE : LOCALE_ENGLISH;
    }

    public static String getControlLanguageText(Context context) {
        Locale userLocale = getUserLocale(context);
        // getUserLocale cannot return null, so the final return "en" is not reached.
        if (userLocale != null) {
            return isSimplifiedChinese(userLocale.toString()) ? "zh" : "en";
        }
        return "en";
    }

    public static String getCurrentLanguageTitle(Context context) {
        Locale locale = LocaleUtils.getUserLocale(context);
        String chinese = context.getString(R.string.setting_language_chinese_text);
        return isSimplifiedChinese(locale.toString()) ? chinese : context.getString(R.string.setting_language_english_text);
    }

    public static boolean isSimplifiedChinese(String locale) {
        // The strings are compared in upper case, so zh_cn also matches; a null or empty string is
        // never Chinese.
        return !TextUtils.isEmpty(locale) && locale.toUpperCase().contains(LOCALE_CHINESE.toString().toUpperCase());
    }

    public static Locale getCurrentLocale(Context context) {
        return context.getResources().getConfiguration().locale;
    }

    public static void saveUserLocale(Context context, Locale locale) {
        // 将当前语言状况也持久化存到本地
        SharedPreferences.Editor editor = context.getSharedPreferences(LOCALE_FILE, Context.MODE_PRIVATE).edit();
        editor.putString(LOCALE_KEY, locale.toString());
        editor.apply();
    }

    /**
     * 更新语言
     */
    public static boolean updateLocale(Context context, Locale locale) {
        // Below API 24 the live Configuration is changed and pushed through updateConfiguration,
        // so this context's resources switch at once. From API 24 only the preference is written,
        // and these resources are left unchanged.
        if (Build.VERSION.SDK_INT < 24) {
            Configuration config = context.getResources().getConfiguration();
            // setLocale exists from API 17; older versions assign the public locale field
            // directly.
            if (Build.VERSION.SDK_INT >= 17) {
                config.setLocale(locale);
            } else {
                config.locale = locale;
            }
            DisplayMetrics dm = context.getResources().getDisplayMetrics();
            context.getResources().updateConfiguration(config, dm);
            saveUserLocale(context, locale);
        } else {
            saveUserLocale(context, locale);
        }
        // Subscribers receive the language code, such as zh or en, with the tag SWITCHLANGUAGE.
        // The method then returns true in every case.
        EventBus.getDefault().post(new LanguageEvent<String>("SWITCHLANGUAGE", locale.getLanguage()));
        return true;
    }

    // 是否需要更新语言
    public static boolean needUpdateLocale(Context context, Locale locale){
        // getUserLocale is normalised to the two constants, so a locale such as Locale.US never
        // equals Locale.ENGLISH and always counts as needing an update.
        return locale != null && !getUserLocale(context).equals(locale);
    }

    public static void changeAppLanguage(Context context){
        Resources res = context.getResources();
        DisplayMetrics dm = res.getDisplayMetrics();
        Configuration conf = res.getConfiguration();
        // The normalised stored locale is written into the live Configuration before it is pushed
        // through updateConfiguration.
        conf.locale = getUserLocale(context);
        res.updateConfiguration(conf, dm);
    }
}
