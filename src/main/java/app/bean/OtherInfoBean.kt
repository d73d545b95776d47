/*
 * An InfoBean with no extra fields, set apart only by view type 15.
 */
package app.bean

class OtherInfoBean : InfoBean() {

    override fun getViewType() = 15
}
