package unnamed

import android.webkit.WebView
import android.webkit.WebViewClient
import com.obvazo.mainapp.main.privacypolicy.PrivacyPolicyFragment

class PrivacyPolicyWebViewClient : WebViewClient() {
    override fun shouldOverrideUrlLoading(view: WebView?, url: String?): Boolean {
        val tag = PrivacyPolicyFragment.TAG
        val message = "shouldOverrideUrlLoading: $url"
        // Only this page loads inside the WebView. Any other URL is refused, null included.
        return url != "https://publisher.example/privacy-policy.html"
    }
}
