/*
 * Loads an HTML string into a WebView as UTF-8 with no base URL.
 */
package app.web

import android.webkit.WebView

/** Shows the HTML in the view. */
fun loadHtml(view: WebView, html: String) {
    view.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null)
}
