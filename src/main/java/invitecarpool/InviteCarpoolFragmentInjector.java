/*
 * One static setter copies the given ImageManager, unchecked, into InviteCarpoolFragment's
 * imageManager field.
 */
package invitecarpool;

import app.analytics2.ImageManager;
import fr.belsavel.belsavel.app.ui.screens.hub.invitecarpool.invite.InviteCarpoolFragment;

/**
 * Sets the InviteCarpoolFragment fields that DaggerAppComponent injects.
 */
public final class InviteCarpoolFragmentInjector {
  public static void injectImageManager(InviteCarpoolFragment instance, ImageManager value) {
    instance.imageManager = value;
  }
}
