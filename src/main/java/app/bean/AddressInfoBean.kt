/*
 * Adds optional code, city, address, region and postal code fields to InfoBean, with view type 34.
 */
package app.bean

class AddressInfoBean : InfoBean() {

    var code: String? = null
    var city: String? = null
    var address: String? = null
    var region: String? = null
    var postalCode: String? = null


    override fun getViewType() = 34
}
