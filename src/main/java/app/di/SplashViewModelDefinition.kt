/*
 * Resolves a VpnController from Koin and passes it to SplashViewModel as its servers provider.
 */
package app.di

import app.splash.progress.SplashViewModel
import app.vpn.provider.VpnController
import org.koin.core.definition.Definition

val splashViewModelDefinition: Definition<SplashViewModel> = {
    val vpnController = get<VpnController>()
    SplashViewModel(
        serversProvider = vpnController
    )
}
