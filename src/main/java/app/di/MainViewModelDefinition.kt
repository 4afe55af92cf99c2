/*
 * Koin definition building a MainViewModel that takes no injected dependencies.
 */
package app.di

import app.main.state.MainViewModel
import org.koin.core.definition.Definition

val mainViewModelDefinition: Definition<MainViewModel> = {
    MainViewModel()
}
