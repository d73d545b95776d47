/*
 * Shows address-autocomplete rows in a RecyclerView and reports taps on them. setItems swaps in a
 * list of PoiBean items. Each item's own viewType decides which holder onCreateViewHolder builds:
 * a label-only header or a row with a label and an icon. onBindViewHolder then fills that holder
 * from the item's concrete bean class. Clicks reach ItemClickListener through the bean stored in
 * the row view's tag during binding.
 */
package fr.belsavel.belsavel.app.ui.screens.account.poi.addressAutocomplete

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.ui.binding.LabelImageItemBinding
import app.ui.binding.LabelMediumItemBinding
import fr.belsavel.belsavel.R
import app.model.AddressBean.AddressType
import app.poi.PoiBean
import app.poi.PoiCurrentLocationBean
import app.poi.PoiKindBean as PoiHeaderBean
import app.poi.PoiRecentBean
import app.poi.PoiSavedBean
import app.poi.PoiSearchResultBean
import app.poi.PoiUserBean
import app.poi.PoiUserBean.PoiUserKind

/**
 * Adapter to display items matching user's search
 */
class AddressAutocompleteAdapter(
    private val context: Context,
    private val onAddressItemClickListener: ItemClickListener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    /**
     * Replaced as a whole by setItems and indexed directly by adapter position.
     */
    private var items: List<PoiBean> = emptyList()

    /**
     * The generic bound lets callers pass a list of any PoiBean subtype. notifyDataSetChanged
     * redraws every row because no finer change is reported.
     */
    fun <T : PoiBean> setItems(result: List<T>) {
        this.items = result
        notifyDataSetChanged()
    }

    override fun getItemCount(): Int {
        return items.size
    }

    /**
     * onCreateViewHolder only builds holders for 27 and 49, so every item's viewType must be one
     * of those.
     */
    override fun getItemViewType(position: Int): Int {
        return try {
            items[position].viewType
        } catch (e: ArrayIndexOutOfBoundsException) {
            6
        }
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder) {
            is HeaderViewHolder -> {
                // Assumes that any item at a header position is a PoiKindBean. PICKUP and DROPOFF
                // each get their own label, and any other kind gets the profile location label.
                val headerPoi = items[position] as PoiHeaderBean
                val label = when (headerPoi.kind) {
                    AddressType.PICKUP -> context.getString(R.string.address_autocomplete_label_on)
                    AddressType.DROPOFF -> context.getString(R.string.address_autocomplete_label_to)
                    else -> context.getString(R.string.profile_location_label)
                }
                holder.itemBinding.label.text = label
            }
            is PoiViewHolder -> {
                val poiBean = items[position]
                // Stores the bound bean on the row so the single listener set in PoiViewHolder's
                // init reads the row's current item, even after the holder is recycled for another
                // position.
                holder.itemBinding.root.tag = poiBean
                when (poiBean) {
                    is PoiSearchResultBean -> {
                        // Clears the icon because a recycled row may still show the icon of an
                        // item bound to it earlier.
                        holder.itemBinding.icon.setImageDrawable(null)
                        holder.itemBinding.label.text = poiBean.description
                    }
                    is PoiUserBean -> {
                        holder.itemBinding.label.text = poiBean.name
                        // draw corresponding icon
                        when (poiBean.kind) {
                            PoiUserKind.home -> holder.itemBinding.icon.setImageResource(R.drawable.ic_location_favourite_home)
                            PoiUserKind.work -> holder.itemBinding.icon.setImageResource(R.drawable.ic_location_favourite_work)
                            else -> holder.itemBinding.icon.setImageResource(R.drawable.ic_location_favourite_other)
                        }

                    }
                    is PoiRecentBean -> {
                        // Recent and current-location rows show fixed strings rather than any text
                        // from the bean.
                        holder.itemBinding.icon.setImageResource(R.drawable.ic_access_time_black_24dp)
                        holder.itemBinding.label.text = context.getString(R.string.profile_location_recent)
                    }
                    is PoiCurrentLocationBean -> {
                        holder.itemBinding.icon.setImageResource(R.drawable.ic_location_current)
                        holder.itemBinding.label.text = context.getString(R.string.profile_location_where_i_am)
                    }
                    is PoiSavedBean -> {
                        holder.itemBinding.icon.setImageResource(R.drawable.ic_location_on_24px)
                        holder.itemBinding.label.text = poiBean.description
                    }
                    else -> {
                    }
                }

            }
        }

    }


    /**
     * Value 27 builds a header from the label-only layout, 49 builds a clickable POI row, and any
     * other value throws. Inflation passes attachToRoot false because RecyclerView attaches the
     * view itself.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        return when (viewType) {
            27 -> {
                val layoutBinding = LabelMediumItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                HeaderViewHolder(layoutBinding)
            }
            49 -> {
                val layoutBinding = LabelImageItemBinding.inflate(
                    LayoutInflater.from(parent.context),
                    parent,
                    false
                )
                PoiViewHolder(layoutBinding)
            }

            else -> {
                throw RuntimeException("there is no type that matches the type $viewType + make sure your using types correctly")
            }
        }
    }

    inner class HeaderViewHolder(val itemBinding: LabelMediumItemBinding) :
        RecyclerView.ViewHolder(itemBinding.root)

    inner class PoiViewHolder(val itemBinding: LabelImageItemBinding) :
        RecyclerView.ViewHolder(itemBinding.root), View.OnClickListener {

        /**
         * The click listener is set once per holder rather than on every bind, and header holders
         * never get one.
         */
        init {
            itemBinding.root.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            // The tag is the bean set by the most recent onBindViewHolder for this row.
            val item = view.tag as PoiBean
            onAddressItemClickListener.onItemClick(item)
        }
    }

    /**
     * Receives the bean of a tapped POI row. Header rows are never passed here.
     */
    interface ItemClickListener {
        fun onItemClick(item: PoiBean)
    }
}
