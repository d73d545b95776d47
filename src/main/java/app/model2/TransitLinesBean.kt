/*
 * Pairs one transit mode with the names of its lines.
 */
package app.model2

data class TransitLinesBean(
    val transitMode: MatchStepBean.TransitMode,
    val transitNames: ArrayList<String>
)
