/*
 * Holds a mutable list of user scores together with an integer index.
 */
package app.model

class ItemCollection {
    var index: Int = 0
    val items: ArrayList<UserScore> = ArrayList()
}
