/*
 * Declares reads and writes of the user's language and country code.
 */
package com.zendavex.android.v2.data.local.cache;

public interface LanguageDataSource {
    void setLanguage(String language);

    String getCountryCode();

    void setCountryCode(String code);

    String getLanguage();
}
