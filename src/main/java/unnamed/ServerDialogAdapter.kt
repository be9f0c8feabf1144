/*
 * Shows a list of servers in a RecyclerView, one TextView row each; setDatas() swaps in the whole
 * list and redraws every row.
 */
package unnamed

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.obvazo.R
import com.obvazo.base.api.model.ServerData

/**
 * The rows of the choose-server dialog: one server name each; a tap hands the server to the listener.
 */
class ServerDialogAdapter(val context: Context) : RecyclerView.Adapter<ServerDialogAdapter.ServerViewHolder>() {

    /**
     * Starts empty, so the dialog has no rows until setDatas() runs; setDatas() keeps the very
     * list it is given.
     */
    private var servers: List<ServerData> = ArrayList()
    var listener: OnItemClickListener? = null

    fun setDatas(datas: List<ServerData>) {
        servers = datas
        notifyDataSetChanged()
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ServerViewHolder(LayoutInflater.from(context).inflate(R.layout.item_server, parent, false))

    override fun onBindViewHolder(holder: ServerViewHolder, position: Int) {
        val server = servers[position]
        holder.serverName.text = server.title
        // A new listener is set on each bind and captures that row's current server, so a recycled
        // row never reports its old server; while no listener is set, taps do nothing.
        holder.serverName.setOnClickListener { listener?.onItemClick(server) }
    }

    override fun getItemCount() = servers.size

    class ServerViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val serverName: TextView = view.findViewById(R.id.server_name)
    }

    interface OnItemClickListener {
        fun onItemClick(server: ServerData)
    }
}
