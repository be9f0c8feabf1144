package unnamed

import android.webkit.WebChromeClient
import com.obvazo.mainapp.main.privacypolicy.PrivacyPolicyFragment

/**
 * The privacy-policy page's chrome client, so the page's script dialogs and progress are handled.
 */
class PolicyWebChromeClient(val fragment: PrivacyPolicyFragment) : WebChromeClient()
