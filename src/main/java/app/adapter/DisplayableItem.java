package app.adapter;

/**
 * An item that a list adapter shows; its view type picks the view holder.
 */
public interface DisplayableItem {
    int getViewType();
}
