/*
 * Lets the WebView load only the privacy-policy URL; it blocks every other URL, null included.
 */
package unnamed

import android.webkit.WebView
import android.webkit.WebViewClient

class PrivacyPolicyWebViewClient : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        return url != "https://publisher.example/privacy-policy.html"
    }
}
