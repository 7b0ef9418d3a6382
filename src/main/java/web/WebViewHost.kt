package web

import android.webkit.WebView

/** Hosts a WebView and the JS bridge it exposes under a name. */
class WebViewHost(@JvmField val bridge: JsBridge)

class JsBridge(@JvmField val name: String) {
    fun detach(view: WebView) {
        view.removeJavascriptInterface(name)
    }
}
