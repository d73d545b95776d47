package fr.belsavel.belsavel.app.ui;

import fr.belsavel.belsavel.app.ui.screens.account.challenge.ChallengeDetailsActivityInjector;
import fr.belsavel.belsavel.app.ui.screens.home.HomeActivityInjector;
import fr.belsavel.belsavel.app.ui.screens.match.MatchDetailsInjector;

/**
 * Groups the activity-level injector interfaces so one subclass serves ActivityInjector and each
 * listed screen injector.
 */
public abstract class ComposedScreenBase implements D8.a_2, H8.a_2.a_3, I8.g_2.a_2, I8.j_2.b_2, L8.a_2, ActivityInjector, ChallengeDetailsActivityInjector, HomeActivityInjector, MatchDetailsInjector {}
