/*
 * Shows autocomplete results in a RecyclerView, giving each AutocompleteItem subtype its own row
 * layout and holder. getItemViewType returns a layout id, onCreateViewHolder turns that id back
 * into a holder, and onBindViewHolder casts the item to the model that holder expects, so all
 * three must agree. The backing ArrayList belongs to the caller and is changed in place. Taps on
 * data rows reach onClick with the item at the holder's current position.
 */
package com.zendavex.android.v2.autocomplete

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.zendavex.android.R
import com.zendavex.android.v2.data.model.autocomplete.AddressModel
import com.zendavex.android.v2.data.model.autocomplete.AutocompleteItem
import com.zendavex.android.v2.data.model.autocomplete.ContextModel
import com.zendavex.android.v2.data.model.autocomplete.DividerModel
import com.zendavex.android.v2.data.model.autocomplete.SuggestionSpotModel
import com.zendavex.android.v2.util.extensions.inflateView

class AutocompleteAdapter(
    private val context: Context,
    private val list: ArrayList<AutocompleteItem>,
    private val onClick: (item: AutocompleteItem) -> Unit
) :
    RecyclerView.Adapter<BaseViewHolder>() {

    /**
     * Empties and refills the shared list, then redraws every row, since no per-item diff is
     * computed.
     */
    fun setItems(newList: List<AutocompleteItem>) {
        list.clear()
        list.addAll(newList)

        notifyDataSetChanged()
    }

    fun clearItems() {
        list.clear()
        notifyDataSetChanged()
    }

    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        holder.apply {
            // PlaceholderViewHolder matches no branch, so divider rows are never bound.
            when (this) {
                is ContextViewHolder -> bind(list[position] as ContextModel)
                is AddressViewHolder -> bind(list[position] as AddressModel)
                is SuggestionSpotViewHolder -> bind(list[position] as SuggestionSpotModel)
            }
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder {
        // Any other view type, in practice the divider id, gets a placeholder holder over the
        // divider layout.
        val holder: BaseViewHolder = when (viewType) {
            R.layout.item_autocomplete_context -> ContextViewHolder(
                context.inflateView(
                    R.layout.item_autocomplete_context,
                    parent
                )
            )
            R.layout.item_autocomplete_address -> AddressViewHolder(
                context.inflateView(R.layout.item_autocomplete_address, parent)
            )
            R.layout.item_autocomplete_spot -> SuggestionSpotViewHolder(
                context.inflateView(R.layout.item_autocomplete_spot, parent)
            )
            else -> PlaceholderViewHolder(context.inflateView(R.layout.item_autocomplete_divider, parent))
        }

        // Only data rows get a listener, so dividers never reach onClick.
        if (holder !is PlaceholderViewHolder) {
            holder.itemView.setOnClickListener(ItemClickListener(holder, this))
        }

        return holder
    }

    override fun getItemCount(): Int {
        return list.size
    }

    override fun getItemId(position: Int): Long {
        return list[position].id
    }

    override fun getItemViewType(position: Int): Int {
        // With no else, this compiles only while the four branches cover every AutocompleteItem
        // subtype.
        return when (list[position]) {
            is DividerModel -> R.layout.item_autocomplete_divider
            is ContextModel -> R.layout.item_autocomplete_context
            is AddressModel -> R.layout.item_autocomplete_address
            is SuggestionSpotModel -> R.layout.item_autocomplete_spot
        }
    }

    private class ItemClickListener(
        private val holder: BaseViewHolder,
        private val adapter: AutocompleteAdapter
    ) : View.OnClickListener {

        override fun onClick(view: View) {
            // The position is read at click time, so it follows rows that have moved. NO_POSITION
            // means the holder is no longer tied to an item, and the tap is dropped.
            val pos = holder.adapterPosition
            if (pos != RecyclerView.NO_POSITION)
                adapter.onClick(adapter.list[pos])
        }
    }
}
