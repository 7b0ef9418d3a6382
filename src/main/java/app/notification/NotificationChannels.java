/*
 * Static helpers that build or look up Android notification channels by fixed ids and set a few
 * channel options, plus thin wrappers over directory creation and the configuration color mode.
 * Channels built here are not registered; they must be passed to
 * NotificationManager.createNotificationChannel before the lookups can find them.
 */
package app.notification;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.content.res.Configuration;
import android.graphics.Color;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.attribute.FileAttribute;

public abstract class NotificationChannels {

    /**
     * Returns null until a channel with this id is registered.
     */
    public static NotificationChannel getAvailabilityChannel(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("com.google.android.gms.availability");
    }

    public static NotificationChannel createAvailabilityChannel(String name) {
        // High importance allows sound and heads-up display.
        return new NotificationChannel("com.google.android.gms.availability", name, NotificationManager.IMPORTANCE_HIGH);
    }

    /**
     * Uses the same id that getFcmFallbackChannel looks up.
     */
    public static NotificationChannel createFcmFallbackChannel(String name) {
        return new NotificationChannel("fcm_fallback_notification_channel", name, NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static NotificationChannel getFcmFallbackChannel(NotificationManager notificationManager) {
        return notificationManager.getNotificationChannel("fcm_fallback_notification_channel");
    }

    public static NotificationChannel createHotspotChannel() {
        return new NotificationChannel("QUATANIX HOTSPOT CHANNEL", "EXAMPLEAPP HOTSPOT NAME",
                NotificationManager.IMPORTANCE_DEFAULT);
    }

    public static void makeLockscreenPrivate(NotificationChannel channel) {
        // Hides notification content on a secure lock screen.
        channel.setLockscreenVisibility(Notification.VISIBILITY_PRIVATE);
    }

    public static void enableBlueLight(NotificationChannel channel) {
        channel.setLightColor(Color.BLUE);
    }

    public static void noOp() {
    }

    public static void createDirectories(Path directory, FileAttribute[] attrs) throws IOException {
        // Also creates missing parents; throws if an existing path is not a directory.
        Files.createDirectories(directory, attrs);
    }

    public static void setColorMode(Configuration configuration, int colorMode) {
        // Mutates the given Configuration in place without validating the value.
        configuration.colorMode = colorMode;
    }
}
