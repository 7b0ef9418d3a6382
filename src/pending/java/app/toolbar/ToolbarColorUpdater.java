package app.toolbar;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.webkit.ValueCallback;

import androidx.appcompat.widget.Toolbar;

import color.ColorPatterns;

import com.google.android.gms.internal.measurement.g5_2;

import e0.a_2;

import e9.t1_2;

import h.j_2;

import java.util.regex.Matcher;

import m0.k1_2;
import m0.l1_2;
import m0.n1_2;
import m0.o1_2;

import org.json.JSONArray;

import r7.e_2;

import wc.f;
import wc.l_2;

import zb.h_2;

/**
 * Receives a string result and turns it into background, toolbar and system bar colors. Any value
 * that cannot be read as a color leaves defaultColor in place.
 */
public final class ToolbarColorUpdater implements ValueCallback {
    public final int defaultColor;
    public final j_2 activity;
    public final View rootView;
    public final Toolbar toolbar;

    public ToolbarColorUpdater(int defaultColor, j_2 activity, View rootView, Toolbar toolbar) {
        this.defaultColor = defaultColor;
        this.activity = activity;
        this.rootView = rootView;
        this.toolbar = toolbar;
    }

    @Override
    public final void onReceiveValue(Object value) {
        String fromWeb = (String) value;
        String cssColor;
        // A null result or the literal text "null" gives an empty color, which keeps defaultColor.
        if (fromWeb == null || l_2.Y(fromWeb) || fromWeb.equals("null")) {
            cssColor = "";
        } else {
            Object r;
            try {
                // Wrapping in brackets lets JSONArray decode a quoted JSON string literal, so
                // "\"#ff0000\"" becomes #ff0000.
                JSONArray array = new JSONArray("[" + fromWeb + "]");
                r = array.optString(0);
            } catch (Throwable th) {
                r = g5_2.l(th);
            }
            // Fall back to the raw value if it is not a JSON string literal
            if (r instanceof h_2) r = fromWeb;
            cssColor = (String) r;
        }

        String trimmed = cssColor != null ? l_2.k0(cssColor).toString() : "";
        int finalColor = this.defaultColor;
        // An empty string skips all parsing and keeps defaultColor.
        if (trimmed.length() != 0) {
            Matcher rgbMatcher = ColorPatterns.rgbRegex.k.matcher(trimmed);
            wc.h_2 rgbMatch = rgbMatcher.matches() ? new wc.h_2(rgbMatcher, trimmed) : null;
            if (rgbMatch != null) {
                finalColor = Color.rgb(e_2.a(Integer.parseInt((String) ((f) rgbMatch.a()).get(1)), 255),
                        e_2.a(Integer.parseInt((String) ((f) rgbMatch.a()).get(2)), 255),
                        e_2.a(Integer.parseInt((String) ((f) rgbMatch.a()).get(3)), 255));
            } else {
                Matcher rgbaMatcher = ColorPatterns.rgbaRegex.k.matcher(trimmed);
                wc.h_2 rgbaMatch = rgbaMatcher.matches() ? new wc.h_2(rgbaMatcher, trimmed) : null;
                if (rgbaMatch != null) {
                    float alpha = Float.parseFloat((String) ((f) rgbaMatch.a()).get(4));
                    // Clamp alpha into [0, 1]
                    if (alpha < 0.0F) {
                        alpha = 0.0F;
                    } else if (alpha > 1.0F) {
                        alpha = 1.0F;
                    }
                    // Alpha in [0, 1] is scaled to 0..255 and truncated, so 0.5 gives 127.
                    finalColor = Color.argb((int) (alpha * 255),
                            e_2.a(Integer.parseInt((String) ((f) rgbaMatch.a()).get(1)), 255),
                            e_2.a(Integer.parseInt((String) ((f) rgbaMatch.a()).get(2)), 255),
                            e_2.a(Integer.parseInt((String) ((f) rgbaMatch.a()).get(3)), 255));
                } else {
                    Object parsed;
                    try {
                        // Anything that is neither rgb nor rgba goes to Color.parseColor, e.g.
                        // "#RRGGBB" or a color name. If that throws, defaultColor stays.
                        parsed = Color.parseColor(trimmed);
                    } catch (Throwable th) {
                        parsed = g5_2.l(th);
                    }
                    if (!(parsed instanceof h_2)) {
                        finalColor = ((Number) parsed).intValue();
                    }
                }
            }
        }

        // Alpha is dropped so every surface gets an opaque color, e.g. 0x80FF0000 becomes
        // 0xFFFF0000.
        int opaqueColor = Color.rgb(Color.red(finalColor), Color.green(finalColor), Color.blue(finalColor));
        // Black text when a_2.b of the opaque color is at least 0.5, white otherwise.
        int textColor = (a_2.b(opaqueColor) >= 0.5) ? Color.BLACK : Color.WHITE;

        // Apply colors to all UI elements
        rootView.setBackgroundColor(opaqueColor);
        toolbar.setBackgroundColor(opaqueColor);
        toolbar.setTitleTextColor(textColor);

        // Update navigation icon tint
        Drawable navigationIcon = toolbar.getNavigationIcon();
        if (navigationIcon != null) {
            navigationIcon.setTint(textColor);
        }

        // Update system bars
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        activity.getWindow().setNavigationBarColor(opaqueColor);

        // Update system bar icon appearance
        Window window = activity.getWindow();
        View decorView = activity.getWindow().getDecorView();
        t1_2 insetsController;

        // The controller is picked by API level, with thresholds of 35, 30 and 26 and a fallback
        // below 26.
        if (Build.VERSION.SDK_INT >= 35) {
            insetsController = new o1_2(window);
        } else if (Build.VERSION.SDK_INT >= 30) {
            insetsController = new n1_2(window);
        } else if (Build.VERSION.SDK_INT >= 26) {
            insetsController = new l1_2(window);
        } else {
            insetsController = new k1_2(window);
        }
        // This uses the same threshold as textColor, so the bar icons follow the same light or
        // dark choice as the title.
        boolean isLightColor = a_2.b(opaqueColor) >= 0.5;
        insetsController.l(isLightColor);
        insetsController.k(isLightColor);
    }
}
