/*
 * Reports airplane mode to the view model and checks whether this app is the voice assistant
 * before acting. refresh reads the global setting and passes a DeviceState through setDeviceState.
 * ensureAssistant asks assistantReady and, when the answer is no, runs the setup request.
 */
package app.presentation;

import android.content.Context;
import android.provider.Settings;

import app.control.DeviceState;
import app.viewmodel.VoiceAssistant;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function1;

/** Reports the device's airplane-mode state; asks for the assistant setup when the app is not the assistant. */
public final class DeviceActionHandler {
    public final VoiceAssistant assistant;
    public final Context deviceSettings;
    public final Object deviceRepository;
    public final Function0 assistantReady;
    public final Function0 requestAssistantSetup;
    public final Function1 setDeviceState;

    public DeviceActionHandler(VoiceAssistant assistant, Context deviceSettings, Object deviceRepository,
            Function0 assistantReady, Function0 requestAssistantSetup, Function1 setDeviceState) {
        this.assistant = assistant;
        this.deviceSettings = deviceSettings;
        this.deviceRepository = deviceRepository;
        this.assistantReady = assistantReady;
        this.requestAssistantSetup = requestAssistantSetup;
        this.setDeviceState = setDeviceState;
    }

    /** Reads airplane mode from the system settings and reports it. */
    public void refresh() {
        // A missing setting reads as 0, so airplane mode counts as off; any nonzero value counts
        // as on, e.g. 1 gives true.
        boolean airplane = Settings.Global.getInt(deviceSettings.getContentResolver(), Settings.Global.AIRPLANE_MODE_ON, 0) != 0;
        // Only the airplane flag is filled in; the first DeviceState field is passed as null.
        setDeviceState.invoke(new DeviceState(null, airplane));
    }

    /** The assistant setup runs when this app is not the voice assistant yet; true when it is. */
    public boolean ensureAssistant() {
        // The supplier's result is unboxed, so it must return a non-null Boolean.
        if ((Boolean) assistantReady.invoke()) return true;
        // The setup is only requested; the method returns false without waiting for it.
        requestAssistantSetup.invoke();
        return false;
    }
}
