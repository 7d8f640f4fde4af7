/*
 * An unchecked IllegalStateException subtype that carries no message.
 */
package com.zendavex.android.v2.error;

public final class ApiStateException extends IllegalStateException {
}
