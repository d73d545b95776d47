/*
 * Declares one operation that takes an amount, gift type, items, frame and two mutable lists, and
 * delivers a Contract or null through onResult.
 */
package app.callbacks

import app.model.Beneficiary
import app.model.Contract
import app.model.DeliveryOption
import app.model.Frame
import app.model.GiftType
import app.model.Item

interface DataCallback {
    fun process(
        amount: Float,
        giftType: GiftType,
        items: List<Item>,
        frame: Frame,
        beneficiaries: MutableList<Beneficiary>,
        deliveryOptions: MutableList<DeliveryOption>,
        onResult: (Contract?) -> Unit
    )
}
