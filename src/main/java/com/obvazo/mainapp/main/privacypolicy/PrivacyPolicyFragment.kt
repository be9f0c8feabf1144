/*
 * Shows a web page inside the main activity while taking over its chrome. Once the activity
 * exists, it hides the bottom navigation, locks the drawer closed, wires the back button and
 * configures the WebView before loading the page. When the view is destroyed, it unlocks the
 * drawer and asks the activity to restore its menu selection, which undoes the lock applied on
 * entry.
 */
package com.obvazo.mainapp.main.privacypolicy

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.webkit.WebView
import android.widget.ImageView
import androidx.drawerlayout.widget.DrawerLayout
import androidx.fragment.app.Fragment
import com.obvazo.R
import com.obvazo.mainapp.main.MainActivity
import unnamed.BackClickListener
import unnamed.PolicyWebChromeClient
import unnamed.PrivacyPolicyWebViewClient

class PrivacyPolicyFragment : Fragment() {

    /**
     * Assigned in onActivityCreated; until then it is null and every safe call on it does nothing.
     */
    var mainActivity: MainActivity? = null

    companion object {
        val TAG: String = PrivacyPolicyFragment::class.java.name
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(
            R.layout.fragment_privacy_policy,
            container,
            false
        )
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        mainActivity = activity as MainActivity

        mainActivity?.setBottomNavVisible(false)
        mainActivity?.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED)

        requireView().findViewById<ImageView>(R.id.btn_back).setOnClickListener(BackClickListener(this))

        // These settings and both clients are applied before loadUrl, so they already govern the
        // first page load.
        requireView().findViewById<WebView>(R.id.webview).settings.javaScriptEnabled = true
        requireView().findViewById<WebView>(R.id.webview).settings.allowContentAccess = true
        requireView().findViewById<WebView>(R.id.webview).settings.domStorageEnabled = true
        requireView().findViewById<WebView>(R.id.webview).settings.builtInZoomControls = false
        requireView().findViewById<WebView>(R.id.webview).webViewClient = PrivacyPolicyWebViewClient()
        requireView().findViewById<WebView>(R.id.webview).webChromeClient = PolicyWebChromeClient(this)
        requireView().findViewById<WebView>(R.id.webview).loadUrl("https://publisher.example/privacy-policy.html")
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Reverses the LOCK_MODE_LOCKED_CLOSED set in onActivityCreated, so the drawer is usable
        // again on the screen underneath.
        mainActivity?.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED)
        mainActivity?.restoreMenuSelection()
    }
}
