package app.vpn.provider

import e.a.m0

class DispatcherHolder {
    /**
     * Built on first access only; later reads return that same instance.
     */
    val dispatcher by lazy {
        m0.a()
    }

    private val ioDispatcher by lazy {
        m0.b_3
    }

    private val defaultDispatcher by lazy {
        m0.a
    }
}
