/*
 * Truncates milliseconds to whole seconds, so 3723999 gives 01:02:03.
 */
package com.apps.sevenvpn.util

/**
 * Milliseconds as "HH:MM:SS".
 */
fun Long.prettyDuration(): String {
    val seconds = this / 1000
    return "%02d:%02d:%02d".format(seconds / 3600, seconds / 60 % 60, seconds % 60)
}
