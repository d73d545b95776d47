package app.model4

/**
 * Posted on the bus once the current user's profile has been fetched again, so that screens showing it reload.
 */
class UserUpdatedEvent
