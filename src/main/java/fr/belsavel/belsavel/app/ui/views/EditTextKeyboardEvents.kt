/*
 * Extends a Material text input so that keyboard and touch events reach small listener interfaces:
 * the editor action, the back key while the keyboard is up, delete key presses and touch releases.
 * Each listener is optional, set through its setter, and called only when present. Every listener
 * registered in init returns false, so the view's normal editing, cursor and keyboard handling
 * still run after the callbacks.
 */
package fr.belsavel.belsavel.app.ui.views

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.util.AttributeSet
import android.view.KeyEvent
import android.view.MotionEvent
import android.view.View
import android.view.inputmethod.EditorInfo
import android.widget.TextView
import com.google.android.material.textfield.TextInputEditText

/**
 * This class provides custom keyboard and interaction events
 */
@SuppressLint("ClickableViewAccessibility")
class EditTextKeyboardEvents @JvmOverloads constructor(context: Context, attrs: AttributeSet?)
    : TextInputEditText(context, attrs, 2130969035) {

    /**
     * When true, getAutofillType reports AUTOFILL_TYPE_NONE, so the autofill framework skips this
     * field.
     */
    var disableAutofill = true
    override fun getAutofillType(): Int {
        return if(disableAutofill){
            AUTOFILL_TYPE_NONE
        } else{
            super.getAutofillType()
        }
    }

    private var keyboardListener: EditTextKeyboardListener? = null
    private var sendListener: SendListener? = null
    private var deleteListener: DeleteListener? = null

    /**
     * Selection end captured on delete key down and reported on key up, so the listener gets the
     * cursor position from before the deletion.
     */
    private var deleteCursorPosition = 0

    init {
        setOnEditorActionListener(){ view: TextView, actionId: Int, _: KeyEvent? ->
            if(actionId == EditorInfo.IME_ACTION_DONE || actionId == EditorInfo.IME_ACTION_SEND) {

                keyboardListener?.onEditorDone()
                // Focus is dropped only above API 28; on older versions the field keeps focus
                // after Done or Send.
                if(Build.VERSION.SDK_INT > Build.VERSION_CODES.P) {
                    clearFocus()
                }

                // Send reaches onEditorDone as well as onSendPressed, in that order.
                if(actionId == EditorInfo.IME_ACTION_SEND) {
                    sendListener?.onSendPressed()
                }
            }
            return@setOnEditorActionListener false
        }

        setOnKeyListener { _: View?, keyCode: Int, event: KeyEvent? ->
            if(keyCode == KeyEvent.KEYCODE_DEL) {
                if (event != null && event.action == KeyEvent.ACTION_DOWN) {
                    deleteCursorPosition = selectionEnd
                } else if (event != null && event.action == KeyEvent.ACTION_UP) {
                    deleteListener?.onDeleteKeyReleased(deleteCursorPosition)
                }
            }
            return@setOnKeyListener false
        }

        setOnTouchListener { _: View?, event: MotionEvent ->
            if(event.action == MotionEvent.ACTION_UP) {
                keyboardListener?.onTouchReleased()
            }
            return@setOnTouchListener false
        }
    }

    /**
     * Back key up runs onEditorDone and clears focus, then the event still goes through the normal
     * pre-IME handling because super's result is returned.
     */
    override fun onKeyPreIme(keyCode: Int, event: KeyEvent?): Boolean {

        //This is used to catch the EditText being closed by user hitting back button
        if(event != null && event.keyCode == KeyEvent.KEYCODE_BACK
                && event.action == KeyEvent.ACTION_UP){
            keyboardListener?.onEditorDone()
            clearFocus()
        }

        return super.onKeyPreIme(keyCode, event)
    }

    fun setOnEditTextDeleteListener(listener: DeleteListener) {
        deleteListener = listener
    }

    fun setOnEditTextKeyboardListener(listener: EditTextKeyboardListener) {
        keyboardListener = listener
    }

    fun setOnEditTextSendListener(listener: SendListener) {
        // Replaces imeOptions so the keyboard shows a Send action, which the editor listener in
        // init routes to sendListener.
        imeOptions = EditorInfo.IME_ACTION_SEND
        sendListener = listener
    }
}
