/*
 * Both optional fields default to null and stay mutable after construction.
 */
package fr.belsavel.belsavel.app.exceptions

import app.model2.MatchBean

class NotEnoughSeatsException(var reason: MatchBean.MatchParticipant? = null, var details: String? = null) :
    Exception()
