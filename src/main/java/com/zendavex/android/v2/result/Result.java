package com.zendavex.android.v2.result;

/**
 * Base class of request results: either {@link Success} or {@link Failure}.
 */
public abstract class Result<T> {
    /**
     * The package-private constructor keeps subclasses, such as Success and Failure, inside this
     * package.
     */
    Result() {
    }
}
