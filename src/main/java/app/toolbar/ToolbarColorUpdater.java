/*
 * Takes a CSS colour string delivered to this ValueCallback and paints the screen with it: the
 * root view, the toolbar and the navigation bar, plus the tint of the title and the navigation
 * icon. The value is unwrapped from its JSON string form and then matched against the
 * ColorPatterns rgb and rgba patterns. If neither matches, it is tried with Color.parseColor. The
 * constructor's defaultColor is used when the value is empty or all of these fail. Alpha is
 * dropped before painting. The luminance of the resulting opaque colour chooses black or white
 * text and light or dark system-bar icons.
 */
package app.toolbar;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.view.View;
import android.view.Window;
import android.webkit.ValueCallback;

import androidx.appcompat.widget.Toolbar;

import color.ColorPatterns;

import androidx.appcompat.app.AppCompatActivity;
import androidx.core.graphics.ColorUtils;
import androidx.core.view.WindowInsetsControllerCompat;

import java.util.regex.Matcher;

import kotlin.Result;
import kotlin.ResultKt;
import kotlin.ranges.RangesKt;
import kotlin.text.StringsKt;

import org.json.JSONArray;

public final class ToolbarColorUpdater implements ValueCallback {
    /**
     * Fallback used when the value is empty, matches no pattern, or cannot be parsed. Its alpha is
     * dropped like that of any other colour.
     */
    public final int defaultColor;
    public final AppCompatActivity activity;
    public final View rootView;
    public final Toolbar toolbar;

    public ToolbarColorUpdater(int defaultColor, AppCompatActivity activity, View rootView, Toolbar toolbar) {
        this.defaultColor = defaultColor;
        this.activity = activity;
        this.rootView = rootView;
        this.toolbar = toolbar;
    }

    @Override
    public final void onReceiveValue(Object value) {
        String fromWeb = (String) value;
        String cssColor;
        // A blank string or the literal text "null" counts as no colour and leads to defaultColor
        // further down.
        if (fromWeb == null || StringsKt.isBlank(fromWeb) || fromWeb.equals("null")) {
            cssColor = "";
        } else {
            Object r;
            try {
                // Wrapping the value in brackets lets JSONArray decode a quoted, escaped string
                // literal; for example, the text "rgb(1, 2, 3)" in quotes comes out as rgb(1, 2,
                // 3) without quotes.
                JSONArray array = new JSONArray("[" + fromWeb + "]");
                r = array.optString(0);
            } catch (Throwable th) {
                r = ResultKt.createFailure(th);
            }
            // Fall back to the raw value if it is not a JSON string literal
            if (r instanceof Result.Failure) r = fromWeb;
            cssColor = (String) r;
        }

        String trimmed = cssColor != null ? StringsKt.trim((CharSequence) cssColor).toString() : "";
        int finalColor = this.defaultColor;
        if (trimmed.length() != 0) {
            // Patterns are applied with matches(), so the whole trimmed string must fit a pattern;
            // rgb is tried before rgba.
            Matcher rgbMatcher = ColorPatterns.rgbRegex.toPattern().matcher(trimmed);
            Matcher rgbMatch = rgbMatcher.matches() ? rgbMatcher : null;
            if (rgbMatch != null) {
                // Each channel is capped at 255 but not raised from below; for example, rgb(300,
                // 20, 20) becomes 255, 20, 20.
                finalColor = Color.rgb(RangesKt.coerceAtMost(Integer.parseInt(rgbMatch.group(1)), 255),
                        RangesKt.coerceAtMost(Integer.parseInt(rgbMatch.group(2)), 255),
                        RangesKt.coerceAtMost(Integer.parseInt(rgbMatch.group(3)), 255));
            } else {
                Matcher rgbaMatcher = ColorPatterns.rgbaRegex.toPattern().matcher(trimmed);
                Matcher rgbaMatch = rgbaMatcher.matches() ? rgbaMatcher : null;
                if (rgbaMatch != null) {
                    float alpha = Float.parseFloat(rgbaMatch.group(4));
                    // Clamp alpha into [0, 1]
                    if (alpha < 0.0F) {
                        alpha = 0.0F;
                    } else if (alpha > 1.0F) {
                        alpha = 1.0F;
                    }
                    // Alpha maps onto 0..255 by truncation; for example, 0.5 gives (int) 127.5 =
                    // 127, and 2.0, clamped to 1.0, gives 255.
                    finalColor = Color.argb((int) (alpha * 255),
                            RangesKt.coerceAtMost(Integer.parseInt(rgbaMatch.group(1)), 255),
                            RangesKt.coerceAtMost(Integer.parseInt(rgbaMatch.group(2)), 255),
                            RangesKt.coerceAtMost(Integer.parseInt(rgbaMatch.group(3)), 255));
                } else {
                    Object parsed;
                    try {
                        // Any other text, such as #RRGGBB or a colour name that parseColor
                        // recognises, goes through parseColor. If parseColor throws, finalColor
                        // stays at defaultColor.
                        parsed = Color.parseColor(trimmed);
                    } catch (Throwable th) {
                        parsed = ResultKt.createFailure(th);
                    }
                    if (!(parsed instanceof Result.Failure)) {
                        finalColor = ((Number) parsed).intValue();
                    }
                }
            }
        }

        // Alpha is discarded here, so rgba(10, 20, 30, 0) still paints an opaque rgb(10, 20, 30).
        int opaqueColor = Color.rgb(Color.red(finalColor), Color.green(finalColor), Color.blue(finalColor));
        // Black text when the luminance of the opaque color is at least 0.5, white otherwise.
        int textColor = (ColorUtils.calculateLuminance(opaqueColor) >= 0.5) ? Color.BLACK : Color.WHITE;

        // Apply colors to all UI elements
        rootView.setBackgroundColor(opaqueColor);
        toolbar.setBackgroundColor(opaqueColor);
        toolbar.setTitleTextColor(textColor);

        // Update navigation icon tint
        Drawable navigationIcon = toolbar.getNavigationIcon();
        // The toolbar may have no navigation icon; the tint is applied only when one is set.
        if (navigationIcon != null) {
            navigationIcon.setTint(textColor);
        }

        // Update system bars
        activity.getWindow().setStatusBarColor(Color.TRANSPARENT);
        activity.getWindow().setNavigationBarColor(opaqueColor);

        // Update system bar icon appearance
        Window window = activity.getWindow();
        View decorView = activity.getWindow().getDecorView();
        WindowInsetsControllerCompat insetsController = new WindowInsetsControllerCompat(window, decorView);
        // Uses the same 0.5 luminance threshold as the text colour, so a light background gets
        // dark system-bar icons together with black text.
        boolean isLightColor = ColorUtils.calculateLuminance(opaqueColor) >= 0.5;
        insetsController.setAppearanceLightStatusBars(isLightColor);
        insetsController.setAppearanceLightNavigationBars(isLightColor);
    }
}
