package utils

import android.content.Context
import android.widget.EditText
import com.google.android.material.textfield.TextInputLayout

/** Gives a search field of a list its clear button, shown while the field holds text. */
object TextInputHelper {
    fun attach(context: Context, layout: TextInputLayout, editText: EditText) {
        layout.endIconMode = TextInputLayout.END_ICON_CLEAR_TEXT
        layout.setEndIconOnClickListener { editText.text?.clear() }
    }
}
