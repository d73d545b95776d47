/*
 * Extension functions that hand DatePickerTrigger's work to setupField, attach and
 * showSelectionMenu, keeping no state of their own. The setup names only give the layout a
 * clear-text end icon. The click names make the field a tap trigger. The popup names go through
 * showDropdown, which keeps only Drawable icons before building the menu.
 */
package app.util

import android.content.Context
import android.graphics.drawable.Drawable
import com.google.android.material.textfield.TextInputEditText
import com.google.android.material.textfield.TextInputLayout

// DatePickerTrigger's field and menu triggers under the other names that screens call them by.

fun DatePickerTrigger.attachTo(context: Context, textInputLayout: TextInputLayout, editText: TextInputEditText) =
    setupField(context, textInputLayout, editText)

/**
 * Like attachTo, this passes the context and field through, but setupField uses only the layout.
 */
fun DatePickerTrigger.setup(context: Context, textInputLayout: TextInputLayout, editText: TextInputEditText) =
    setupField(context, textInputLayout, editText)

/**
 * The field stops taking focus and showing a cursor, so a tap reaches listener.onFieldClick
 * instead of opening the keyboard.
 */
fun DatePickerTrigger.setOnFieldClickListener(activity: Any?, editText: TextInputEditText, listener: DatePickerTrigger.FieldClickListener) =
    attach(activity, editText, listener)

/**
 * This does the same as setOnFieldClickListener, and each call replaces any click listener the
 * field had before.
 */
fun DatePickerTrigger.attachClickListener(activity: Any?, editText: TextInputEditText, listener: DatePickerTrigger.FieldClickListener) =
    attach(activity, editText, listener)

/** Items are a label with an optional icon, and a value; a label's second part that is no Drawable shows no icon. */
fun DatePickerTrigger.showDropdown(
    activity: Any?,
    context: Context?,
    editText: TextInputEditText?,
    items: List<Pair<Pair<String, Any?>, Any?>>,
    listener: DatePickerTrigger.MenuItemListener,
) = showSelectionMenu(activity, context, editText!!, items.map { Pair(Pair(it.first.first, it.first.second as? Drawable), it.second) }, listener)

/**
 * editText must not be null, because showDropdown asserts it with !! and a null field throws
 * before any menu is set up.
 */
fun DatePickerTrigger.showPopupMenu(
    activity: Any?,
    context: Context?,
    editText: TextInputEditText?,
    items: List<Pair<Pair<String, Any?>, Any?>>,
    listener: DatePickerTrigger.MenuItemListener,
) = showDropdown(activity, context, editText, items, listener)

/**
 * items is mapped into a new list on this call, so later changes to the caller's list never reach
 * the menu, which is built only when the field is tapped.
 */
fun DatePickerTrigger.setupPopupMenu(
    activity: Any?,
    context: Context?,
    editText: TextInputEditText?,
    items: List<Pair<Pair<String, Any?>, Any?>>,
    listener: DatePickerTrigger.MenuItemListener,
) = showDropdown(activity, context, editText, items, listener)
