/*
 * Declares lookup and storage of a phrase under a caller-chosen key.
 */
package com.zendavex.android.v2.data.local.cache;

public interface PhraseDataSource {
    String getPhrase(String key);

    void savePhrase(String key, String phrase);
}
