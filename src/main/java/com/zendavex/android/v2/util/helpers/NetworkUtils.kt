package com.zendavex.android.v2.util.helpers

/**
 * Bound as a single; nothing calls a member of it.
 */
class NetworkUtils
