/*
 * Reduces a language and country pair to one of two supported locales, Traditional Chinese for
 * Taiwan or English, and formats it as a tag or a name.
 */
package com.alterel.settings;

import android.text.TextUtils;

import com.alterel.boost.R;

public class LocaleConfig {
    public static String LANGUAGE_DEFAULT_KEY = "language_default";
    public static String LANGUAGE_EN = "en";
    public static String LANGUAGE_TW = "tw";
    public static String LANGUAGE_ZH = "zh";
    public static String COUNTRY_DEFAULT_KEY = "country_default";
    public static String COUNTRY_CN = "CN";
    public static String COUNTRY_TW = "TW";
    private String language = "";
    private String country = "";
    private int languageResId = 0;
    private boolean flag = false;

    /**
     * Language must not be null, because normalize calls equalsIgnoreCase on it; a null country
     * becomes an empty string.
     */
    public LocaleConfig(String str, String str2) {
        this.language = str;
        if (str2 == null)
            str2 = "";
        this.country = str2;
        normalize();
    }

    /**
     * Any pair other than zh with TW, ignoring case, collapses to en with no country: ("zh","CN")
     * becomes ("en",""), while ("ZH","tw") is kept with its original casing.
     */
    public void normalize() {
        this.languageResId = R.string.settings_language_en;
        if ((this.language.equalsIgnoreCase(LANGUAGE_ZH))
                && (this.country.equalsIgnoreCase(COUNTRY_TW)))
            this.languageResId = R.string.settings_language_zh_tw;
        if (this.languageResId == R.string.settings_language_en) {
            this.language = LANGUAGE_EN;
            this.country = "";
        }
    }

    public String getLanguage() {
        return this.language;
    }

    /**
     * Joins with a hyphen, giving "zh-TW"; an English config yields just "en" because its country
     * is always empty.
     */
    public String getLocaleTag() {
        String localeTag = language;
        if (!TextUtils.isEmpty(country))
            localeTag += "-" + country;
        return localeTag;
    }

    /**
     * Same as the tag but joined with an underscore, as in "zh_TW".
     */
    public String getLocaleName() {
        String localeName = language;
        if (!TextUtils.isEmpty(country))
            localeName += "_" + country;
        return localeName;
    }

    public String getCountry() {
        return country;
    }
}
