/*
 * Binds the picker_dialog layout: a ScrollView with two dialog buttons, a toggle group, hour and
 * minute NumberPickers, a content layout and a title. inflate builds the tree and hands it to
 * bind. bind verifies all seven children in order, returning an instance only when every one is
 * present and otherwise throwing with the name of the first missing ID.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.NumberPicker;
import android.widget.ScrollView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelButtonToggleGroup;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelDialogButton;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelDialogTitleView;

import androidx.viewbinding.ViewBindings;

public final class PickerDialogBinding {
    private final ScrollView root;
    /**
     * Filled from the first_button ID; cancelButton below comes from second_button.
     */
    public final BelsavelDialogButton okButton;
    public final BelsavelDialogButton cancelButton;
    public final BelsavelButtonToggleGroup toggleGroup;
    /**
     * Both pickers are plain NumberPicker views. Nothing here sets their ranges, so the values
     * they offer come from the layout or from the caller.
     */
    public final NumberPicker hourPicker;
    public final NumberPicker minutePicker;
    public final LinearLayout contentLayout;
    public final BelsavelDialogTitleView dialogTitle;

    private PickerDialogBinding(ScrollView root, BelsavelDialogButton okButton,
            BelsavelDialogButton cancelButton, BelsavelButtonToggleGroup toggleGroup,
            NumberPicker hourPicker, NumberPicker minutePicker, LinearLayout contentLayout,
            BelsavelDialogTitleView dialogTitle) {
        this.root = root;
        this.okButton = okButton;
        this.cancelButton = cancelButton;
        this.toggleGroup = toggleGroup;
        this.hourPicker = hourPicker;
        this.minutePicker = minutePicker;
        this.contentLayout = contentLayout;
        this.dialogTitle = dialogTitle;
    }

    /**
     * Each ID goes into id before its lookup, so a failed check leaves id naming that child. For
     * example, if the buttons, toggle group and hour picker exist but minute_picker does not, the
     * message names minute_picker and content_layout and dialog_title are never searched. A child
     * found with a different class than declared throws ClassCastException instead.
     */
    public static PickerDialogBinding bind(View view) {
        int id;
        id = R.id.first_button;
        BelsavelDialogButton okButton = ViewBindings.findChildViewById(view, R.id.first_button);
        if (okButton != null) {
            id = R.id.second_button;
            BelsavelDialogButton cancelButton = ViewBindings.findChildViewById(view, R.id.second_button);
            if (cancelButton != null) {
                id = R.id.toggle_group;
                BelsavelButtonToggleGroup toggleGroup = ViewBindings.findChildViewById(view, R.id.toggle_group);
                if (toggleGroup != null) {
                    id = R.id.hour_picker;
                    NumberPicker hourPicker = ViewBindings.findChildViewById(view, R.id.hour_picker);
                    if (hourPicker != null) {
                        id = R.id.minute_picker;
                        NumberPicker minutePicker = ViewBindings.findChildViewById(view, R.id.minute_picker);
                        if (minutePicker != null) {
                            id = R.id.content_layout;
                            LinearLayout contentLayout = ViewBindings.findChildViewById(view, R.id.content_layout);
                            if (contentLayout != null) {
                                id = R.id.dialog_title;
                                BelsavelDialogTitleView dialogTitle = ViewBindings.findChildViewById(view, R.id.dialog_title);
                                if (dialogTitle != null) {
                                    // The root is cast to ScrollView only after all seven lookups
                                    // succeed.
                                    return new PickerDialogBinding((ScrollView) view, okButton, cancelButton, toggleGroup, hourPicker, minutePicker, contentLayout, dialogTitle);
                                }
                            }
                        }
                    }
                }
            }
        }
        // Resolves id to its resource name for the message; it is the first missing ID in lookup
        // order.
        String resourceName = view.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(resourceName));
    }

    public static PickerDialogBinding inflate(LayoutInflater inflater, ViewGroup parent,
            boolean attachToParent) {
        // Inflated unattached so parent only contributes layout params; attaching happens on the
        // next lines, and a null parent with attachToParent true throws there.
        View root = inflater.inflate(R.layout.picker_dialog, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public ScrollView getRoot() {
        return root;
    }
}
