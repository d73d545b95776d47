/*
 * Wraps one MatchBean so it can be passed around as a single object.
 */
package app.model4

import app.model2.MatchBean

class MatchHolder(val matchBean: MatchBean)
