package fr.belsavel.belsavel.app.ui.views

import app.ui.binding.ActionCardBinding
import norralin.NorraLin
import norralin.NorraLinResource

/*
 * The transit pass card reads its binding, the user's pass and the pass resource under these
 * names.
 */
val ActionCardBinding.menuButton get() = iconButton

val NorraLin.error get() = refusalReason

/** A pass stays in use while its update waits, during its graced validity. */
val NorraLin.isActive get() = gracedValidity

/** A resource signed in through the provider's own page connects on its own. */
val NorraLinResource.isAuthenticated get() = isAutoConnection
