/*
 * A displayable item holding no data whose getViewType always returns 42.
 */
package app.bean

import app.adapter.DisplayableItem

class PlainItem : DisplayableItem
{
    override fun getViewType(): Int {
        return 42
    }
}
