/*
 * Stores language and country code in AppPreferences by passing each getter and setter to the
 * matching preference accessor. Setters reject null arguments through Kotlin parameter checks
 * before writing, and getters return stored values unchanged.
 */
package com.zendavex.android.v2.data.local.cache;

import com.zendavex.android.v2.preferences.AppPreferences;

import kotlin.jvm.internal.Intrinsics;

public final class LanguagePreferenceDataSource implements LanguageDataSource {
    private final AppPreferences preferencesHelper;

    @Override
    public void setCountryCode(String countryCode) {
        // A null fails with the parameter name "code", the interface's name, not countryCode.
        Intrinsics.checkNotNullParameter(countryCode, "code");
        this.preferencesHelper.setUserCode(countryCode);
    }

    @Override
    public void setLanguage(String language) {
        Intrinsics.checkNotNullParameter(language, "language");
        this.preferencesHelper.setUserLanguage(language);
    }

    @Override
    public String getCountryCode() {
        // Whatever getUserCode yields is returned without a null check here.
        return this.preferencesHelper.getUserCode();
    }

    @Override
    public String getLanguage() {
        return this.preferencesHelper.getUserLanguage();
    }

    public LanguagePreferenceDataSource(AppPreferences preferencesHelper) {
        Intrinsics.checkNotNullParameter(preferencesHelper, "preferencesHelper");
        this.preferencesHelper = preferencesHelper;
    }
}
