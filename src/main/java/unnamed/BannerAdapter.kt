/*
 * Feeds a ViewPager with pages built from the banners list and reports taps by movie id.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.viewpager.widget.PagerAdapter
import com.bumptech.glide.Glide
import com.obvazo.R
import com.obvazo.base.api.model.Banner

/** Home's banner slider: one page per banner, its picture and title; a tap hands its movie to the listener. */
class BannerAdapter(private val context: Context) : PagerAdapter() {

    interface Listener {
        /**
         * The body is empty by default, so an implementer overrides it only to react to taps.
         */
        fun onBannerClick(movieId: Int) {}
    }

    var listener: Listener? = null
    /**
     * After replacing this list the caller must call notifyDataSetChanged; getItemPosition then
     * discards every page.
     */
    var banners: List<Banner> = emptyList()

    override fun getCount() = banners.size

    /**
     * instantiateItem returns the page view itself, so the view is the page's key.
     */
    override fun isViewFromObject(view: View, item: Any) = view === item

    override fun instantiateItem(container: ViewGroup, position: Int): Any {
        val banner = banners[position]
        val view = LayoutInflater.from(context).inflate(R.layout.item_banner, container, false)
        // A null title shows empty text.
        view.findViewById<TextView>(R.id.banner_title).text = banner.title ?: ""
        Glide.with(context).load(banner.thumbnail).placeholder(R.drawable.placeholder)
            .error(R.drawable.placeholder).into(view.findViewById<ImageView>(R.id.banner_image))
        // A banner without a movie id ignores taps.
        view.setOnClickListener { listener?.onBannerClick(banner.movieId ?: return@setOnClickListener) }
        // The pager expects the adapter to attach the page to the container itself.
        container.addView(view)
        return view
    }

    override fun destroyItem(container: ViewGroup, position: Int, item: Any) {
        // The key is the page view, so removing it detaches the page.
        container.removeView(item as View)
    }

    // Pages are rebuilt when the banners change.
    override fun getItemPosition(item: Any) = POSITION_NONE
}
