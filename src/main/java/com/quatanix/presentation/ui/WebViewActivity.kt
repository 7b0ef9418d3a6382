package com.quatanix.presentation.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.ui.main.WebViewPauseAction
import app.ui.main.WebViewResumeAction

/** Shows the "URL" extra, or else the app config's web content, in a WebView themed from the app config. */
class WebViewActivity : AppCompatActivity() {
    lateinit var binding: WebViewBinding
    @JvmField var toolbarBackgroundColor = 0

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        binding = WebViewBinding.inflate(layoutInflater)
        setContentView(binding.layRemoteConfig)
        binding.toolbar.setNavigationOnClickListener { finish() }
        binding.webView.settings.javaScriptEnabled = true
    }

    override fun onPause() {
        WebViewPauseAction.instance.invoke(binding.webView)
        super.onPause()
    }

    override fun onResume() {
        super.onResume()
        WebViewResumeAction.instance.invoke(binding.webView)
    }
}
