/*
 * Provides a static setter that stores the PoiEdit view-model assisted factory in the fragment's
 * field, without checking it.
 */
package fr.belsavel.belsavel.app.ui.screens.account.poi.edit;

public final class PoiEditFragmentInjector {
    public static void injectPoiEditViewModelFactory(PoiEditFragment instance, PoiEditViewModel.AssistedFactory poiEditViewModelFactory) {
        instance.poiEditViewModelFactory = poiEditViewModelFactory;
    }
}
