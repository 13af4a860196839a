package com.taobao.message.kit.provider;

/**
 * Translated texts of the message module and its current language.
 */
public interface MultiLanguageProvider {
    String getString(String key, String defValue);

    Language getCurrentLanguage();
}
