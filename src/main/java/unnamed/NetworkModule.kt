/*
 * Koin module declaring one OkHttpClient and one Retrofit, both singles. Retrofit takes the client
 * through get(), so both share the same interceptor. Koin must be started with androidContext for
 * either to resolve.
 */
package unnamed

import android.content.Context
import com.obvazo.R
import com.obvazo.base.api.AppInterceptor
import okhttp3.OkHttpClient
import org.koin.android.ext.koin.androidContext
import org.koin.dsl.module
import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory

/**
 * Koin module: the HTTP client with the app's headers and Retrofit on the base_url setting.
 */
object NetworkModule {
    val module = module {
        single { provideOkHttpClient(androidContext()) }
        single { provideRetrofit(androidContext(), get()) }
    }

    fun provideOkHttpClient(context: Context): OkHttpClient =
        OkHttpClient.Builder().addInterceptor(AppInterceptor(context)).build()

    /**
     * The Gson converter parses bodies, and the RxJava2 adapter lets the API return Rx types such
     * as Single.
     */
    fun provideRetrofit(context: Context, client: OkHttpClient): Retrofit = Retrofit.Builder()
        .baseUrl(context.getString(R.string.base_url))
        .client(client)
        .addConverterFactory(GsonConverterFactory.create())
        .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
        .build()
}
