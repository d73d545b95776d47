package app.bean

import android.content.Intent
import app.adapter.DisplayableItem

/**
 * Base of the info beans; each subclass supplies its own view type.
 */
abstract class InfoBean : DisplayableItem {
    var title: String? = null
    var body: String? = null

    var intent: Intent? = null
    /**
     * Defaults to false. Every other field here starts null, and subclasses add only their own
     * fields.
     */
    var isClosable: Boolean = false

    override fun toString(): String {
        return "InfoBean(" +
                "type=$title, " +
                "body=$body, " +
                "ite=$intent, " +
                "isClosable=$isClosable" +
                ")"
    }

    companion object
}
