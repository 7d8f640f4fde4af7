package com.zendavex.android.v2.result;

import j.s;

/**
 * Holds the returned data together with the header value given with it.
 */
public final class Success<T> extends Result<T> {
    private final T data;
    private final s header;
    
    public Success(T data, s header) {
        this.data = data;
        this.header = header;
    }
    
    public final s getHeader() {
        return this.header;
    }
    
    public final T getData() {
        return data;
    }
}
