/*
 * Pairs an optional match id with its integer rank in the hub.
 */
package app.model

data class LastMatchClickedBean(val matchId: String?, val rankInHub: Int)
