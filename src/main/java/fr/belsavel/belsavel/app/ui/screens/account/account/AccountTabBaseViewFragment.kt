package fr.belsavel.belsavel.app.ui.screens.account.account

import app.ui.base.ScreenFragment

abstract class AccountTabBaseViewFragment : ScreenFragment() {
    private var trackPending = false

    override fun trackScreenView() {
        // Screen views are tracked in onResume().
    }

    // When set, the next onResume() skips tracking the screen view.
    fun setTrackPending(pending: Boolean) {
        this.trackPending = pending
    }

    override fun onResume() {
        super.onResume()
        // Tracking is skipped once after the container has tracked this tab, and the flag is
        // cleared below either way.
        if (this.isVisible && !trackPending) {
            this.javaClass.simpleName.replace("Fragment", "").let { analyticsManager.trackScreenView(it) }
        }
        this.trackPending = false
    }
}
