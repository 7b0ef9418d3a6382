package feature;

import android.content.Context;
import android.content.Intent;
import android.provider.Settings;

/** System features the app relies on. VoiceInteraction: the app as the device's assistant (airplane-mode toggle). */
public enum SystemFeature {
    VoiceInteraction;

    /** Opens the voice-input settings unless packageName ("" = this app) is already the device's assistant. */
    public void handle(Context context, String packageName) {
        String target = packageName.isEmpty() ? context.getPackageName() : packageName;
        String service = Settings.Secure.getString(context.getContentResolver(), "voice_interaction_service");
        if (service != null && service.startsWith(target + "/")) {
            return;
        }
        context.startActivity(new Intent(Settings.ACTION_VOICE_INPUT_SETTINGS).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
    }
}
