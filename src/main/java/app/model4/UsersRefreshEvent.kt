package app.model4

/**
 * Posted on the bus once the users shown in lists may have changed, so that those lists reload.
 */
class UsersRefreshEvent
