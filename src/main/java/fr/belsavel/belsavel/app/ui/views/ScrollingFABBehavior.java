/*
 * Moves a floating action button in step with an app bar inside a CoordinatorLayout. The
 * coordinator calls layoutDependsOn to register any AppBarLayout as a dependency, then calls
 * onDependentViewChanged whenever that bar moves, which sets the button's vertical translation
 * from the bar's y position.
 */
package fr.belsavel.belsavel.app.ui.views;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;

import androidx.coordinatorlayout.widget.CoordinatorLayout;

import com.google.android.material.appbar.AppBarLayout;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import utils.DisplayUtils;

/**
 * Show the FAB at the bottom of the toolbar when it is expanded, but slide it down as
 * it gets collapsed
 */
public class ScrollingFABBehavior extends FloatingActionButton.Behavior {

    /**
     * Screen height in pixels, used as the divisor that turns the app bar's y into a fraction.
     */
    private int maxScrollHeight;

    public ScrollingFABBehavior(Context context, AttributeSet attrs) {
        super();
        maxScrollHeight = DisplayUtils.getScreenHeight(context);
    }

    @Override
    public boolean onDependentViewChanged(CoordinatorLayout parent, FloatingActionButton child, View dependency) {
        boolean dependencyChangedHandled = super.onDependentViewChanged(parent, child, dependency);
        if (dependency instanceof AppBarLayout) {
            int bottomMargin = ((CoordinatorLayout.LayoutParams) child.getLayoutParams()).bottomMargin;
            // Example: a 56px button with a 16px margin and the bar at y -480 on a 1920px screen
            // gives -72 * -0.25 = 18px down.
            child.setTranslationY(- (child.getHeight() + bottomMargin) * (dependency.getY() / maxScrollHeight));
        }
        return dependencyChangedHandled;
    }

    @Override
    public boolean layoutDependsOn(CoordinatorLayout parent, FloatingActionButton child, View dependency) {
        return super.layoutDependsOn(parent, child, dependency) || dependency instanceof AppBarLayout;
    }
}
