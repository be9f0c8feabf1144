/*
 * Shows Favorite items as a grid of cards in a RecyclerView, sizing each card from the screen
 * width and a column count. onCreateViewHolder inflates the card, and AnimeViewHolder looks up its
 * child views once. onBindViewHolder then sizes the card and fills in the title, year, rating and
 * sub/dub label. It also loads the thumbnail through Glide and attaches an AnimeClickListener that
 * holds the adapter, the item and its position. Callers replace movies and set listener and
 * showSubtitle; nothing here calls notify on a change.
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
import com.obvazo.base.api.model.HomeMovies

class AnimeAdapter(val context: Context) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var movies = mutableListOf<Favorite>()
    /**
     * Stays at 3 when the column_number resource is missing.
     */
    var columnCount = 3
    var listener: ItemClickListener? = null
    var showSubtitle = false

    init {
        try {
            // A missing resource is caught and printed, so the default above is kept.
            columnCount = context.resources.getInteger(R.integer.column_number)
        } catch (e: Resources.NotFoundException) {
            e.printStackTrace()
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as AnimeViewHolder

        //CALCULATE ITEM SIZE AND SET HEIGHT TO IMAGE LAYOUT
        val width =
            (context.resources.displayMetrics.widthPixels / columnCount) - context.resources.getDimension(
                R.dimen.space_10
            )
        // Card width is the screen width split by columns, minus space_10. For example, 1080 px
        // over 3 columns with space_10 at 30 px gives 360 - 30 = 330 px.
        holder.root.layoutParams.width = width.toInt()
        // The image area is 1.7/1.2 (about 1.417) times the width, so a 330 px card gets an image
        // area 467 px tall.
        holder.imageLayout.layoutParams.height = ((1.7f / 1.2f) * width).toInt()

        movies[position].run {
            holder.nameView.text = title ?: ""

            // Starts empty so that a null year clears any year left on a recycled view.
            var year = ""
            this.year?.let {
                year = context.getString(R.string.release_year, it)
            }
            holder.yearView.text = year

            // A null or blank URL loads nothing: a recycled thumbnail drops its earlier load and
            // image for the placeholder.
            if (image.isNullOrBlank()) {
                Glide.with(context).clear(holder.thumbnail)
                holder.thumbnail.setImageResource(R.drawable.placeholder)
            }
            image?.let { url ->
                if (url.isNotBlank()) {
                    Glide.with(context)
                        .load(url)
                        .placeholder(ContextCompat.getDrawable(context, R.drawable.placeholder))
                        .error(ContextCompat.getDrawable(context, R.drawable.placeholder))
                        .into(holder.thumbnail)
                }
            }

            // A missing rate is shown as 6.5.
            val rating = rate ?: 6.5f
            holder.rateView.text = context.getString(R.string.rate_star, rating)

            // The label is only updated when showSubtitle is false; otherwise subTypeView is left
            // as it was.
            when {
                !showSubtitle -> {
                    // A null subType hides the label. Any non-null value other than DUB, compared
                    // case-insensitively, shows eng_sub.
                    val isGone = subType == null
                    var text = context.getString(R.string.eng_sub)
                    if (this.subType?.toLowerCase() == HomeMovies.Companion.SubType.DUB.type.toLowerCase()) {
                        text = context.getString(R.string.eng_dub)
                    }
                    AdSizeUtils.setGone(holder.subTypeView, isGone)
                    holder.subTypeView.text = text
                }
            }

            // The position is captured at bind time, so the listener keeps that index until the
            // row is bound again.
            holder.root.setOnClickListener(AnimeClickListener(this@AnimeAdapter, this, position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_anime, parent, false)
        return AnimeViewHolder(view)
    }

    override fun getItemCount(): Int = movies.size

    class AnimeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val root: CardView = itemView.findViewById(R.id.root)
        val imageLayout: RelativeLayout = itemView.findViewById(R.id.rl_image)
        val thumbnail: ImageView = itemView.findViewById(R.id.thumbnail)
        val nameView: TextView = itemView.findViewById(R.id.anime_name)
        val yearView: TextView = itemView.findViewById(R.id.release_year)
        val subTypeView: TextView = itemView.findViewById(R.id.sub_type)
        val rateView: TextView = itemView.findViewById(R.id.tv_rate)
    }

    interface ItemClickListener {
        fun onItemClick(favorite: Favorite)
    }

}
