/*
 * Gives the company screen readable names for views of its ProfileSettingsBinding and one view of
 * LinearCardBinding. Each property is a plain getter that returns the binding's field on every
 * read and keeps no state of its own. If a binding field is renamed, only the right-hand side here
 * changes, and callers keep their names.
 */
package fr.belsavel.belsavel.app.ui.screens.account.partners.company.company

import app.ui.binding.LinearCardBinding
import app.ui.binding.ProfileSettingsBinding

/*
 * The company screen reads the views of its bindings under these names.
 */
val ProfileSettingsBinding.primaryButton get() = addCcLcNumberButton
val ProfileSettingsBinding.actionButton get() = infoPrimaryButton
val ProfileSettingsBinding.actionIcon get() = infoIcon
val ProfileSettingsBinding.avatarImage get() = confidentialAddCcandAddLlFrench
/**
 * iconImage reads closeMessageIconRoot while bodyLayout reads closeMessageIcon, so the two differ
 * only by the Root suffix and are easy to swap when editing.
 */
val ProfileSettingsBinding.iconImage get() = closeMessageIconRoot
val ProfileSettingsBinding.bodyLayout get() = closeMessageIcon
val ProfileSettingsBinding.bodyView get() = closeMessageButton
val ProfileSettingsBinding.bottomLayout get() = bottomCcLayout
val ProfileSettingsBinding.bottomLabelView get() = infoLabel
val ProfileSettingsBinding.companyIkvLayout get() = applyTempIdLayout
val ProfileSettingsBinding.contentLayout get() = appOptionsLayout
val ProfileSettingsBinding.detailDescriptionView get() = infoDescription
val ProfileSettingsBinding.divider get() = clickToGoView
val ProfileSettingsBinding.fifthValueLabel get() = confidentialTrue
val ProfileSettingsBinding.firstSwitch get() = applyMyIdSwitch
val ProfileSettingsBinding.secondSwitch get() = applyTempIdSwitch
val ProfileSettingsBinding.firstValueLabel get() = captchaPrompt
val ProfileSettingsBinding.footerLayout get() = addCcLlButton
val ProfileSettingsBinding.secondaryLayout get() = confidentialLayout
val ProfileSettingsBinding.thirdLayout get() = addCcLcLayout
val ProfileSettingsBinding.gridLayout get() = appOptionsListView
val ProfileSettingsBinding.headerLabelView get() = appOptionsLabel
val ProfileSettingsBinding.nameLabelView get() = confPageVersion
val ProfileSettingsBinding.secondValueLabel get() = confidentialAwareActivationStatus
val ProfileSettingsBinding.subLabelView get() = mainSeatDownApproachBonus
val ProfileSettingsBinding.titleView get() = confPageTitleView
/**
 * A second titleView, on LinearCardBinding. Kotlin picks the extension by receiver type, so both
 * can live side by side in this package.
 */
val LinearCardBinding.titleView get() = label
