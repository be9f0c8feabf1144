/*
 * Forwards Home's banners LiveData to the fragment's slider.
 */
package unnamed

import androidx.lifecycle.Observer
import com.obvazo.base.api.model.Banner
import com.obvazo.mainapp.main.home.HomeFragment

/** Hands Home's banners to its slider; a null value counts as no banners. */
class BannersObserver(private val fragment: HomeFragment) : Observer<List<Banner>?> {
    override fun onChanged(banners: List<Banner>?) {
        // Null is turned into an empty list, so setBanners always receives a list.
        fragment.setBanners(banners ?: emptyList())
    }
}
