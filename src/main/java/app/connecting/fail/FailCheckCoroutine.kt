/*
 * Waits timeoutMillis, then on the main thread treats connecting as failed if the logo text still
 * equals the connecting, auth or disconnected string. A failure reports a metrics event, shows an
 * error toast, zeroes progress, stops the VPN and posts an event to go to the main fragment.
 */
package app.connecting.fail

import android.widget.Toast
import app.vpn.provider.VpnController
import com.apps.sevenvpn.R
import com.apps.sevenvpn.SevenApp
import com.apps.sevenvpn.ui.connecting.ConnectingFragment
import com.yandex.metrica.YandexMetrica
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class FailCheckCoroutine(
    private val fragment: ConnectingFragment,
    private val timeoutMillis: Int
) {

    suspend fun check() {
        // A zero or negative timeout makes delay return at once, so the check runs immediately.
        delay(timeoutMillis.toLong())
        // The main thread is needed to touch views and show the toast.
        withContext(Dispatchers.Main) {
            val currentTitle = fragment.binding.textLogo.text
            // still not connected after the timeout: treat it as a failed connection
            if (currentTitle == fragment.getString(R.string.connecting)
                || currentTitle == fragment.getString(R.string.auth)
                || currentTitle == fragment.getString(R.string.disconnected)
            ) {
                YandexMetrica.reportEvent("vpn connection failed")
                val connectError = fragment.getString(R.string.connect_error)
                Toast.makeText(SevenApp.getInstance(), connectError, Toast.LENGTH_SHORT).show()
                // set progress to zero
                fragment.binding.progressBar.progress = 0
                // stop ongoing vpn connection
                VpnController.stopVpn()
                fragment.sharedViewModel.postEvent(R.id.mainFragment)
            }
        }
    }
}
