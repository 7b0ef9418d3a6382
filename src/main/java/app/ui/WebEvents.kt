/*
 * Bridges native values to a WebView page and parses colours through ColorParser.
 */
package app.ui

import android.webkit.WebView
import color.ColorParser
import org.json.JSONObject

/** Calls the page's listener function, if it has one, and fires the event with the value as detail. */
fun dispatchJsEvent(view: WebView, listener: String, eventName: String, value: String?) {
    // JSONObject.quote yields a quoted, escaped string literal, so a"b becomes "a\"b". A null
    // value is passed as JavaScript null.
    val v = if (value == null) "null" else JSONObject.quote(value)
    view.evaluateJavascript(
        "if(typeof window.$listener==='function')window.$listener($v);" +
            "window.dispatchEvent(new CustomEvent('$eventName',{detail:$v}));", null
    )
}

fun parseHexColor(value: String): Int = ColorParser.parse(value)
