package viewmodel

import androidx.lifecycle.ViewModel

typealias SettingsViewModel = app.viewmodel.SettingsViewModel

class HomeViewModel : ViewModel()

class AboutViewModel : ViewModel()
