/*
 * Declares a single callback that receives one log message string.
 */
package com.zendavex.android.v2.remote.network;

public interface MessageLogger {
    void log(String str);
}
