/*
 * These classes hold no state or behaviour; only the view models extend ViewModel, which gives
 * them its lifecycle.
 */
package home

import androidx.lifecycle.ViewModel

/** Main-screen services and view models that Koin builds (LambdaDispatcher 17). */
class MainResources

class MainStateHolder

class MainViewModel : ViewModel()

class ServerPickerViewModel : ViewModel()

class ConnectionLogViewModel : ViewModel()

class QuickSettingsViewModel : ViewModel()
