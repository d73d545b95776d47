package app.norralin.landing

import app.ui.binding.ScrollDetailBinding

/** The landing screen's pass cards go in its footer. */
internal val ScrollDetailBinding.container get() = footer
