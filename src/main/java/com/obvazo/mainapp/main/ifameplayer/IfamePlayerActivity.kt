/*
 * Opens a web page for a movie URL passed in the intent and lets the page run its own player.
 */
package com.obvazo.mainapp.main.ifameplayer

import android.os.Bundle
import android.webkit.WebChromeClient
import android.webkit.WebView
import android.webkit.WebViewClient
import androidx.appcompat.app.AppCompatActivity
import com.obvazo.R

/**
 * Plays an iframe server: a WebView on the page given in the `movie_url` extra.
 */
class IfamePlayerActivity : AppCompatActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_ifame_player)
        findViewById<WebView>(R.id.webview).apply {
            // Enabled so that scripted pages, and pages that use localStorage, work.
            settings.javaScriptEnabled = true
            settings.domStorageEnabled = true
            // A plain WebViewClient keeps navigation inside this WebView; the Chrome client
            // supports page features such as dialogs and full-screen video.
            webViewClient = WebViewClient()
            webChromeClient = WebChromeClient()
            // With no extra, onCreate returns early and the WebView stays blank.
            loadUrl(intent.getStringExtra("movie_url") ?: return)
        }
    }
}
