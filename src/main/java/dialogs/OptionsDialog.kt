package dialogs

/**
 * A list of choices: an InfoDialog with one option button a string resource, which reports the
 * chosen position through onOptionSelected.
 */
object OptionsDialog {

    fun newInstance(optionsRes: ArrayList<Int>): InfoDialog =
        InfoDialog.factory.create(optionButtonsRes = optionsRes)

    fun create(optionsRes: List<Int>): InfoDialog = newInstance(ArrayList(optionsRes))
}
