/*
 * Wraps the tab_bar layout, a LinearLayout with four large tab views, a horizontal scroll view and
 * a ViewPager2. inflate creates the tree and hands it to bind. bind looks the six children up in a
 * fixed sequence: tabs one to four, then the scroll view, then the pager. It returns a binding
 * only if all six are found. Otherwise it throws a NullPointerException whose message carries the
 * resource name of the first id that failed, so a caller can tell which view the layout lacks.
 */
package app.ui.binding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import androidx.viewpager2.widget.ViewPager2;

import fr.belsavel.belsavel.R;
import fr.belsavel.belsavel.app.ui.views.component.BelsavelTabBarLargeView;

import androidx.viewbinding.ViewBindings;

public final class TabBarBinding {
    private final LinearLayout rootView;

    public final ViewPager2 pager;

    public final HorizontalScrollView scrollView;

    public final BelsavelTabBarLargeView tabFour;

    public final BelsavelTabBarLargeView tabOne;

    public final BelsavelTabBarLargeView tabThree;

    public final BelsavelTabBarLargeView tabTwo;

    private TabBarBinding(LinearLayout rootView, BelsavelTabBarLargeView tabOne,
            BelsavelTabBarLargeView tabTwo, BelsavelTabBarLargeView tabThree,
            BelsavelTabBarLargeView tabFour, HorizontalScrollView scrollView, ViewPager2 pager) {
        this.rootView = rootView;
        this.tabOne = tabOne;
        this.tabTwo = tabTwo;
        this.tabThree = tabThree;
        this.tabFour = tabFour;
        this.scrollView = scrollView;
        this.pager = pager;
    }

    public LinearLayout getRoot() {
        return rootView;
    }

    public static TabBarBinding inflate(LayoutInflater inflater, ViewGroup parent, boolean attachToParent) {
        // The layout is inflated with attach false and then added with addView, so bind gets the
        // LinearLayout root instead of the parent. A null parent is allowed only with
        // attachToParent false.
        View root = inflater.inflate(R.layout.tab_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    public static TabBarBinding bind(View rootView) {
        // When the block is left, id holds the first required view that is missing.
        int id;
        missingId: {
            // id is updated before every lookup, so the labeled block exits with the id of the
            // child that failed. Example: tabs one, two and three found but tab_four missing means
            // id is tab_four. The scroll view and pager are then never looked up, and tab_four is
            // what the message names.
            id = R.id.tab_one;
            BelsavelTabBarLargeView tabOne = ViewBindings.findChildViewById(rootView, id);
            if (tabOne != null) {
                id = R.id.tab_two;
                BelsavelTabBarLargeView tabTwo = ViewBindings.findChildViewById(rootView, id);
                if (tabTwo != null) {
                    id = R.id.tab_three;
                    BelsavelTabBarLargeView tabThree = ViewBindings.findChildViewById(rootView, id);
                    if (tabThree != null) {
                        id = R.id.tab_four;
                        BelsavelTabBarLargeView tabFour = ViewBindings.findChildViewById(rootView, id);
                        if (tabFour != null) {
                            id = R.id.scroll_view;
                            HorizontalScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
                            if (scrollView != null) {
                                id = R.id.pager;
                                ViewPager2 pager = ViewBindings.findChildViewById(rootView, id);
                                if (pager != null) {
                                    // The root is cast to LinearLayout only here, after all six
                                    // children are non-null. A root of another type therefore
                                    // throws ClassCastException, and only when no child is
                                    // missing.
                                    return new TabBarBinding((LinearLayout) rootView, tabOne, tabTwo, tabThree, tabFour, scrollView, pager);
                                }
                            }
                        }
                    }
                }
            }
            break missingId;
        }
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
