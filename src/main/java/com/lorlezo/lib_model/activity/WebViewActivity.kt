package com.lorlezo.lib_model.activity

import android.app.Activity
import android.os.Bundle
import android.webkit.WebView
import android.webkit.WebViewClient

/**
 * Shows the title it is given and loads the url in a WebView; the extras' names are the route's.
 */
open class WebViewActivity(private val titleKey: String = "web_view_title",
                           private val urlKey: String = "web_view_url") : Activity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = intent.getStringExtra(titleKey)
        val webView = WebView(this)
        webView.webViewClient = WebViewClient()
        webView.loadUrl(intent.getStringExtra(urlKey) ?: "")
        setContentView(webView)
    }
}
