package app.model4

/**
 * Posted on the bus once the current user's transit pass has changed and the profile was fetched
 * again, so that the screens showing the pass reload it.
 */
class NorraLinUpdatedEvent
