// Stand-in for the Play Store's install referrer service (com.android.vending's GetInstallReferrerService), for Robolectric tests.
package com.apps.sevenvpn.stubs

import android.app.Application
import android.content.ComponentName
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.os.Bundle
import com.google.android.finsky.externalreferrer.IGetInstallReferrerService
import org.robolectric.Shadows.shadowOf

object PlayStore {
    private const val PACKAGE = "com.android.vending"
    private const val ACTION = "com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"
    private val SERVICE = ComponentName(PACKAGE, "com.google.android.finsky.externalreferrer.GetInstallReferrerService")

    /** Installs the stand-in; bindService from the install referrer library then gets [referrer]. Call before the client connects. */
    fun install(context: Context, referrer: String) {
        val app = context.applicationContext as Application
        val packages = shadowOf(app.packageManager)
        packages.installPackage(PackageInfo().apply {
            packageName = PACKAGE
            longVersionCode = 80837300 // lowest version the library accepts
        })
        packages.addServiceIfNotPresent(SERVICE)
        packages.addIntentFilterForService(SERVICE, IntentFilter(ACTION))
        val service = object : IGetInstallReferrerService.Stub() {
            // The request is ignored and the reply holds only the referrer; the Play Store service
            // also returns click and install timestamps.
            override fun c(request: Bundle): Bundle = Bundle().apply { putString("install_referrer", referrer) }
        }
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(Intent(ACTION).setComponent(SERVICE), SERVICE, service)
    }
}
