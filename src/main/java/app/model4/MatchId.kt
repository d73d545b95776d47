/*
 * Wraps one match identifier string in a type of its own.
 */
package app.model4

class MatchId(val matchId: String)
