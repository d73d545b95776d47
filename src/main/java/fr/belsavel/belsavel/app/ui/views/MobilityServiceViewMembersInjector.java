/*
 * Sets MobilityServiceView's image manager field directly, storing the argument unchanged, null
 * included.
 */
package fr.belsavel.belsavel.app.ui.views;

import app.analytics2.ImageManager;

public final class MobilityServiceViewMembersInjector {
  /** injects target fields */
  public static void injectImageManager(MobilityServiceView instance, ImageManager imageManager) {
    instance.imageManager = imageManager;
  }
}
