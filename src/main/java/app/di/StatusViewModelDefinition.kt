/*
 * Koin definition building a StatusViewModel that needs no injected dependencies.
 */
package app.di

import app.ui.base.StatusViewModel
import org.koin.core.definition.Definition

val statusViewModelDefinition: Definition<StatusViewModel> = {
    StatusViewModel()
}
