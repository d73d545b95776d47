/*
 * Lets the user choose the app language from a radio list and saves the choice. onViewCreated
 * builds a system-default button plus one button per Language entry, and each language button
 * carries its ISO code as a tag. On submit, the checked button's tag goes to
 * LocaleManager.setLanguage, where null means the system language. An analytics event is then sent
 * and the host activity finishes. The binding exists only between onCreateView and onDestroyView.
 */
package fr.belsavel.belsavel.app.ui.screens.help.changelanguage

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatRadioButton
import app.ui.binding.RadioFormBinding
import fr.belsavel.belsavel.R
import org.json.JSONObject
import app.util.LocaleManager
import app.util.LocaleManager.Language
import javax.inject.Inject

class ChangeLanguageFragment : Hilt_ChangeLanguageFragment(), View.OnClickListener {

    @Inject
    lateinit var languageUtils: LocaleManager

    private var _binding: RadioFormBinding? = null
    /**
     * Throws if read outside the view's lifetime, while _binding is null.
     */
    private val binding get() = _binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?, savedInstanceState: Bundle?
    ): View {
        _binding = RadioFormBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Releases the destroyed view hierarchy while the fragment instance itself may live on.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        populateLanguages()
        binding.submitButton.setOnClickListener(this)
    }

    private fun populateLanguages() {
        // requireContext below throws when the fragment is not attached, so the method returns
        // early then.
        if (!isAdded) return

        // Clearing first means a repeated call rebuilds the list instead of appending duplicate
        // buttons.
        binding.radioGroup.removeAllViews()
        binding.radioGroup.setOnCheckedChangeListener(null)
        val layoutParams = RadioGroup.LayoutParams(
            ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.WRAP_CONTENT
        )

        /*
         * Default Text
         */
        val defaultCb = AppCompatRadioButton(requireContext())
        defaultCb.setLayoutParams(layoutParams)
        // Fixed id of the system language option, apart from the list indexes
        defaultCb.setId(-2032180703)
        defaultCb.setText(getString(R.string.lang_system))
        // This button gets no tag, so submitting with it checked saves null; it starts checked
        // when no language is saved.
        defaultCb.setChecked(languageUtils.getSavedLanguage() == null)
        defaultCb.setTextAppearance(fr.belsavel.belsavel.R.style.ButtonStyle)
        binding.radioGroup.addView(defaultCb)

        /*
         * All other languages
         */
        Language.entries
            .mapIndexed { i: Int, language: Language ->
                val cb = AppCompatRadioButton(requireContext())
                cb.setLayoutParams(layoutParams)
                // Ids are positions in Language.entries (0, 1, 2…), so they stay unique after
                // sorting and cannot equal the negative id of the system option.
                cb.setId(i)
                cb.setTag(language.isoCode)
                cb.setText(language.localName)
                // A language button starts checked when the saved code equals its ISO code.
                cb.setChecked(languageUtils.getSavedLanguage() == language.isoCode)
                cb.setTextAppearance(fr.belsavel.belsavel.R.style.ButtonStyle)
                cb
            }
            .sortedWith { cb1: AppCompatRadioButton, cb2: AppCompatRadioButton ->
                cb1.getText().toString().compareTo(cb2.getText().toString())
            }
            .forEach {
                binding.radioGroup.addView(it)
            }
    }

    override fun onClick(v: View) {
        if (v.id == binding.submitButton.id) {
            // Get selected lang to save
            val checkedRadioButton = binding.radioGroup.findViewById<View>(
                binding.radioGroup.getCheckedRadioButtonId()
            ) as RadioButton
            // The tag is the language's ISO code, or null for the system option.
            val languageToSave = checkedRadioButton.getTag() as String?

            // Save settings
            languageUtils.setLanguage(languageToSave)

            JSONObject().apply {
                // A null choice is reported as "default".
                this.put("app_language", languageToSave ?: "default")
                analyticsManager.trackActionEvent("change_app_language_completed", this)
            }

            activity?.finish()
        }
    }

    companion object {
        fun newInstance(): ChangeLanguageFragment {
            return ChangeLanguageFragment()
        }
    }
}
