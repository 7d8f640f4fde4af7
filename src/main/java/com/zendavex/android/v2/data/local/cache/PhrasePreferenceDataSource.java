/*
 * Keeps phrases as string entries in AppPreferences, using the caller's key as the preference key.
 * Both arguments are null-checked before saving.
 */
package com.zendavex.android.v2.data.local.cache;

import com.zendavex.android.v2.preferences.AppPreferences;

import kotlin.jvm.internal.Intrinsics;

public final class PhrasePreferenceDataSource implements PhraseDataSource {
    private final AppPreferences preferencesHelper;

    @Override
    public String getPhrase(String key) {
        Intrinsics.checkNotNullParameter(key, "key");
        // No fallback is applied; whatever getString returns for an unknown key is passed through.
        return this.preferencesHelper.getString(key);
    }

    @Override
    public void savePhrase(String key, String phrase) {
        Intrinsics.checkNotNullParameter(key, "key");
        Intrinsics.checkNotNullParameter(phrase, "phrase");
        this.preferencesHelper.setString(key, phrase);
    }

    public PhrasePreferenceDataSource(AppPreferences preferencesHelper) {
        Intrinsics.checkNotNullParameter(preferencesHelper, "preferencesHelper");
        this.preferencesHelper = preferencesHelper;
    }
}
