/*
 * Lists Server entries by title and also drives episode paging for the detail screen. The scroll
 * listener set up in init asks the detail view model for the next page when the list cannot scroll
 * further right. It also reads an optional start episode from the fragment's input field.
 * isLoading and hasRequested both have to be false for a request to go out; page is only read
 * here, never changed. onBindViewHolder shows each title and attaches a ServerClickListener.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obvazo.R
import com.obvazo.base.api.model.Server
import com.obvazo.mainapp.main.detail.DetailFragment

class ServerAdapter(val context: Context, recyclerView: RecyclerView) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    var servers = mutableListOf<Server>()
    var spanCount = 1
    var listener: LoadMoreListener? = null
    var isLoading = false
    var page = 0
    var hasRequested = false

    init {
        recyclerView.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                super.onScrollStateChanged(recyclerView, newState)

                // Request the next page once the list can no longer scroll to the end
                if (!recyclerView.canScrollHorizontally(1) && !isLoading && !hasRequested) {
                    listener?.run {
                        (this as DetailFragment.EpisodeClickListener).also { listener ->
                            val newPage = page + 1
                            // Stays null when the field is blank or not an integer: "12" gives 12,
                            // while "abc" is caught and gives null.
                            var startEps: Int? = null
                            listener.context.requireView()
                                .findViewById<EditText>(R.id.input_start_episode)
                                .text.toString()
                                .let {
                                    if (it.isNotBlank()) {
                                        startEps = try {
                                            listener.context.requireView()
                                                .findViewById<EditText>(R.id.input_start_episode)
                                                .text.toString()
                                                .toInt()
                                        } catch (e: Exception) {
                                            e.printStackTrace()
                                            null
                                        }
                                    }
                                }

                            // No request is sent when movieDetail has no value, although
                            // hasRequested is still set below. A null id throws at the !!
                            // assertion.
                            listener.context.movieViewModel.movieDetail.value?.let {
                                listener.context.movieViewModel.loadEpisodes(
                                    it.id!!,
                                    listener.context.pageSize,
                                    newPage,
                                    startEps
                                )
                            }
                        }
                    }

                    // This blocks every later scroll trigger until DetailFragment receives the page
                    // and resets the flag.
                    hasRequested = true
                }
            }
        })
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        holder as EpisodeViewHolder

        servers[position].run {
            title?.let {
                holder.titleView.text = it
            }
            // The click listener keeps the item and the position it had at bind time.
            holder.titleView.setOnClickListener(ServerClickListener(this@ServerAdapter, this, position))
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view = LayoutInflater.from(context)
            .inflate(R.layout.item_episode, parent, false)
        return EpisodeViewHolder(view)
    }

    override fun getItemCount() = if (servers.isNullOrEmpty()) 0 else servers.size

    class EpisodeViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val titleView: TextView = itemView.findViewById(R.id.episode_title)
    }

    interface LoadMoreListener {
        fun onLoadMore()
    }
}
