/*
 * Groups a transaction list with a count that is kept separately from the list's size.
 */
package app.model

import app.data.models.TransactionBean

class ItemHolder {
    var items = ArrayList<TransactionBean>()
    var count: Int = 0
}
