/*
 * Runs a signup survey that asks the user to pick a category. Categories from the view model
 * become radio buttons, and each button may be followed by a hidden subcategory selector that the
 * button holds in its tag. Checking a button shows its selector, and checking the group's last
 * child also shows a free-text field. On the primary button, the answer is packed into a JSON
 * analytics event, the view model submits, and this activity is replaced by the next onboarding
 * screen.
 */
package fr.belsavel.belsavel.app.ui.screens.onboarding.signup.galratra

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioGroup
import androidx.appcompat.widget.AppCompatRadioButton
import androidx.core.view.ViewCompat
import androidx.lifecycle.ViewModelProvider
import app.ui.binding.SignUpGalraTraBinding
import app.config.SessionPrefs
import dagger.hilt.android.AndroidEntryPoint
import app.database.DatabaseManager
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.views.CategorySelectorView
import fr.belsavel.belsavel.app.ui.views.RadioGroupCheckedOptional
import javax.inject.Inject
import onboarding.OnboardingNavigationUtil
import org.json.JSONObject
import app.util.DeviceInfo
import galratra.GalraTraViewModel as MarketingSurveyViewModel

@AndroidEntryPoint
class SignUpGalraTraFragment : Hilt_SignUpGalraTraFragment(), View.OnClickListener,
    RadioGroup.OnCheckedChangeListener {

    @Inject
    lateinit var sessionStore: SessionPrefs

    @Inject
    lateinit var dbManager: DatabaseManager

    private var _binding: SignUpGalraTraBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!

    private lateinit var signupGalraTraViewModel: MarketingSurveyViewModel

    /**
     * Holds the selector shown under the checked button, so the next check change can clear and
     * hide it. It is null when nothing is checked or the checked category has no subcategories.
     */
    private var selectedSubcategoryView: CategorySelectorView? = null

    companion object {
        fun create(): SignUpGalraTraFragment {
            return SignUpGalraTraFragment()
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        _binding = SignUpGalraTraBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        // Dropping the binding lets the destroyed view hierarchy be released while the fragment
        // instance lives on.
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The fragment-scoped view model goes into the inherited baseViewModel field and, cast,
        // into a typed field used for the survey calls.
        baseViewModel = ViewModelProvider(this).get(MarketingSurveyViewModel::class.java)
        signupGalraTraViewModel = baseViewModel as MarketingSurveyViewModel

        binding.titleView.text = getString(R.string.signup_marketing_survey_subtitle_title, "Nordride")

        // Runs only on first creation, not when the view is rebuilt from saved state.
        if (savedInstanceState == null) {
            OnboardingNavigationUtil.navigateNext(
                requireActivity(),
                this,
                dbManager,
                analyticsManager,
                sessionStore,
                SignUpGalraTraActivity::class
            )
        }

        binding.primaryButton.setOnClickListener(this)

        observeViewModel()
        observeCategories()

        // The observer is attached before loading is requested; LiveData also replays the latest
        // list to a newly created view.
        signupGalraTraViewModel.loadCategories()
    }

    private fun observeCategories() {
        signupGalraTraViewModel.categories.observe(viewLifecycleOwner) { categories ->
            if (isAdded) {
                val params = LinearLayout.LayoutParams(
                    LinearLayout.LayoutParams.MATCH_PARENT,
                    LinearLayout.LayoutParams.WRAP_CONTENT
                )

                categories.forEach { category ->
                    val subcategoriesView =
                        category.subcategories?.let {
                            CategorySelectorView(context).apply {
                                id = ViewCompat.generateViewId()
                                setSubcategories(it)

                                layoutParams = params
                                visibility = View.GONE
                            }
                        }

                    AppCompatRadioButton(requireContext()).apply {
                        id = ViewCompat.generateViewId()

                        layoutParams = params

                        text = category.displayedText
                        setTextAppearance(R.style.BodyLarge)

                        // The checked button finds its subcategory selector through the tag
                        tag = subcategoriesView
                    }.also {
                        // The button is added first and its selector second, so each selector sits
                        // directly below its own button inside the radio group.
                        binding.radioGroup.addView(it)
                    }

                    subcategoriesView?.let {
                        binding.radioGroup.addView(it)
                    }
                }

                binding.radioGroup.setOnCheckedChangeListener(this)
            }
        }
    }

    override fun onCheckedChanged(group: RadioGroup, checkedId: Int) {
        (group as RadioGroupCheckedOptional).onCheckedChanged(group, checkedId)

        // The previous selector loses its pick and is hidden, so returning to that category starts
        // with no subcategory chosen.
        selectedSubcategoryView?.let {
            it.clearSelection()
            it.visibility = View.GONE
        }

        // A NO_ID check, or a button without a selector, yields null and leaves no selector
        // visible.
        selectedSubcategoryView = group.findViewById<AppCompatRadioButton>(checkedId)?.tag as CategorySelectorView?

        selectedSubcategoryView?.let {
            it.visibility = View.VISIBLE
        }

        // The free-text field belongs to the last option only
        if (group.getChildAt(group.childCount - 1).id == checkedId) {
            binding.formField.visibility = View.VISIBLE
        } else {
            // Moving off the last option also dismisses the keyboard, so it does not stay up over
            // the hidden field.
            DeviceInfo.getInstance(requireContext()).hideKeyboard(activity)

            binding.formField.visibility = View.GONE
        }
    }

    override fun onClick(v: View) {
        if (v.id == binding.primaryButton.id) {
            // For example, nothing checked sends only feedback "none". A category checked with a
            // subcategory picked sends that category's name plus feedback_subcategory.
            val infos = JSONObject()

            val categories = signupGalraTraViewModel.categories.value

            val checkedId = binding.radioGroup.checkedRadioButtonId
            if (checkedId == View.NO_ID) {
                infos.put("feedback", "none")
            } else {
                val checkedRadioButton = binding.radioGroup.findViewById<AppCompatRadioButton>(checkedId)!!

                // The checked button is matched back to its category by displayed text. If the
                // categories are not loaded or no text matches, put receives null and org.json
                // stores no feedback key.
                infos.put("feedback", categories?.firstOrNull{it.displayedText == checkedRadioButton.text}?.name)

                // Null when the checked category has no selector, in which case no
                // feedback_subcategory is sent.
                val selectedCategory = checkedRadioButton.tag as CategorySelectorView?

                selectedCategory?.getSelectedCategoryName()?.let {
                    infos.put("feedback_subcategory", it)
                }

                val description = binding.formField.text.toString()
                val isOther = checkedId == binding.radioGroup.getChildAt(binding.radioGroup.childCount - 1).id

                // The description is sent only for the last option and only if it has
                // non-whitespace text; typing "  " there adds nothing.
                if (isOther && description.isNotBlank()) {
                    infos.put("description", description)
                }
            }

            analyticsManager.trackActionEvent("signup_marketing_survey_completed", infos)

            signupGalraTraViewModel.submit()

            val intent = OnboardingNavigationUtil.resolveNextScreen(
                requireActivity(),
                dbManager,
                analyticsManager,
                sessionStore,
                SignUpGalraTraActivity::class
            )

            intent.putExtra("come_from", "onboarding")

            startActivity(intent)

            // Finishing removes the survey from the back stack, so Back from the next screen does
            // not return here.
            activity?.finish()
        }
    }
}
