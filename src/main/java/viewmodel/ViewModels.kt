/*
 * Two view models with no state or behaviour beyond what ViewModel provides.
 */
package viewmodel

import androidx.lifecycle.ViewModel

class HomeViewModel : ViewModel()

class AboutViewModel : ViewModel()
