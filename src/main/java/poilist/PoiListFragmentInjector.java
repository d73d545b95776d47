package poilist;

import fr.belsavel.belsavel.app.ui.screens.account.poi.list.PoiListFragment;

/**
 * Hilt_PoiListFragment casts its component to this to inject a PoiListFragment.
 */
public interface PoiListFragmentInjector {
  void injectPoiListFragment(PoiListFragment fragment);
}
