/*
 * An InfoBean subclass that adds no fields; only its view type, 21, sets it apart.
 */
package app.bean

class ExtraInfoBean : InfoBean() {
    override fun getViewType() = 21
}
