package app.model4

/**
 * Posted on the bus when a push message reports that the search for matches of a ride has ended.
 */
class RideSearchTerminatedEvent
