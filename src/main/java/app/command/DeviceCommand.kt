package app.command

import android.content.Context
import android.content.Intent

/** Commands for the app's device services, sent as in-app broadcasts. */
enum class DeviceCommand {
    AirplaneModeRequest;

    fun send(context: Context, payload: String) {
        context.sendBroadcast(Intent(ACTION).setPackage(context.packageName).putExtra("command", name).putExtra("payload", payload))
    }

    companion object {
        const val ACTION = "com.upnetdtunnel.pro.DEVICE_COMMAND"
    }
}
