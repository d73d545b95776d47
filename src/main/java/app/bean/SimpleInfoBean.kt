/*
 * An InfoBean with no extra fields, set apart only by view type 8.
 */
package app.bean

class SimpleInfoBean : InfoBean() {

    override fun getViewType() = 8

}
