/*
 * Parses a VAST document whose Ad comes after an Error element, and checks that the Wrapper's
 * VASTAdTagURI becomes the one child of the AdService.
 */
package unnamed

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/** The VAST reading of the ad pieces: each Ad of the document is read. */
@RunWith(RobolectricTestRunner::class)
class VastAdResponseParserTest {
    @Test
    fun anAdAfterAnotherElementIsStillRead() {
        val service = AdService("http://ads.example/vast")
        val vast = "<VAST><Error>http://ads.example/error</Error>" +
            "<Ad><Wrapper><VASTAdTagURI>http://ads.example/next</VASTAdTagURI></Wrapper></Ad></VAST>"
        VastAdResponseParser().parseAdResponse(vast, service, null, AdConfig(), RuntimeEnvironment.getApplication())
        // Only the wrapper URL is expected, so the Error element adds no child.
        assertEquals(listOf("http://ads.example/next"), service.children.map { it.url })
    }
}
