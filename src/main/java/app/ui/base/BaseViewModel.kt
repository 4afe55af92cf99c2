/*
 * Base ViewModel that gives subclasses a ConfigSource and an ApiClient, each resolved from Koin
 * only on its first access.
 */
package app.ui.base

import androidx.lifecycle.ViewModel

import app.config.ConfigSource
import app.network.ApiClient

import org.koin.core.component.KoinComponent
import org.koin.core.component.inject

abstract class BaseViewModel : ViewModel(), KoinComponent{

    val repository:ConfigSource by inject()
    val rawRepository:  ApiClient by inject()



}
