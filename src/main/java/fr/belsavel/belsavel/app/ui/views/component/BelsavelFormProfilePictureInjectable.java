package fr.belsavel.belsavel.app.ui.views.component;

/**
 * The view component injects a BelsavelFormProfilePicture through this once CameraPictureView is
 * built: the image loader and the analytics that its picture and dialogs use.
 */
public interface BelsavelFormProfilePictureInjectable {
  void inject(BelsavelFormProfilePicture view);
}
