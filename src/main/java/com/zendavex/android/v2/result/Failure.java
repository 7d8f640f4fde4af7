package com.zendavex.android.v2.result;

/**
 * Carries only an error message. No data is available on failure.
 */
public final class Failure<T> extends Result<T> {
    private final String error;
    
    public Failure(String error) {
        this.error = error;
    }
    
    public final String getError() {
        return this.error;
    }
}
