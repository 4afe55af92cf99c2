/*
 * Registers four view model definitions through Koin's viewModel DSL, so each instance follows its
 * owner's ViewModel lifecycle.
 */
package app.di

import org.koin.androidx.viewmodel.dsl.viewModel
import org.koin.dsl.module

val viewModelModule = module {
    viewModel(definition = statusViewModelDefinition)
    viewModel(definition = splashViewModelDefinition)
    viewModel(definition = mainViewModelDefinition)
    viewModel(definition = preferencesViewModelDefinition)
}
