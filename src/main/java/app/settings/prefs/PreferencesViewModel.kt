/*
 * View model that adds a public ServerPreferences to BaseViewModel.
 */
package app.settings.prefs

import app.ui.base.BaseViewModel
import app.vpn.provider.ServerPreferences

class PreferencesViewModel(
    val preferences: ServerPreferences
) : BaseViewModel()
