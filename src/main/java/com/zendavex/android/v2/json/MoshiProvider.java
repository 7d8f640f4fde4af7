/*
 * Builds one default Moshi instance per provider and returns it on every call.
 */
package com.zendavex.android.v2.json;

import com.squareup.moshi.Moshi;

/**
 * Holds a shared Moshi instance.
 */
public final class MoshiProvider {
    private final Moshi moshi = new Moshi.Builder().build();

    public final Moshi getMoshi() {
        return this.moshi;
    }
}
