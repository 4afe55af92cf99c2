/*
 * Shared harness for the app's Robolectric tests. A local HTTP server answers from the files map;
 * tests edit that map and read requested, then launch the activity and drive it with click,
 * engineSays and the polling waits. The companion is static, so the server, files and requested
 * last for the whole JVM run. resetApp clears what each test leaves behind.
 */
package com.apps.sevenvpn

import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.lifecycle.LiveData
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import app.vpn.provider.VpnController
import com.bumptech.glide.Glide
import com.sun.net.httpserver.HttpServer
import h.a.a.o.o
import java.net.InetSocketAddress
import org.junit.After
import org.junit.BeforeClass
import org.junit.runner.RunWith
import org.koin.core.context.GlobalContext
import org.koin.core.context.stopKoin
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowVpnService
import sun.misc.Unsafe

/**
 * Starts the app as a device does (SevenApp from the manifest, then MainActivity) against a
 * servers API served by the test on this machine. VpnController is an object that outlives each
 * test's application, so its Koin values and state are reset after every test.
 */
@RunWith(RobolectricTestRunner::class)
abstract class AppTestBase {
    companion object {
        /** Path to body; a missing path answers 404. */
        val files = HashMap<String, String>()
        val requested = ArrayList<String>()
        val base: String

        init {
            // Port 0 lets the system pick a free port, which is read back after start to build
            // base.
            val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
            server.createContext("/") { exchange ->
                requested.add(exchange.requestURI.path)
                val body = files[exchange.requestURI.path]?.toByteArray()
                // Length -1 sends headers with no body for an unknown path; otherwise the exact
                // byte count of the UTF-8 text is sent.
                exchange.sendResponseHeaders(if (body == null) 404 else 200, body?.size?.toLong() ?: -1)
                body?.let { exchange.responseBody.write(it) }
                exchange.close()
            }
            server.start()
            base = "http://127.0.0.1:${server.address.port}"
            System.setProperty("servers.url", base)
            // As on a device: Retrofit hands its callbacks to the main thread only on Android's VM
            System.setProperty("java.vm.name", "Dalvik")
            // Runs after base is set, because the served JSON and configs embed it.
            resetData()
        }

        /** Runs the init above before Robolectric creates the first test's application. */
        @BeforeClass @JvmStatic
        fun serve() = Unit

        /** The servers API's data, in place before Robolectric creates the application. */
        fun resetData() {
            files.clear()
            requested.clear()
            // Three servers, with Germany the only default. Each client's tcp and udp URLs point
            // back to a config on this server, and the third server's config has a blank remote
            // line.
            files["/.json"] = """[
     {"clients":[{"id":1,"tcp":"$base/de.ovpn","udp":"$base/de.ovpn"}],"country":"Germany","default":true,"icon":"$base/de.png","id":1,"region":"Berlin"},
     {"clients":[{"id":2,"tcp":"$base/fr.ovpn","udp":"$base/fr.ovpn"}],"country":"France","default":false,"icon":"$base/fr.png","id":2,"region":"Paris"},
     {"clients":[{"id":3,"tcp":"$base/xx.ovpn","udp":"$base/xx.ovpn"}],"country":"Nowhere","default":false,"icon":"$base/xx.png","id":3,"region":"Void"}]"""
            files["/de.ovpn"] = config("remote de.test 1194")
            files["/fr.ovpn"] = config("remote fr.test 1195")
            files["/xx.ovpn"] = config("")
        }

        /**
         * config("remote de.test 1194") yields seven lines: client, dev tun, proto udp, the
         * remote, then the three-line CA block.
         */
        fun config(remote: String) = "client\ndev tun\nproto udp\n$remote\n<ca>\nTEST CA\n</ca>\n"
    }

    lateinit var controller: ActivityController<MainActivity>
    /** Every screen shown since launch. */
    val seen = ArrayList<Int>()
    val activity get() = controller.get()

