/*
 * Binds the lottie_screen layout, a ScrollView root holding a RelativeLayout container, a Lottie
 * animation view and an image. bind resolves the container, the animation and the image in that
 * order, throwing with the first missing id. It casts the root only after all three are found.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;

import com.airbnb.lottie.LottieAnimationView;

import androidx.viewbinding.ViewBindings;
import fr.belsavel.belsavel.R;

public final class LottieScreenBinding {
	private final ScrollView root;

	public final RelativeLayout container;

	public final LottieAnimationView animation;

	public final ImageView icon;

	private LottieScreenBinding(ScrollView rootView, RelativeLayout container,
			LottieAnimationView animation, ImageView icon) {
		this.root = rootView;
		this.container = container;
		this.animation = animation;
		this.icon = icon;
	}

	public ScrollView getRoot() {
		return root;
	}

	public static LottieScreenBinding bind(View rootView) {
		// A failed lookup breaks out with the id of the missing view.
		int id;
		missingId: {
			// Unlike ImageLabelRowBinding, where the container is the root, here the container is
			// found by id among rootView's views.
			id = R.id.lottie_screen_container;
			RelativeLayout container = ViewBindings.findChildViewById(rootView, id);
			if (container == null) {
				break missingId;
			}

			id = R.id.animation;
			LottieAnimationView animation = ViewBindings.findChildViewById(rootView, id);
			if (animation == null) {
				break missingId;
			}

			// The image comes from image_message_image_view. The view with that id in this layout
			// must be an ImageView or a subclass of it.
			id = R.id.image_message_image_view;
			ImageView icon = ViewBindings.findChildViewById(rootView, id);
			if (icon == null) {
				break missingId;
			}

			return new LottieScreenBinding((ScrollView) rootView, container, animation, icon);
		}
		String missingId = rootView.getResources().getResourceName(id);
		throw new NullPointerException("Missing required view with ID: ".concat(missingId));
	}

	public static LottieScreenBinding inflate(LayoutInflater inflater, ViewGroup parent,
			boolean attachToParent) {
		// A null parent works only with attachToParent false, since attaching calls
		// parent.addView.
		View root = inflater.inflate(R.layout.lottie_screen, parent, false);
		if (attachToParent) {
			parent.addView(root);
		}
		return bind(root);
	}
}
