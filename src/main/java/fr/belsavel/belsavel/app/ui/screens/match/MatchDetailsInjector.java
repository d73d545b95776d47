/*
 * Injector contract that MatchDetailsActivityBase.inject calls on its component.
 */
package fr.belsavel.belsavel.app.ui.screens.match;

public interface MatchDetailsInjector {
    void inject(MatchDetailsActivity matchDetailsActivity);
}
