package com.quatanix.presentation.ui

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import app.bind.Collectors
import app.observe.Sources
import app.ui.main.WebViewPauseAction
import app.ui.main.WebViewResumeAction
import app.webview.LambdaDispatch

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
        Collectors.collect(Sources.primary, this, LambdaDispatch(this, 1, savedInstanceState))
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
