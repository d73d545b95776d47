/*
 * An InfoBean that adds no fields; its getViewType returns 18.
 */
package app.bean

class TextInfoBean : InfoBean() {

    override fun getViewType() = 18

}
