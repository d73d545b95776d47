package app.poi

import app.model.AddressBean
import app.ui.DisplayableItem

/**
 * Only the view type is overridden. Parcel and JSON handling are inherited, and neither writes
 * kind.
 */
class PoiKindBean(
    val kind: AddressBean.AddressType?
) : PoiBean(), DisplayableItem {
    override val viewType: Int
        get() = 27
}
