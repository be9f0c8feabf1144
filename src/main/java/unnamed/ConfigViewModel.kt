/*
 * Loads the remote app config and a category list into LiveData, and reads and writes a few
 * display flags in shared preferences. fetchAppConfig starts the category request first and then
 * the config request. The config request runs on the io scheduler and is observed on the main
 * thread. Both subscriptions go into disposables() from BaseViewModel. A config failure is
 * ignored, so every LiveData keeps its previous value.
 */
package unnamed

import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData

import com.obvazo.base.api.model.AppConfigData
import com.obvazo.base.api.model.CategoryData
import com.obvazo.base.api.model.Error
import com.obvazo.base.datahandling.ResultObserver
import com.obvazo.base.datahandling.retrofitResponseToResult

class ConfigViewModel(
    private val movieRepository: MovieRepository,
    private val prefs: AppPreferences
) : BaseViewModel() {

    private val inReviewData = MutableLiveData<Boolean>()
    val inReview: LiveData<Boolean> get() = inReviewData

    private val appConfigData = MutableLiveData<AppConfigData>()
    val appConfig: LiveData<AppConfigData> get() = appConfigData

    private val categoriesData = MutableLiveData<CategoryData>()
    val categories: LiveData<CategoryData> get() = categoriesData

    /**
     * Observers of inReview get false at once, and it stays false if the config fails or does not
     * carry the flag.
     */
    init {
        inReviewData.value = false
    }

    fun setDarkThemeEnable(enable: Boolean) {
        prefs.preferences.edit().putBoolean("enable_dark_theme_key", enable).apply()
    }

    fun isDarkThemeEnabled(): Boolean {
        // If the key was never written, this returns true, so dark theme is on by default.
        return prefs.preferences.getBoolean("enable_dark_theme_key", true)
    }

    fun setShowAdsInPlayer(showAds: Boolean) {
        prefs.preferences.edit().putBoolean("show_ads_id_player", showAds).apply()
    }

    fun setSystemNoticeNotShowId(noticeId: Int) {
        prefs.preferences.edit().putInt("system_notice_not_show_id", noticeId).apply()
    }

    fun getSystemNoticeNotShowId(): Int {
        // -1 is returned when no notice id has been stored.
        return prefs.preferences.getInt("system_notice_not_show_id", -1)
    }

    fun fetchAppConfig() {
        val remoteDataSource = movieRepository.remoteDataSource
        // Categories are requested on their own, so a config failure does not stop them and a
        // category failure does not stop the config.
        fetchCategories()
        disposables().add(
            remoteDataSource.movieApi.fetchAppConfig().retrofitResponseToResult()
                .subscribeOn(remoteDataSource.schedulers.io())
                .observeOn(remoteDataSource.schedulers.androidMainThread())
                .subscribeWith(AppConfigObserver())
        )
    }

    /**
     * The category list the detail screen names a movie's categories from; kept on failure.
     */
    private fun fetchCategories() {
        disposables().add(
            movieRepository.getCategories().subscribeWith(object : ResultObserver<CategoryData>() {
                // postValue delivers to observers on the main thread, whatever thread the
                // repository's stream calls this from.
                override fun onSuccess(data: CategoryData) = categoriesData.postValue(data)

                override fun onError(error: Error) {
                }
            })
        )
    }

    inner class AppConfigObserver : ResultObserver<AppConfigData>() {
        override fun onSuccess(data: AppConfigData) {
            data.data?.inReview?.let {
                // setValue is used here because observeOn puts this callback on the main thread,
                // and it notifies inReview observers before appConfig's posted update.
                inReviewData.value = it
            }
            data.data?.showAdsInPlayer?.let {
                // The flag is saved under the preference key "show_ads_id_player" rather than kept
                // in LiveData.
                setShowAdsInPlayer(it)
            }
            appConfigData.postValue(data)
        }

        /**
         * A failure leaves inReview, appConfig and the stored ad flag as they were.
         */
        override fun onError(error: Error) {
        }
    }
}
