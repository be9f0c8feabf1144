/*
 * RecyclerView adapter for paged movie cards. The scroll listener asks for page + 1 when the last
 * card is visible. isLoading blocks further requests until setData or clear runs, or until the
 * owner resets it, and setData appends the page and stores its number.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.obvazo.R
import com.obvazo.base.api.model.DataMovie
import com.obvazo.base.api.model.HomeMovies

/**
 * The paged movie list of the home rows and the grids: appends each page it is given and asks
 * its listener for the next page once the list is scrolled to its end.
 */
class MovieAdapter(val context: Context, recyclerView: RecyclerView) :
    RecyclerView.Adapter<DetailAdapter.DetailViewHolder>() {

    interface MovieAdapterListener {
        fun onItemClick(movieId: Int, position: Int)
        fun onLoadMore(page: Int)
    }

    var listener: MovieAdapterListener? = null
    /**
     * Gate for the scroll listener: true while a page is on its way, or after an empty page has
     * ended the list.
     */
    var isLoading = false
    val movies = ArrayList<DataMovie>()
    /**
     * Number of the last page appended; 0 before any, so the first request is for page 1.
     */
    var page = 0

    init {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
                val manager = view.layoutManager as? LinearLayoutManager ?: return
                // Example: with 20 movies and card 19 the last visible one, it asks once for page
                // + 1 and sets isLoading, so further scrolling does not ask again.
                if (!isLoading && movies.isNotEmpty() && manager.findLastVisibleItemPosition() >= movies.size - 1) {
                    isLoading = true
                    listener?.onLoadMore(page + 1)
                }
            }
        })
    }

    fun setData(data: List<DataMovie>, currentPage: Int) {
        // An empty page ends the list: no further page is asked for until it is cleared.
        isLoading = data.isEmpty()
        page = currentPage
        val start = movies.size
        movies.addAll(data)
        // Only the new range is announced: 20 cards plus a page of 10 calls
        // notifyItemRangeInserted(20, 10).
        notifyItemRangeInserted(start, data.size)
    }

    fun clear() {
        movies.clear()
        page = 0
        isLoading = false
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        DetailAdapter.DetailViewHolder(LayoutInflater.from(context).inflate(R.layout.item_anime, parent, false))

    override fun onBindViewHolder(holder: DetailAdapter.DetailViewHolder, position: Int) {
        val movie = movies[position]
        holder.animeName.text = movie.name ?: ""
        Glide.with(context).load(movie.thumbnail).placeholder(R.drawable.placeholder)
            .error(R.drawable.placeholder).into(holder.thumbnail)
        holder.tvRate.text = context.getString(R.string.rate_star, movie.rate ?: 6.5f)
        holder.releaseYear.text = movie.yearReleased?.let { context.getString(R.string.release_year, it) } ?: ""
        // subType matches DUB ignoring case; any other non-null value shows the sub label, and a
        // null value hides the view below.
        holder.subType.text = context.getString(
            if (movie.subType.equals(HomeMovies.Companion.SubType.DUB.type, true)) R.string.eng_dub else R.string.eng_sub
        )
        AdSizeUtils.setGone(holder.subType, movie.subType == null)
        holder.cardView.setOnClickListener { listener?.onItemClick(movie.id ?: return@setOnClickListener, position) }
    }

    override fun getItemCount() = movies.size
}
