/*
 * Maps the top-up screen's names onto the binding's toggleGridGroup, the grid's setListener,
 * getOffset, addToggles and checkToggle, and the provider's displayName, with each member only
 * forwarding one call or field.
 */
package fr.belsavel.belsavel.app.ui.screens.account.payment.wallet.addmoney

import app.ui.binding.ToggleGroupsBinding
import com.google.android.material.button.MaterialButtonToggleGroup
import fr.belsavel.belsavel.app.ui.views.component.BelsavelButton
import fr.belsavel.belsavel.app.ui.views.component.BelsavelButtonToggleGridGroup
import wallet.model.PaymentProvider

/*
 * The top-up screen reads its amounts grid, the grid's members and the provider's label under these
 * names.
 */
val ToggleGroupsBinding.amountsToggleGroup get() = toggleGridGroup
/**
 * Despite its name, this calls setListener, so whether an earlier listener is kept depends on
 * setListener.
 */
fun BelsavelButtonToggleGridGroup.addOnButtonCheckedListener(listener: MaterialButtonToggleGroup.OnButtonCheckedListener) = setListener(listener)
val BelsavelButtonToggleGridGroup.offset get() = getOffset()
fun BelsavelButtonToggleGridGroup.setItems(toggles: List<BelsavelButton>) = addToggles(toggles)
fun BelsavelButtonToggleGridGroup.check(toggleIndex: Int) = checkToggle(toggleIndex)
fun PaymentProvider.getDisplayName() = displayName
