/*
 * Returns the language code of the app's applied locale, which MyWebviewActivity uppercases and
 * compares with "ZH".
 */
package com.example.aspdemo.app.utils;

import com.blankj.utilcode.util.LanguageUtils;

import java.util.Locale;

public class BaseUtils {

    /**
     * 获取语言
     * @return 语言代码，如 en、zh
     */
    public static String getLanguage() {
        Locale locale = LanguageUtils.getAppliedLanguage();
        return locale.getLanguage();
    }
}
