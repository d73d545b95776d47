package app.model4

/**
 * Posted on the bus once a link has asked for a token provider to be shown; the start screen
 * then shows the stored one.
 */
class TokenProviderEvent
