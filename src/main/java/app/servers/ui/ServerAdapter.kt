/*
 * Shows a fixed list of servers as rows with country, region, a flag image and a radio button that
 * marks one selected row. Each bind attaches a ServerClickListener, which updates the shared
 * selectedPosition, notifies the callback and redraws the list.
 */
package app.servers.ui

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.servers.databinding.ItemServerBinding
import app.servers.ui.listener.ServerSelectionCallback
import com.apps.sevenvpn.R
import com.apps.sevenvpn.models.ServersResponse
import com.bumptech.glide.Glide

class ServerAdapter(
    val items: List<ServersResponse.ServersResponseItem>,
    val listener: ServerSelectionCallback
) : RecyclerView.Adapter<ServerAdapter.ViewHolder>() {
    /**
     * Index of the checked row, starting at 0, so the first server shows as selected before any
     * tap.
     */
    var selectedPosition = 0

    class ViewHolder(val binding: ItemServerBinding) : RecyclerView.ViewHolder(binding.root)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ViewHolder {
        val view = LayoutInflater.from(parent.context).inflate(R.layout.item_server, parent, false)
        return ViewHolder(ItemServerBinding.bind(view))
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        // Each bind makes a new listener that captures this row's position and item.
        holder.binding.root.setOnClickListener(ServerClickListener(this, position, item))
        holder.binding.textCountry.text = item.country
        holder.binding.textRegion.text = item.region
        holder.binding.radioSelected.isChecked = position == selectedPosition
        Glide.with(holder.binding.flag).load(item.icon).into(holder.binding.flag)
    }

    override fun getItemCount(): Int {
        return items.size
    }
}
