/*
 * Shows a user's points of interest in a RecyclerView, followed by one extra footer row inflated
 * from image_card. The fragment fills the list through replacePois and then has to call
 * notifyDataSetChanged itself. Each bound row stores its PoiUserBean in the root view's tag, and a
 * tap reads that tag back and hands the bean to the OnPoiItemClickListener given at construction.
 */
package fr.belsavel.belsavel.app.ui.screens.account.poi.list

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.poi.PoiUserBean
import app.ui.binding.PoiItemBinding
import fr.belsavel.belsavel.R

class PoiListAdapter(private val onPoiItemClickListener: OnPoiItemClickListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private lateinit var context: Context

    companion object {
        /**
         * The values only need to differ from each other; getItemViewType returns them and
         * onCreateViewHolder maps them back to holders.
         */
        private const val TYPE_ITEM = 3
        private const val TYPE_FOOTER = 6
    }

    /**
     * replacePois copies the elements in, so later adding or removing in the caller's list does
     * not reach the adapter.
     */
    private var items = ArrayList<PoiUserBean>()

    /**
     * Clears and refills without notifying RecyclerView; the caller is responsible for the redraw.
     */
    fun replacePois(poiList: ArrayList<PoiUserBean>) {
        items.clear()
        items.addAll(poiList)
    }

    inner class PoiViewHolder(
            val itemBinding: PoiItemBinding,
    ) : RecyclerView.ViewHolder(itemBinding.root), View.OnClickListener {

        init {
            itemBinding.root.setOnClickListener(this)
        }

        override fun onClick(view: View) {
            // Relies on bindItem having set the tag; the cast fails if the tag is not a
            // PoiUserBean.
            onPoiItemClickListener.onPoiItemClick(view.tag as PoiUserBean)
        }
    }

    override fun getItemViewType(position: Int): Int {
        // The footer sits just past the last item: with 3 items, positions 0 to 2 are items and
        // position 3 is the footer.
        return if (position == items.size) {
            TYPE_FOOTER
        } else {
            TYPE_ITEM
        }
    }

    override fun getItemCount(): Int {
        // One more than the list for the footer, so an empty list still shows the footer alone.
        return items.size + 1
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // Footer holders have nothing to bind.
        if (holder is PoiViewHolder) {
            bindItem(holder, position)
        }
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Cached for the footer inflation below.
        context = parent.context

        return when (viewType) {
            TYPE_ITEM -> {
                PoiViewHolder(
                    PoiItemBinding.inflate(
                        LayoutInflater.from(parent.context),
                        parent,
                        false
                    )
                )
            }
            TYPE_FOOTER -> {
                return FooterViewHolder(
                    LayoutInflater.from(context)
                        .inflate(R.layout.image_card, parent, false)
                )
            }
            else -> throw RuntimeException(
                "there is no type that matches the type " + viewType
                        + " + make sure your using types correctly"
            )
        }
    }

    /**
     * position is always below items.size here, since the last position yields a footer holder
     * instead.
     */
    private fun bindItem(viewHolder: PoiViewHolder, position: Int) {

        /*********************************************************************************************
         * CONFIGURE ITEM VIEW
         *********************************************************************************************/

        if (items.size > 0) {

            val poi = items[position]

            viewHolder.itemBinding.root.tag = poi

            // set poi icon
            if (PoiUserBean.PoiUserKind.home == poi.kind)
                // A null kind sets no icon, so a recycled view keeps the icon of the item it
                // showed before.
                viewHolder.itemBinding.iconView.setImageResource(R.drawable.ic_location_favourite_home)
            else if (PoiUserBean.PoiUserKind.work == poi.kind)
                viewHolder.itemBinding.iconView.setImageResource(R.drawable.ic_location_favourite_work)
            else if (PoiUserBean.PoiUserKind.other == poi.kind)
                viewHolder.itemBinding.iconView.setImageResource(R.drawable.ic_location_favourite_other)

            // poi name
            viewHolder.itemBinding.mediumLabelView.text = poi.name

            // poi description
            viewHolder.itemBinding.descriptionView.text = poi.description
        }
    }

    inner class FooterViewHolder(v: View) :
        RecyclerView.ViewHolder(v)

    interface OnPoiItemClickListener {
        fun onPoiItemClick(poi: PoiUserBean?)
    }
}
