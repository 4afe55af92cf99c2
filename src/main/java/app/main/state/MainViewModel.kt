/*
 * Declares a view model that only inherits BaseViewModel, adding nothing.
 */
package app.main.state

import app.ui.base.BaseViewModel

class MainViewModel : BaseViewModel()
