/*
 * Place entry holding an address type, shown as row type 27.
 */
package app.poi

import app.model.AddressBean
import app.adapter.DisplayableItem

class PoiKindBean(
    val kind: AddressBean.AddressType?
) : PoiBean(), DisplayableItem {
    override fun getViewType(): Int
        = 27
}
