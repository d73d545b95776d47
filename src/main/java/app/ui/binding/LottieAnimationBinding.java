/*
 * Binds the lottie_animation layout, whose root is itself a LottieAnimationView, so no child
 * lookup happens and both fields refer to the same instance. inflate creates the view, and bind
 * checks it for null and casts it.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.airbnb.lottie.LottieAnimationView;
import fr.belsavel.belsavel.R;

public final class LottieAnimationBinding {
    @NonNull
    private final LottieAnimationView rootView;

    @NonNull
    public final LottieAnimationView animationView;

    private LottieAnimationBinding(@NonNull LottieAnimationView rootView, @NonNull LottieAnimationView animationView) {
        this.rootView = rootView;
        this.animationView = animationView;
    }

    @NonNull
    public LottieAnimationView getRoot() {
        return rootView;
    }

    @NonNull
    public static LottieAnimationBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent, boolean attachToParent) {
        View root = inflater.inflate(R.layout.lottie_animation, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static LottieAnimationBinding bind(@NonNull View rootView) {
        // Unlike a lookup-based bind there is no missing-id path: a null root throws at once, and
        // a root of another type fails with a ClassCastException on the cast below.
        if (rootView == null) {
            throw new NullPointerException("rootView");
        }

        // The root view itself is the animation view.
        LottieAnimationView animationView = (LottieAnimationView) rootView;

        return new LottieAnimationBinding((LottieAnimationView) rootView, animationView);
    }
}
