/*
 * Builds MovieDetailViewModel over NetworkModule's client and MovieRepository, against a
 * BackendServer on loopback, with main-thread work on trampoline so no Android scheduler is
 * needed. serversAfterSelecting hands selectServer one iframe, one urlToken and one url server,
 * and returns the titles of the first server list published.
 */
package unnamed

import android.content.Context
import android.os.Looper
import backend.BackendServer
import com.obvazo.base.api.MovieApi
import com.obvazo.base.api.model.ServerData
import io.reactivex.schedulers.Schedulers
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config

/** The server list of an episode: URL-token servers resolved first, iframe servers last. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class MovieDetailViewModelTest {
    private val context = RuntimeEnvironment.getApplication() as Context

    /**
     * Builds a new client, repository and view model on each call, so the two cases share no
     * state.
     */
    private fun serversAfterSelecting(token: String): List<String?> {
        val retrofit = NetworkModule.provideRetrofit(context, NetworkModule.provideOkHttpClient(context))
        val schedulers = object : AppSchedulers {
            override fun io() = Schedulers.io()
            override fun androidMainThread() = Schedulers.trampoline()
        }
        val repository = MovieRepository(RemoteDataSource(retrofit.create(MovieApi::class.java), schedulers))
        val viewModel = MovieDetailViewModel(repository, DatabaseModule.provideDatabase(context).historyDao())
        val base = context.getString(com.obvazo.R.string.base_url)
        viewModel.selectServer(listOf(
            ServerData("Embed", "iframe", "$base../embed/2/1"),
            ServerData("Token", "urlToken", "${base}token/$token"),
            ServerData("Stream", "url", "$base../media/2/1/stream.wav")
        ))
        // Up to 200 rounds of idling the main looper and sleeping 25 ms, about 5 s, before failing
        // with AssertionError.
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            viewModel.getServers().value?.let { list -> return list.map { it.title } }
            Thread.sleep(25)
        }
        throw AssertionError("no server list")
    }

    @Test
    fun tokenServersComeFirstAndIframeLast() {
        val server = BackendServer(BackendServer.loadCatalogue()).start()
        try {
            // Token 2-1 resolves to three entries, two sources and one backup, which take the
            // urlToken server's place at the front.
            assertEquals(listOf("Acme Server 1", "Acme Server 2", "Acme Server 3", "Stream", "Embed"), serversAfterSelecting("2-1"))
            // An unknown token still publishes the other servers, iframe last.
            assertEquals(listOf("Stream", "Embed"), serversAfterSelecting("2-999"))
        } finally {
            server.stop()
        }
    }
}
