/*
 * Wraps a nullable UserPartnerBean as a displayable item whose getViewType returns 43.
 */
package app.bean

import app.data.models.UserPartnerBean
import app.adapter.DisplayableItem

class DetailItem(val detail: UserPartnerBean?) : DisplayableItem {
    override fun getViewType() = 43
}
