package events

/**
 * Posted on the main bus each time the app comes to the foreground; BaseActivity shows its
 * pending dialogs on it.
 */
class AppInForegroundEvent
