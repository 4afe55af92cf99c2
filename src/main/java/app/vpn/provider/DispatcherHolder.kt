/*
 * Holds lazily created Main, IO and Default coroutine dispatchers; the IO one is private.
 */
package app.vpn.provider

import kotlinx.coroutines.Dispatchers

class DispatcherHolder {
    val dispatcher by lazy {
        Dispatchers.Main
    }

    private val ioDispatcher by lazy {
        Dispatchers.IO
    }

    val defaultDispatcher by lazy {
        Dispatchers.Default
    }
}
