/*
 * Adds one optional note string to InfoBean, reported with view type 26.
 */
package app.bean

class NoteInfoBean : InfoBean() {


    var note: String? = null
    override fun getViewType() = 26
}
