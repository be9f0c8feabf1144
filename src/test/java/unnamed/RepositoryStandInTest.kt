/*
 * Runs MovieRepository and retrofitResponseToResult over real HTTP against a BackendServer that is
 * started before each test and stopped after it. outcome subscribes a ResultObserver and waits for
 * either the data or the mapped Error, so each check casts to the type it expects. The second test
 * edits the server's live config between calls and points one client at a port nothing listens on.
 */
package unnamed

import org.robolectric.RuntimeEnvironment
import android.content.Context
import backend.BackendServer
import com.obvazo.base.api.MovieApi
import com.obvazo.base.api.model.Error
import com.obvazo.base.api.model.HomeMovies
import com.obvazo.base.api.model.SearchData
import com.obvazo.base.datahandling.ResultObserver
import com.obvazo.base.datahandling.retrofitResponseToResult
import io.reactivex.Single
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.net.ServerSocket
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** The repository and the error mapping over real HTTP, against the backend stand-in. */
@RunWith(RobolectricTestRunner::class)
@Config(application = android.app.Application::class)
class RepositoryStandInTest {
    private val context = RuntimeEnvironment.getApplication() as Context
    private val server = BackendServer(BackendServer.loadCatalogue())
    private val retrofit = NetworkModule.provideRetrofit(context, NetworkModule.provideOkHttpClient(context))
    private val schedulers = object : AppSchedulers {
        override fun io() = Schedulers.io()
        // Trampoline runs the observer on the thread that delivers the answer, so no Android
        // looper is needed.
        override fun androidMainThread() = Schedulers.trampoline()
    }
    private val repository = MovieRepository(RemoteDataSource(retrofit.create(MovieApi::class.java), schedulers))

    @Before
    fun start() {
        server.start()
    }

    @After
    fun stop() = server.stop()

    private fun <T : Any> outcome(single: Single<T>): Any? {
        val latch = CountDownLatch(1)
        var result: Any? = null
        single.subscribeWith(object : ResultObserver<T>() {
            override fun onSuccess(data: T) {
                result = data
                latch.countDown()
            }

            override fun onError(error: Error) {
                result = error
                latch.countDown()
            }
        })
        // After 10 s without an answer, result stays null, and the cast in the test then throws.
        latch.await(10, TimeUnit.SECONDS)
        return result
    }

    @Test
    fun homeListSearchAndMissingId() {
        val page = outcome(repository.getHomeMovies(HomeMovies.Companion.MovieType.TOP_RATE.type, 2, 3)) as HomeMovies
        assertEquals(2, page.currentPage)
        assertEquals(listOf(22, 11, 26), page.data!!.map { it.id })

        val found = outcome(repository.search("p", null, "dub", "Comedy", 1, 20)) as SearchData
        assertEquals(listOf(15, 21, 29), found.data!!.map { it.id })

        // Called on the raw API so the 404 answer's error_code and message pass through
        // retrofitResponseToResult.
        val missing = outcome(repository.remoteDataSource.movieApi.fetchMovieDetail(99).retrofitResponseToResult()) as Error
        assertEquals(404, missing.errorCode)
        assertEquals("Movie 99 not found.", missing.message)
    }

    @Test
    fun errorsMapToTheModelError() {
        val config = server.catalogue.getAsJsonObject("config")
        config.addProperty("min_app_version", "2.0")
        val update = outcome(repository.getBanners()) as Error
        assertEquals(Error.FORCE_UPDATE_ERROR_CODE, update.errorCode)
        assertEquals("https://store.example/obvazo", update.updateUrl)

        // Maintenance is checked before the version, so this call gets the maintenance code
        // although min_app_version is still 2.0.
        config.addProperty("maintenance", true)
        assertEquals(Error.MAINTENANCE_ERROR_CODE, (outcome(repository.getCategories()) as Error).errorCode)

        // Port 0 picks a free port and closing the socket frees it, so connecting there fails;
        // newBuilder keeps the client and converters and swaps only the base URL.
        val closedPort = ServerSocket(0).use { it.localPort }
        val offline = retrofit.newBuilder().baseUrl("http://127.0.0.1:$closedPort/").build().create(MovieApi::class.java)
        val noConnection = outcome(offline.fetchAppConfig().retrofitResponseToResult()) as Error
        assertEquals(Error.COMMON_ERROR_CODE, noConnection.errorCode)
        // A failed connection maps to the common code and message.
        assertTrue(noConnection.message == Error.COMMON_ERROR_MESSAGE)
    }
}
