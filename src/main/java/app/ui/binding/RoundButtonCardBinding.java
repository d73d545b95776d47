/*
 * Binds the round_button_card layout, whose root is a CardView containing a round primary button.
 * bind reuses the root as cardView, so rootView and cardView are the same object, and it looks up
 * only the button. When the button is absent, bind throws a NullPointerException that names its
 * id.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.cardview.widget.CardView;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelPrimaryRoundButton;

import androidx.viewbinding.ViewBindings;

public final class RoundButtonCardBinding {
    @NonNull
    private final CardView rootView;

    @NonNull
    public final CardView cardView;

    @NonNull
    public final BelsavelPrimaryRoundButton roundButton;

    private RoundButtonCardBinding(@NonNull CardView rootView, @NonNull CardView cardView, @NonNull BelsavelPrimaryRoundButton roundButton) {
        this.rootView = rootView;
        this.cardView = cardView;
        this.roundButton = roundButton;
    }

    @NonNull
    public CardView getRoot() {
        return rootView;
    }

    @NonNull
    public CardView getRootView() {
        return rootView;
    }

    @NonNull
    public static RoundButtonCardBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.round_button_card, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static RoundButtonCardBinding bind(@NonNull View rootView) {
        // The root view itself is the card; only the button has to be looked up.
        int id;
        missingId: {
            // This cast runs before any lookup, so a root that is not a CardView fails with a
            // ClassCastException before the button is searched for.
            CardView cardView = (CardView) rootView;

            id = R.id.round_button_card_round_button;
            BelsavelPrimaryRoundButton roundButton = ViewBindings.findChildViewById(rootView, id);
            if (roundButton == null) {
                break missingId;
            }

            return new RoundButtonCardBinding((CardView) rootView, cardView, roundButton);
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
