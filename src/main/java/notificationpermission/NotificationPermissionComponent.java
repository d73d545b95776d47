package notificationpermission;

import fr.belsavel.belsavel.app.ui.screens.onboarding.signup.permissionnotification.SignUpPermissionNotificationFragment;

/**
 * Hilt_SignUpPermissionNotificationFragment casts its component to this to inject a SignUpPermissionNotificationFragment.
 */
public interface NotificationPermissionComponent {
  void injectNotificationPermissionFragment(SignUpPermissionNotificationFragment fragment);
}
