/*
 * Keeps its own copy of the modification list and turns each entry into a row through
 * ModificationViewHolder. It passes the same two click handlers to every holder it creates. The
 * list changes only through setModifications, which replaces it wholesale.
 */
package mod.mc.pe.doors.ui.main

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import mod.mc.pe.doors.data.Modification
import mod.mc.pe.doors.databinding.ItemModificationBinding

class ModificationsAdapter(
    private val onItemClickListener: (modification: Modification) -> Unit,
    private val onFavoriteClickListener: (modification: Modification) -> Unit
) : RecyclerView.Adapter<ModificationViewHolder>() {

    private val items = mutableListOf<Modification>()

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ModificationViewHolder =
        ModificationViewHolder(
            binding = ItemModificationBinding.inflate(
                LayoutInflater.from(parent.context),
                parent,
                false
            ),
            onItemClickListener = onItemClickListener,
            onFavoriteClickListener = onFavoriteClickListener
        )

    override fun onBindViewHolder(holder: ModificationViewHolder, position: Int) =
        holder.onBind(items[position])

    override fun getItemCount(): Int = items.size

    /**
     * The id comes from the item's own id, widened to Long. RecyclerView uses it only when stable
     * ids are turned on.
     */
    override fun getItemId(position: Int): Long = items[position].id.toLong()

    fun setModifications(modifications: List<Modification>) {
        // Clearing and then adding copies the entries, so later changes to the caller's list don't
        // reach the adapter. notifyDataSetChanged then rebinds every visible row, since no diff is
        // computed.
        items.clear()
        items.addAll(modifications)
        notifyDataSetChanged()
    }
}