    @After
    fun resetApp() {
        // resetData runs first so the next test's application starts with the default files.
        // stopKoin drops this test's container so the next application can start its own.
        resetData()
        stopKoin()
        Glide.tearDown()
        o.i = null
        VpnController.isConnected = false
        VpnController.autoReconnect = false
        VpnController.silentMode = false
        VpnController.servers = ArrayList()
        VpnController.selectedServer = null
        // Koin's lazy values and the live data's last value belong to this test's application
        val unsafe = Unsafe::class.java.getDeclaredField("theUnsafe").apply { isAccessible = true }
            .get(null) as Unsafe
        for (name in listOf("connectionChecker", "apiClient", "serverPreferences", "notificationHelper")) {
            val field = VpnController::class.java.getDeclaredField("$name\$delegate")
            // The type comes from the matching getter, for example getConnectionChecker for
            // connectionChecker, so each lazy asks Koin for the same class as before.
            val type = VpnController::class.java.getDeclaredMethod("get" + name.replaceFirstChar(Char::uppercase)).returnType
            unsafe.putObject(unsafe.staticFieldBase(field), unsafe.staticFieldOffset(field),
                lazy { GlobalContext.get().get(type.kotlin as kotlin.reflect.KClass<Any>) })
        }
        for (liveData in listOf(VpnController.serversLiveData, VpnController.remainingTimeLiveData)) {
            // mData goes back to NOT_SET and mVersion to -1, so observers in the next test see no
            // value left over from this one.
            val notSet = LiveData::class.java.getDeclaredField("NOT_SET").apply { isAccessible = true }
            LiveData::class.java.getDeclaredField("mData").apply { isAccessible = true }.set(liveData, notSet.get(null))
            LiveData::class.java.getDeclaredField("mVersion").apply { isAccessible = true }.setInt(liveData, -1)
        }
    }

    fun launch(): MainActivity {
        // the user granted the VPN permission on an earlier run
        ShadowVpnService.setPrepareResult(null)
        // setup() takes the activity through create, start and resume, so the nav controller
        // exists when the listener is added.
        controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        activity.navController.addOnDestinationChangedListener { _, screen, _ -> seen.add(screen.id) }
        return activity
    }

    /** A repeat launch, waiting for the server list and the main screen. */
    fun launchMain(): MainActivity {
        // Written before launch so the app reads first run as already done when it starts.
        with(VpnController.serverPreferences) { sharedPreferences.edit().putBoolean(keyFirstRun, false).apply() }
        launch()
        waitUntil { VpnController.selectedServer != null && destination() == R.id.mainFragment }
        // Cleared so that seen holds only the screens reached after the main screen.
        seen.clear()
        return activity
    }

    /** Main screen's Connect, through the engine stand-in to the menu. */
    fun connect() {
        click(R.id.buttonConnect)
        waitUntil { destination() == R.id.menuFragment }
    }

    fun click(id: Int) {
        activity.findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
    }

    fun engineSays(state: String, extras: Intent.() -> Unit = {}) {
        LocalBroadcastManager.getInstance(activity)
            .sendBroadcast(Intent("connectionState").putExtra("state", state).apply(extras))
        shadowOf(Looper.getMainLooper()).idle()
    }

    /** Runs the main looper while background work (network, coroutines) goes on. */
    fun waitUntil(seconds: Double = 15.0, condition: () -> Boolean) {
        // Polls every 10 ms and idles the main looper each time, so results posted from background
        // threads get handled. Once the limit passes, check throws IllegalStateException with
        // "timed out".
        val end = System.currentTimeMillis() + (seconds * 1000).toLong()
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out" }
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(10)
        }
    }

    /** Lets the app run for a while when nothing is to happen. */
    fun idleFor(seconds: Double) {
        val end = System.currentTimeMillis() + (seconds * 1000).toLong()
        // One extra second of limit keeps waitUntil from timing out before end; for example,
        // idleFor(1.0) runs for about one second under a two-second limit.
        waitUntil(seconds + 1) { System.currentTimeMillis() >= end }
    }

    fun destination() = activity.navController.currentDestination?.id

    fun text(id: Int) = activity.findViewById<TextView>(id).text.toString()
}
