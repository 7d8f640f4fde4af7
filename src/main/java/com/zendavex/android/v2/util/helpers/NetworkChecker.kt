/*
 * Checks reachability by opening a TCP socket on the IO dispatcher, and returns true only if the
 * connection succeeds within five seconds.
 */
package com.zendavex.android.v2.util.helpers

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import java.net.InetSocketAddress
import java.net.Socket

class NetworkChecker {
    suspend fun socketConnectionCheck():Boolean {
        return withContext(Dispatchers.IO) {
            try {
                val socket = Socket()
                // Host and port can be changed through system properties; any exception, including
                // a timeout, gives false.
                val socketAddress = InetSocketAddress(System.getProperty("zendavex.network.check.host", "8.8.8.8"), Integer.getInteger("zendavex.network.check.port", 53))

                socket.connect(socketAddress, 5000)
                socket.close()

                true
            } catch (e:Exception) {
                false
            }
        }
    }
}
