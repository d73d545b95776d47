/*
 * Two static setters each write one injected value, the view-model factory or the ImageManager,
 * directly into the matching CabConfirmationFragment field; no value is checked, so null is stored
 * as given.
 */
package fr.belsavel.belsavel.app.ui.screens.cab.confirmation;

import app.analytics2.ImageManager;

// Assigns injected members of CabConfirmationFragment.
public final class CabConfirmationFieldSetter {
    public static void setCabConfirmationViewModelFactory(CabConfirmationFragment instance, CabConfirmationViewModel.CabConfirmationViewModelFactory cabConfirmationViewModelFactory) {
        instance.cabConfirmationViewModelFactory = cabConfirmationViewModelFactory;
    }

    public static void setImageManager(CabConfirmationFragment instance, ImageManager imageManager) {
        instance.imageManager = imageManager;
    }
}
