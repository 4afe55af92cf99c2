/*
 * Drives the VPN from one shared object. setServer records the target server and mode flags, and
 * startVpn downloads that server's config and hands it to ConfigCallback, which validates it and
 * starts the tunnel. stopVpn tears the tunnel down. Collaborators are injected through Koin and
 * resolved lazily on first use. servers and serversLiveData are filled by the server-list
 * callback, and defaultServer builds a ServerInfo from that list. State such as isConnected and
 * selectedServer lives on the object and is shared by every caller.
 */
package app.vpn.provider

import android.annotation.SuppressLint
import android.app.NotificationManager
import android.content.Context
import android.os.RemoteException
import android.text.TextUtils
import android.util.Log
import androidx.lifecycle.MediatorLiveData
import app.connection.ConnectionChecker
import app.network.ApiClient
import app.notify.NotificationHelper
import app.notify.SimpleNotification
import app.transfer.ServerInfo
import com.apps.sevenvpn.R
import com.apps.sevenvpn.SevenApp
import com.apps.sevenvpn.models.ServersResponse
import com.yandex.metrica.YandexMetrica
import de.blinkt.openvpn.core.OpenVPNService
import kotlinx.coroutines.Dispatchers
import f.d.a.c.f.b.i3
import h.a.a.k_2
import h.a.a.o.c
import h.a.a.o.o
import h.a.a.o.s
import java.io.IOException
import java.io.StringReader
import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import okhttp3.ResponseBody
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import retrofit2.Call
import retrofit2.Callback
import retrofit2.Response

object VpnController : KoinComponent {
    @delegate:SuppressLint("StaticFieldLeak")
    val connectionChecker by inject<ConnectionChecker>()

    @delegate:SuppressLint("StaticFieldLeak")
    val apiClient by inject<ApiClient>()

    @delegate:SuppressLint("StaticFieldLeak")
    val serverPreferences by inject<ServerPreferences>()

    private val notificationHelper by inject<NotificationHelper>()

    val serversLiveData = MediatorLiveData<Result<ServersResponse>>()

    val remainingTimeLiveData = MediatorLiveData<Long>()

    /**
     * Set true by ConfigCallback before the config is checked, and false when the config is
     * refused and by stopVpn.
     */
    var isConnected = false
    /**
     * Every setServer call overwrites autoReconnect and silentMode, so an argument left out resets
     * its flag to false.
     */
    var autoReconnect = false
    var silentMode = false

    /**
     * The server-list callback replaces this list as a whole; an empty list makes defaultServer
     * null.
     */
    var servers: ArrayList<ServersResponse.ServersResponseItem> = ArrayList()
    var selectedServer: ServerInfo? = null

    /**
     * Maps the first server flagged default to a ServerInfo, with country as name, region as ip
     * and icon as country, plus the udp address of a random client. Two reads may therefore give
     * different addresses. clients must not be empty, since random() throws on an empty list.
     */
    val defaultServer: ServerInfo?
        get() {
            servers.find { server -> server.default }?.let {
                return ServerInfo(
                    it.country,
                    it.region,
                    it.icon,
                    it.clients.random().udp,
                )
            } ?: return null
        }

    /**
     * A SupervisorJob keeps one failed launch from cancelling the scope, so later notifications
     * still run.
     */
    private val parentJob: CompletableJob = SupervisorJob()
    private var coroutineScope = CoroutineScope(Dispatchers.Default + parentJob)

    /**
     * Runs once, when the object is first accessed.
     */
    init {
        o()
        OpenVPNService()
    }

    fun setServer(server: ServerInfo?, autoReconnect: Boolean = false, silentMode: Boolean = false) {
        selectedServer = server
        this.autoReconnect = autoReconnect
        this.silentMode = silentMode
    }

