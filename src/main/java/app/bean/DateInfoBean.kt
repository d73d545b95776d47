/*
 * Adds an optional date, a PoiUserBean location and a label to InfoBean, with view type 25.
 */
package app.bean

import app.poi.PoiUserBean
import java.util.Date

class DateInfoBean : InfoBean() {

    var date: Date? = null
    var location: PoiUserBean? = null
    var label: String? = null
    override fun getViewType() = 25
}
