/*
 * Inflates activity_web_view without a parent and looks up its toolbar, progress bar and WebView
 * once, throwing NullPointerException if any of those ids is missing.
 */
package com.quatanix.presentation.ui

import android.view.LayoutInflater
import android.webkit.WebView
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import com.upnetdtunnel.pro.R

/** View binding of R.layout.activity_web_view. */
class WebViewBinding private constructor(@JvmField val layRemoteConfig: LinearLayout) {
    @JvmField val toolbar: Toolbar = layRemoteConfig.findViewById(R.id.toolbar)!!
    @JvmField val progressBar: ProgressBar = layRemoteConfig.findViewById(R.id.progressBar)!!
    @JvmField val webView: WebView = layRemoteConfig.findViewById(R.id.webView)!!

    companion object {
        /**
         * Static for Java callers; the layout's root must be a LinearLayout, or the cast throws.
         */
        @JvmStatic
        fun inflate(inflater: LayoutInflater): WebViewBinding =
            WebViewBinding(inflater.inflate(R.layout.activity_web_view, null) as LinearLayout)
    }
}
