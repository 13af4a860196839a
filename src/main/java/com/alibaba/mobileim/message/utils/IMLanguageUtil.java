/*
 * Works out which UI language code the app uses and applies it to Android resources. A code set
 * through notifyLanguageChanged is kept in a static field and takes precedence. When that field is
 * empty, getCurLanguage falls back to a code derived from the default Locale.
 * changeLanguageIfChanged compares the stored code with the default locale and, on a mismatch,
 * calls switchLanguage to update the resource configuration and redraw an Activity's window. Only
 * EN, ZH and ZT actually change the locale.
 */
package com.alibaba.mobileim.message.utils;

import android.app.Activity;
import android.content.Context;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.text.TextUtils;
import android.util.DisplayMetrics;

import com.alibaba.mobileim.wxlib.log.WxLog;

import java.util.Locale;

public class IMLanguageUtil {

    public static final String LANGUAGE = "language";
    /**
     * Null until notifyLanguageChanged is called, and shared by every caller of this class.
     */
    private static String curLanguage;

    /**
     * Upper-case codes as produced by getSystemLanguage. ZT stands for Chinese with a country
     * other than CN, and HE is returned in place of IW.
     */
    public interface Language {
        String ZH = "ZH";// 简体 中文
        String EN = "EN";// 英文
        String FR = "FR";// 法语
        String ES = "ES";// 西班牙语
        String AR = "AR";// 阿拉伯语
        String JA = "JA";// 日语
        String KO = "KO";// 韩语
        String DE = "DE";// 德语
        String IT = "IT";// 意大利
        String NL = "NL";// 荷兰
        String PT = "PT";// 葡萄牙语
        String RU = "RU";// 俄语
        String IW = "IW";// 希伯来语
        String HE = "HE";// 希伯来语
        String UK = "UK";// 乌克兰
        String PL = "PL";// 波兰语
        String TH = "TH";// 泰国自
        String VI = "VI";// 越南语
        String ZT = "ZT";
        String HI = "HI";//印地语
        String MS = "MS";//马来语
        String ID = "ID";//印尼语
        String TR = "TR";//土耳其
    }

    /**
     * Upper-cases the default locale's language. For example, zh with country CN gives ZH, zh_TW
     * gives ZT, iw gives HE, and en_US gives EN.
     */
    public static String getSystemLanguage() {
        String lang = null;
        Locale currentLocale = Locale.getDefault();// 当前语言环境
        if (Language.ZH.equals(currentLocale.getLanguage().toUpperCase())) {// 如果是中文
                                                                            // 返回香港繁体
            if (TextUtils.equals(currentLocale.getCountry().toUpperCase(), "CN")) {
                lang = Language.ZH;
            } else {
                lang = Language.ZT;
            }
        } else if (Language.IW.equals(currentLocale.getLanguage().toUpperCase())) {
            lang = Language.HE;
        } else {
            lang = currentLocale.getLanguage().toUpperCase();
        }
        return lang;
    }

    public static String getCurLanguage() {
        if (TextUtils.isEmpty(curLanguage)) {
            return getSystemLanguage();
        }
        return curLanguage;
    }

    /**
     * Passing null or an empty string clears the override, so getCurLanguage follows the system
     * locale again.
     */
    public static void notifyLanguageChanged(String language) {
        curLanguage = language;
    }

    public static void changeLanguageIfChanged(Context context) {
        WxLog.e("changeLanguageIfChanged", "changeLanguageIfChanged " + curLanguage);
        if (!TextUtils.isEmpty(curLanguage)) {
            Locale locale = Locale.getDefault();
            if (locale == null) {
                return;
            }
            String current = locale.getLanguage();
            // The comparison is case-sensitive against the lower-case locale code, so a stored
            // "EN" against a default of "en" still triggers switchLanguage.
            if (!curLanguage.equals(current)) {
                switchLanguage(context, curLanguage);
                // Only an Activity context has a window to redraw after the switch.
                if (context instanceof Activity) {
                    ((Activity) context).getWindow().getDecorView().postInvalidate();
                }
            }
        }
    }

    /**
     * 切换语种
     */
    public static void switchLanguage(Context cx, String language) {
        WxLog.e("SwitchLanguage", "switchLanguage " + language);
        if (!TextUtils.isEmpty(language)) {
            Resources resources = cx.getResources();
            DisplayMetrics dm = resources.getDisplayMetrics();
            Configuration config = resources.getConfiguration();
            // EN keeps the caller's language string paired with the US country, while ZH and ZT
            // map to the platform's simplified and traditional Chinese locales. Any other code
            // leaves the locale unchanged, but the configuration is still reapplied.
            if (Language.EN.equals(language.toUpperCase())) {
                config.locale = new Locale(language, Locale.US.getCountry());
            } else if (Language.ZH.equals(language.toUpperCase())) {
                config.locale = Locale.SIMPLIFIED_CHINESE;
            } else if (Language.ZT.equals(language.toUpperCase())) {
                config.locale = Locale.TRADITIONAL_CHINESE;
            }
            // 其他语种暂时不支持多语效果
            resources.updateConfiguration(config, dm);
        }
    }
}
