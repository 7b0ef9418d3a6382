package app.webview

import android.content.Context
import android.content.Intent
import android.graphics.drawable.ColorDrawable
import android.webkit.ValueCallback
import android.webkit.WebView
import app.config.AppConfig
import app.model.NetworkState
import app.observe.Sources
import com.quatanix.presentation.ui.WebViewActivity
import kotlin.jvm.internal.Ref
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class WebPageDispatchTest {
    private val context: Context = RuntimeEnvironment.getApplication()

    /** The config is set again once the activity is up, as the app's own config load may land meanwhile. */
    private fun open(web: String, url: String?): WebViewActivity {
        val config = AppConfig(mapOf("background_color" to "#102030", "title_text_color" to "#FFFFFF",
            "navigation_icon_color" to "#FFFFFF", "web_content" to web, "feature_enabled" to "true"))
        Sources.primary.value = config
        val intent = Intent(context, WebViewActivity::class.java).putExtra("URL", url)
        return Robolectric.buildActivity(WebViewActivity::class.java, intent).setup().get().also { Sources.primary.value = config }
    }

    @Test
    fun urlExtraElseWebContentElseTheActivityFinishes() {
        val withUrl = open("<p>page</p>", " https://example.org/ ")
        assertEquals("https://example.org/", shadowOf(withUrl.binding.webView).lastLoadedUrl)
        assertEquals(0xFF102030.toInt(), (withUrl.binding.layRemoteConfig.background as ColorDrawable).color)
        assertEquals("<p>page</p>", shadowOf(open("<p>page</p>", null).binding.webView).lastLoadDataWithBaseURL.data)
        assertTrue(open(" ", "").isFinishing)
    }

    @Test
    fun networkStateFiresOnlyTheEventsOfChangedFields() {
        val scripts = ArrayList<String>()
        val view = object : WebView(context) {
            override fun evaluateJavascript(script: String, resultCallback: ValueCallback<String>?) {
                scripts.add(script)
            }
        }
        val dispatch = LambdaDispatch(view, 5, Ref.ObjectRef<NetworkState?>())
        dispatch(NetworkState("10.0.0.2", null, null, false))
        assertEquals(2, scripts.size)
        dispatch(NetworkState("10.0.0.2", null, "35 ms", false))
        assertEquals(3, scripts.size)
        assertTrue(scripts[2].contains("dtPingResultListener(\"35 ms\")") && scripts[2].contains("DtPingResultEvent"))
    }
}
