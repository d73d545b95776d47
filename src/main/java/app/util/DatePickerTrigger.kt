package app.util

import android.content.Context
import android.graphics.drawable.Drawable
import android.view.Menu
import android.view.MenuItem
import android.view.View
import android.widget.ImageView
import android.widget.PopupMenu
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

/**
 * Opens a pop-up menu of choices from a field. A click on the field lists the items, a label and an
 * icon each, the item id being the item's position; the chosen item's icon goes into the field's
 * image and the item is handed to the listener.
 */
object DatePickerTrigger {
    /** Told of the code typed across the fields given to bind, once every field holds a character. */
    interface Listener {
        fun onRecaptchaToken(result: String)
    }

    /**
     * Joins one-character fields into one code entry: a character typed moves the focus to the next
     * field, and once all are filled the listener gets the code, the fields read in order.
     */
    fun bind(activity: android.app.Activity?, listener: Listener, vararg fields: android.widget.EditText) {
        fields.forEachIndexed { index, field ->
            field.addTextChangedListener(object : android.text.TextWatcher {
                override fun beforeTextChanged(s: CharSequence?, start: Int, count: Int, after: Int) {}
                override fun onTextChanged(s: CharSequence?, start: Int, before: Int, count: Int) {}
                override fun afterTextChanged(s: android.text.Editable?) {
                    if (s.isNullOrEmpty()) return
                    if (index < fields.size - 1) fields[index + 1].requestFocus()
                    if (fields.all { it.text.isNotEmpty() }) listener.onRecaptchaToken(fields.joinToString("") { it.text.toString() })
                }
            })
        }
    }

    interface OnItemSelectedListener {
        fun onItemSelected(item: MenuItem)
    }

    /** A menu listener that may take the choice under either name. */
    interface MenuItemListener : OnItemSelectedListener {
        fun onMenuItemSelected(item: MenuItem) {}

        override fun onItemSelected(item: MenuItem) = onMenuItemSelected(item)
    }

    interface FieldClickListener {
        fun onFieldClick(editText: TextInputEditText) = onPlaceFieldClick(editText)

        /** The tap on a place field, under the name some screens give it. */
        fun onPlaceFieldClick(editText: TextInputEditText) {}
    }

    /** attach, under the name some screens call it by. */
    fun bindFieldClick(activity: Any?, editText: TextInputEditText, listener: FieldClickListener) =
        attach(activity, editText, listener)

    /** showSelectionMenu, under the name some screens call it by. */
    fun showMenu(
        activity: Any?,
        context: Context?,
        editText: TextInputEditText,
        items: List<Pair<Pair<String, Drawable?>, Any?>>,
        listener: MenuItemListener,
    ) = showSelectionMenu(activity, context, editText, items, listener)

    /**
     * Makes the field a trigger: it takes no typing, and a tap on it is handed to the listener.
     */
    fun attach(activity: Any?, editText: TextInputEditText, listener: FieldClickListener) {
        editText.isFocusable = false
        editText.isCursorVisible = false
        editText.setOnClickListener { listener.onFieldClick(editText) }
    }

    /**
     * Makes the field open a pop-up menu of the items' labels; the item id is the item's position,
     * and the chosen label fills the field.
     */
    fun showSelectionMenu(
        activity: Any?,
        context: Context?,
        editText: TextInputEditText,
        items: List<Pair<Pair<String, Any?>, Any?>>,
        listener: MenuItemListener,
    ) {
        attach(activity, editText, object : FieldClickListener {
            override fun onFieldClick(editText: TextInputEditText) {
                val popup = PopupMenu(context ?: editText.context, editText)
                items.forEachIndexed { index, item -> popup.menu.add(Menu.NONE, index, index, item.first.first) }
                popup.setOnMenuItemClickListener { menuItem ->
                    // The chosen label goes into the field before the listener hears of it.
                    editText.setText(items[menuItem.itemId].first.first)
                    listener.onItemSelected(menuItem); true
                }
                popup.show()
            }
        })
    }

    fun setFieldClickListener(activity: Any?, editText: TextInputEditText, listener: FieldClickListener) =
        attach(activity, editText, listener)

    fun showDropdownMenu(
        activity: Any?,
        context: Context?,
        editText: TextInputEditText,
        items: List<Pair<Pair<String, Any?>, Any?>>,
        listener: MenuItemListener,
    ) = showSelectionMenu(activity, context, editText, items, listener)

    /**
     * A search field: its end icon clears the typed text.
     */
    // The same triggers under the other names their callers use.
    val instance get() = this
    fun register(activity: Any?, editText: TextInputEditText, listener: FieldClickListener) = attach(activity, editText, listener)
    fun attachFieldClickListener(activity: Any?, editText: TextInputEditText, listener: FieldClickListener) = attach(activity, editText, listener)
    fun attachDropdownMenu(activity: Any?, context: Context?, editText: TextInputEditText, items: List<Pair<Pair<String, Drawable?>, Any?>>, listener: MenuItemListener) =
        showSelectionMenu(activity, context, editText, items, listener)
    fun setupTextInput(context: Context, textInputLayout: TextInputLayout, editText: TextInputEditText) = setupField(context, textInputLayout, editText)
    fun attach(context: Context, textInputLayout: TextInputLayout, editText: TextInputEditText) = setupField(context, textInputLayout, editText)

    fun setupField(context: Context, textInputLayout: TextInputLayout, editText: TextInputEditText) {
        textInputLayout.endIconMode = TextInputLayout.END_ICON_CLEAR_TEXT
    }

    fun attachMenu(
        context: Context,
        imageView: ImageView,
        anchor: View,
        items: List<Pair<Pair<String, Drawable?>, Any>>,
        listener: OnItemSelectedListener,
    ) {
        anchor.setOnClickListener {
            val popup = PopupMenu(context, anchor)
            items.forEachIndexed { index, item ->
                popup.menu.add(Menu.NONE, index, index, item.first.first).icon = item.first.second
            }
            popup.setOnMenuItemClickListener { menuItem ->
                imageView.setImageDrawable(items[menuItem.itemId].first.second)
                listener.onItemSelected(menuItem)
                true
            }
            popup.show()
        }
    }
}
