/*
 * Static setter that writes the assisted ViewModel factory straight into AddCompanyFragment's
 * field, without checking for null.
 */
package fr.belsavel.belsavel.app.ui.screens.account.partners.company.addcompany;

public final class AddCompanyFragmentMembersInjector {
  public static void injectAddCompanyViewModelFactory(AddCompanyFragment instance,
                                      AddCompanyViewModel.AssistedFactory addCompanyViewModelFactory) {
    instance.addCompanyViewModelFactory = addCompanyViewModelFactory;
  }
}
