/*
 * View model extending BaseViewModel, built with a VpnController parameter.
 */
package app.splash.progress

import app.ui.base.BaseViewModel
import app.vpn.provider.VpnController

class SplashViewModel(serversProvider: VpnController) : BaseViewModel()
