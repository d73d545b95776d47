/*
 * Declares how transitions are built for a beneficiary, resolved from a view and metadata id,
 * created for single views or groups, and copied. Lists are untyped ArrayList<Any>, so
 * buildTransitions output can go straight to copyTransitions.
 */
package app.transition

import android.view.View
import android.view.ViewGroup
import app.beneficiary.Beneficiary

interface TransitionFactory {
    fun buildTransitions(
        beneficiary: Beneficiary,
        configChanges: List<*>
    ): ArrayList<Any>

    fun resolveTransition(
        view: View,
        metadataId: Int
    ): TransitionState?

    fun createGroupTransition(
        viewGroup: ViewGroup,
        coordinatorId: String,
        children: List<*>,
        recycle: Boolean
    ): ViewTransition

    fun createTransitionView(
        view: View,
        coordinatorId: String,
        changes: List<*>,
        recycle: Boolean
    ): ViewTransition

    fun copyTransitions(
        transitions: ArrayList<Any>
    ): ArrayList<Any>
}
