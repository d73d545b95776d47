package app.model4

/**
 * Posted on the bus when a push message reports that the ticket of the carpool has been checked.
 */
class TicketCheckedEvent
