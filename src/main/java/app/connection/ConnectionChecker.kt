/*
 * Asks the system ConnectivityManager about the active network: whether one exists at all, and
 * whether it is connected.
 */
package app.connection

import android.content.Context
import android.net.ConnectivityManager

class ConnectionChecker(context: Context) {
    private val connectivityManager =
        context.getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager

    /**
     * There is an active network, connected or not.
     */
    fun hasNetwork() = connectivityManager.activeNetworkInfo != null

    /**
     * A missing network info counts as not connected.
     */
    fun isEnabled() = connectivityManager.activeNetworkInfo?.isConnected == true
}