    /**
     * selectedServer must be non-null, because the !! throws NullPointerException and neither
     * catch handles it. When the connection check fails, the method returns without making any
     * request or calling any callback.
     */
    fun startVpn() {
        try {
            println("startVpn")
            if (!connectionChecker.isEnabled()) {
                return;
            }
            val service = apiClient.createService()
            val server = selectedServer!!;
            // The server field is the address the config is fetched from; the result arrives
            // later, in ConfigCallback.
            service.getRaw(server.server).enqueue(ConfigCallback())

        } catch (ioException: IOException) {
            ioException.printStackTrace()
        } catch (remoteException: RemoteException) {
            remoteException.printStackTrace()
        }
    }

    /**
     * Returns false only when the stop steps throw. The notification is posted 500 ms later on the
     * Default dispatcher, after this call has returned.
     */
    fun stopVpn(showNotification: Boolean = true): Boolean {
        return try {
            // Stop the running OpenVPN service and its process
            o.i?.j()
            o.h_3?.destroy()
            isConnected = false;
            if (showNotification) {
                coroutineScope.launch {
                    delay(500);
                    notificationHelper.show(
                        SimpleNotification(
                            SevenApp.getInstance().getString(R.string.notity_title),
                            SevenApp.getInstance().getString(R.string.notify_text),
                            "main"
                        ), 1346787898, "7VPN_CHANNEL", false
                    );
                }
            }
            true
        } catch (e: Exception) {
            e.printStackTrace()
            false
        }
    }

    /**
     * Although it is nested rather than inner, it reaches VpnController's state directly because
     * VpnController is an object.
     */
    class ConfigCallback : Callback<ResponseBody> {
        override fun onResponse(call: Call<ResponseBody>, response: Response<ResponseBody>) {
            try {
                if (response.isSuccessful) {
                    response.body()?.let {
                        val ovp = it.string()
                        isConnected = true
                        (notificationHelper.appContext.getSystemService(Context.NOTIFICATION_SERVICE) as NotificationManager)
                            .cancel(46313)
                        val context = SevenApp.getInstance()
                        // The name is read when the response arrives, so a setServer call made
                        // after startVpn labels the profile with the newer server.
                        val name = selectedServer!!.name
                        if (TextUtils.isEmpty(ovp)) {
                            // Caught and logged at the end of onResponse.
                            throw RemoteException("config is empty")
                        }
                        // Parse the downloaded config into a profile and launch the tunnel with it
                        val parser = c()
                        try {
                            parser.a(StringReader(ovp))
                            val profile = parser.a()
                            Log.d("OpenVpnApi", "startVpnInternal: ==============$parser\n$profile")
                            profile.c = name
                            // Any result other than k_2.no_error_found is passed to getString, and
                            // the text is thrown as the message.
                            if (profile.a(context) != k_2.no_error_found) {
                                throw RemoteException(context.getString(profile.a(context)))
                            }
                            profile.d0 = context.packageName
                            profile.B = ""
                            profile.A = ""
                            profile.b0 = true
                            s.d = profile
                            s.a(context, profile, true, true)
                            i3.a(profile, context)
                            return
                        } catch (e: IOException) {
                            // Read and parse errors are rethrown as RemoteException and logged
                            // below.
                            throw RemoteException(e.message)
                        } catch (e: c.a) {
                            throw RemoteException(e.message)
                        }
                    }
                }
                // This line is reached only for an unsuccessful response or a null body, because a
                // started tunnel returns above and a RemoteException jumps to the catch.
                YandexMetrica.reportEvent("vpn get OVP failed: ${response.code()}")
            } catch (remoteException: RemoteException) {
                // A refused or unreadable config starts no tunnel, so the flag set above is cleared.
                isConnected = false
                remoteException.printStackTrace()
            }
        }

        /**
         * A transport failure is only logged; isConnected keeps its value and no metrics event is
         * sent.
         */
        override fun onFailure(call: Call<ResponseBody>, t: Throwable) {
            t.printStackTrace()
        }
    }

}
