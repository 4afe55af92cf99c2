/*
 * Builds PreferencesViewModel from ServerPreferences resolved through Koin, where dataModule
 * registers it as a factory.
 */
package app.di

import app.settings.prefs.PreferencesViewModel
import app.vpn.provider.ServerPreferences
import org.koin.core.definition.Definition

val preferencesViewModelDefinition: Definition<PreferencesViewModel> = {
    val preferences = get<ServerPreferences>()
    PreferencesViewModel(
        preferences = preferences
    )
}
