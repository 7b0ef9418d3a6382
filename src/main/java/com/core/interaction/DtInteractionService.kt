/*
 * Lets the app switch airplane mode through the system's voice interaction API. When the system
 * binds the service as the active assistant, onReady publishes it in current and gives
 * AirplaneService a sender that starts a session carrying the requested state; onShutdown undoes
 * both. Each session asks the system to run the airplane-mode voice action and then finishes. IPC
 * commands are subscribed from onCreate until onDestroy.
 */
package com.core.interaction

import android.content.Intent
import android.os.Bundle
import android.provider.Settings
import android.service.voice.VoiceInteractionService
import android.service.voice.VoiceInteractionSession
import android.service.voice.VoiceInteractionSessionService
import app.tunnel.AirplaneModeCommand
import app.handlers.ActionHandler
import app.tunnel.AirplaneService
import ipc.IpcCommand
import ipc.Subscription

/**
 * The app's assistant service: once the user makes the app the device assistant it is ready, and a
 * session started with AIRPLANE_MODE switches airplane mode through the system's voice action.
 */
class DtInteractionService : VoiceInteractionService() {
    @JvmField var isReady = false
    private var subscription: Subscription? = null

    /** AirplaneModeRequest and VoiceInteraction reach it as IPC commands (ActionHandler kind 2). */
    override fun onCreate() {
        super.onCreate()
        val handle = ActionHandler(2, this, DtInteractionService::class.java, "handle", "handle(Lipc/Envelope;Landroid/content/Context;)V", 0, 0, 2)
        subscription = IpcCommand.subscribe(this, IpcCommand.ACTION, handle)
    }

    override fun onDestroy() {
        // Cancelling and clearing the subscription stops IPC commands from reaching a destroyed
        // service.
        subscription?.cancel()
        subscription = null
        super.onDestroy()
    }

    override fun onReady() {
        super.onReady()
        isReady = true
        current = this
        AirplaneService.INSTANCE.sender = { command: AirplaneModeCommand ->
            showSession(Bundle().apply { putBoolean("AIRPLANE_MODE", command.enable) }, 0)
        }
        AirplaneService.INSTANCE.connected = true
    }

    override fun onShutdown() {
        isReady = false
        // current is cleared only if it still points here, so a newer instance that has become
        // ready keeps its place.
        if (current === this) current = null
        AirplaneService.INSTANCE.connected = false
        AirplaneService.INSTANCE.sender = null
        super.onShutdown()
    }

    companion object {
        /** The running service, null while the app is not the assistant. */
        @JvmField @Volatile var current: DtInteractionService? = null
    }
}

/** Starts DtInteractionService's sessions. */
class DtInteractionSessionService : VoiceInteractionSessionService() {
    override fun onNewSession(args: Bundle?): VoiceInteractionSession = AirplaneModeSession(this)
}

/** A session that asks the system to set airplane mode as its AIRPLANE_MODE argument says, then ends. */
class AirplaneModeSession(service: VoiceInteractionSessionService) : VoiceInteractionSession(service) {
    override fun onShow(args: Bundle?, showFlags: Int) {
        super.onShow(args, showFlags)
        // Sessions opened without AIRPLANE_MODE, such as one the user starts, simply finish.
        if (args != null && args.containsKey("AIRPLANE_MODE")) {
            // startVoiceActivity is needed because the airplane-mode voice action must be started
            // from a voice interaction session.
            startVoiceActivity(
                Intent(Settings.ACTION_VOICE_CONTROL_AIRPLANE_MODE)
                    .putExtra(Settings.EXTRA_AIRPLANE_MODE_ENABLED, args.getBoolean("AIRPLANE_MODE"))
            )
        }
        // finish runs right after the request, so the session shows no UI of its own.
        finish()
    }
}
