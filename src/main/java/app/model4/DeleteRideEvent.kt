package app.model4

/**
 * Posted on the bus when a push message reports that a ride was deleted, so that lists of matches reload.
 */
class DeleteRideEvent
