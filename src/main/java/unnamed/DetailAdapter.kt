/*
 * RecyclerView adapter that shows DataMovie items as a grid of cards. Each card is sized from the
 * screen width and column count and shows a thumbnail, name, rating, release year and an optional
 * sub/dub label. setDatas replaces the list and redraws every item. onBindViewHolder fills a
 * DetailViewHolder and attaches a MovieClickListener built from the adapter, the movie and its
 * position.
 */
package unnamed

import android.content.Context
import android.content.res.Resources
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.cardview.widget.CardView
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView
import com.bumptech.glide.Glide
import com.obvazo.R
import com.obvazo.base.api.model.DataMovie
import com.obvazo.base.api.model.HomeMovies
import com.obvazo.base.api.model.Movie
import java.util.Locale

class DetailAdapter(context: Context) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    val context: Context
    var movies: MutableList<DataMovie> = ArrayList<DataMovie>()
    var hideSubType: Boolean = false
    var listener: OnItemClickListener? = null
    /**
     * Default column count, kept whenever the integer resource cannot be read.
     */
    var columnCount = 3

    init {
        this.context = context
        // If R.integer.column_number is missing, the exception is printed and the grid keeps 3
        // columns.
        try {
            this.columnCount =
                context.resources.getInteger(R.integer.column_number)
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
        }
    }

    override fun onCreateViewHolder(viewGroup: ViewGroup, i: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(this.context).inflate(R.layout.item_anime, viewGroup, false)
        return DetailViewHolder(view)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        i: Int
    ) {
        val viewHolder = holder as DetailViewHolder
        val width = context.resources.displayMetrics.widthPixels
        val margins =
            this.context.resources.getDimension(R.dimen.space_10)
        // Card width is the screen width split across the columns minus one margin, and width /
        // columnCount is integer division. For example, 1080 px over 3 columns with a 30 px margin
        // gives 330 px.
        val w: Float = width / columnCount - margins
        viewHolder.cardView.layoutParams.width = w.toInt()
        // Image height keeps a fixed ratio to the card width, so a 330 px card gets a 467 px image
        // after truncation.
        viewHolder.rlImage.layoutParams.height = (w * 1.4166666f).toInt()
        val movie = movies.get(i)
        viewHolder.animeName.text = if (movie.name != null) movie.name else ""
        // Null or blank thumbnails skip the Glide load, and a recycled view drops its earlier one.
        if (movie.thumbnail != null && movie.thumbnail!!.isNotBlank()) {
            Glide.with(this.context)
                .load(movie.thumbnail)
                .placeholder(
                    ContextCompat.getDrawable(
                        this.context,
                        R.drawable.placeholder
                    )
                )
                .error(
                    ContextCompat.getDrawable(
                        this.context,
                        R.drawable.placeholder
                    )
                )
                .into(viewHolder.thumbnail)
        } else {
            Glide.with(this.context).clear(viewHolder.thumbnail)
            viewHolder.thumbnail.setImageResource(R.drawable.placeholder)
        }

        // Items without a rating display 6.5.
        val rate = movie.rate ?: 6.5f
        viewHolder.tvRate.text = context.getString(R.string.rate_star, rate)

        // A missing year leaves the label empty instead of formatting it.
        val releaseYear: String = if (movie.yearReleased == null) ""
        else this.context.getString(R.string.release_year, movie.yearReleased!!)
        viewHolder.releaseYear.text = releaseYear

        // Xét điều kiện ẩn hiện view
        if (!this.hideSubType) {
            // The label is hidden only when subType is null. Any non-null value that does not
            // match the dub type, ignoring case, shows the English sub text. When hideSubType is
            // true this block is skipped, so a recycled view keeps its earlier label text and
            // visibility.
            val isHidden = movie.subType == null
            // Set the correct SubType
            var subType = this.context.getString(R.string.eng_sub)
            if (movie.subType?.lowercase(Locale.getDefault()) == HomeMovies.Companion.SubType.DUB.type.lowercase(Locale.getDefault())) {
                subType = this.context.getString(R.string.eng_dub) // Change to English dub if it's a 'dub' type
            }
            AdSizeUtils.setGone(viewHolder.subType, isHidden)
            viewHolder.subType.setText(subType)
        }
        // The click listener is set on every bind, so a recycled card refers to the movie and
        // position it now shows.
        viewHolder.cardView.setOnClickListener(
            MovieClickListener(
                this,
                movie,
                i
            )
        )
    }

    override fun getItemCount(): Int {
        return this.movies.size
    }

    /** Replaces the whole list. */
    fun setDatas(data: List<DataMovie>) {
        movies = data.toMutableList()
        notifyDataSetChanged()
    }

    interface OnItemClickListener {
        fun onItemClick(movie: Movie)
    }

    /**
     * Looks up each child view once per inflated item, so binding does not search the layout
     * again.
     */
    class DetailViewHolder(itemView: View) :
        RecyclerView.ViewHolder(itemView) {
        val cardView: CardView = itemView.findViewById(R.id.root)
        val rlImage: RelativeLayout = itemView.findViewById(R.id.rl_image)
        val thumbnail: ImageView = itemView.findViewById(R.id.thumbnail)
        val animeName: TextView = itemView.findViewById(R.id.anime_name)
        val releaseYear: TextView = itemView.findViewById(R.id.release_year)
        val subType: TextView = itemView.findViewById(R.id.sub_type)
        val tvRate: TextView = itemView.findViewById(R.id.tv_rate)
    }
}
