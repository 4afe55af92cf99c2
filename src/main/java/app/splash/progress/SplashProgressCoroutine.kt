package app.splash.progress

import app.vpn.provider.VpnController
import com.apps.sevenvpn.R
import com.apps.sevenvpn.ui.splash.SplashFragment
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class SplashProgressCoroutine(private val fragment: SplashFragment) {

    suspend fun run() {
        val duration = fragment.resources.getInteger(R.integer.splash_duration)
        // Integer division: 3000 ms gives 30 ms per step, so 101 steps take about 3030 ms; any
        // duration under 100 gives no delay.
        var progressSeekDelay: Long = (duration / 100).toLong()

        // smoothly increase progress
        for (i in 0..100) {
            delay(progressSeekDelay)

            withContext(Dispatchers.Main) {
                fragment.binding.progressBar.progress = i
                // if loading text is present then increase progress to maximum instantly
                if (fragment.loadingText.isNotEmpty()) {
                    // Each later step sets i, then 100 again, with no wait.
                    fragment.binding.progressBar.progress = 100
                    // no delay for the remaining steps
                    progressSeekDelay = 0L
                }
            }
        }

        // on first run store the initial remaining time and update time live data
        if (VpnController.serverPreferences.sharedPreferences.getBoolean(
                VpnController.serverPreferences.keyFirstRun, true
            )
        ) {
            // Only when keyFirstRun is absent or true is the remaining time reset to the full
            // ttlMillis; later runs keep the stored value.
            VpnController.serverPreferences.sharedPreferences.edit()
                .putLong(
                    VpnController.serverPreferences.keyRemainingTime,
                    VpnController.serverPreferences.ttlMillis
                )
                .apply()
            VpnController.remainingTimeLiveData.postValue(
                VpnController.serverPreferences.ttlMillis
            )
            // mark first run as done
            VpnController.serverPreferences.sharedPreferences.edit()
                .putBoolean(VpnController.serverPreferences.keyFirstRun, false).apply()
        }

        // go to main screen
        withContext(Dispatchers.Main) {
            fragment.sharedViewModel.postEvent(R.id.action_splashFragment_to_mainFragment)
        }
    }
}
