package fr.belsavel.belsavel.app.ui.screens.account.vehicle.vehicleedit

import android.content.Context
import app.config.RemoteConfigStore
import app.data.models.Vehicle
import dialogs.InfoDialog
import fr.belsavel.belsavel.app.ui.views.component.BelsavelFormTextField

// The members that the vehicle edit screen reads under other names than their classes give them.

internal fun RemoteConfigStore.Companion.instance(context: Context) = getInstance(context)

/** The dialog shows its text resource before its string, so a text already formatted goes alone. */
internal fun InfoDialog.InfoDialogFactory.create(titleResId: Int, messageResId: Int, messageArgument: String? = null) =
    create(titleRes = titleResId, descRes = if (messageArgument == null) messageResId else -1, descString = messageArgument)

/** The brand, which the picker's rows call the model class. */
internal val Vehicle.modelClass get() = brandName
internal val Vehicle.modelLocalizedName get() = modelName
internal val Vehicle.typeSeatCount get() = seatCount
internal val Vehicle.graphicPlate get() = plate

internal fun BelsavelFormTextField.setFieldEnabled(enabled: Boolean) = setEnable(enabled)
