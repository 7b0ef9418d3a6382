package app.profile

import android.content.SharedPreferences

/** Saves the username on the server and keeps the saved one locally. */
class UsernameSync(val api: Api, val editor: SharedPreferences.Editor) {
    fun interface Api {
        fun saveUsername(deviceId: String?, username: String)
    }
}
