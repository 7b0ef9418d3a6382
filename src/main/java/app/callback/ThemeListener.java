/*
 * Callback contract that hands a ThemeData to implementers when the theme is reset or when it
 * changes.
 */
package app.callback;

import core.ThemeData;

public interface ThemeListener {
    void onThemeReset(ThemeData themeData);
    void onThemeChanged(ThemeData themeData);
}
