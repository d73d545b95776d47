package statisticsinjection;

import fr.belsavel.belsavel.app.ui.screens.account.account.statistics.AccountStatisticsFragment;

/**
 * Hilt_AccountStatisticsFragment casts its component to this to inject a AccountStatisticsFragment.
 */
public interface AccountStatisticsInjector {
  void inject(AccountStatisticsFragment fragment);
}
