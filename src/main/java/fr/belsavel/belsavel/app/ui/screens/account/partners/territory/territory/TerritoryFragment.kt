/*
 * Shows one territory partner: its header, avatar, action buttons, benefit grid and mobility
 * service grid. onViewCreated wires the click listeners, builds a TerritoryViewModel keyed by the
 * partner id from the fragment arguments, registers observers and then calls load().
 * partnerLiveData drives the header, footer, button visibility and tint; partnersLiveData fills
 * statsGrid; transitLinesLiveData fills chipsGrid, padding short rows with invisible cells. Button
 * clicks open other screens with values read from partnerLiveData or the view model's selection.
 * The binding exists only between onCreateView and onDestroyView.
 */
package fr.belsavel.belsavel.app.ui.screens.account.partners.territory.territory

import android.content.Intent
import android.graphics.Color
import android.graphics.PorterDuff
import android.graphics.PorterDuffColorFilter
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.gridlayout.widget.GridLayout
import androidx.lifecycle.ViewModelProvider
import app.data.models.UserPartnerBean
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.SectionsBinding
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.screens.account.partners.territory.map.TerritoryMapActivity
import fr.belsavel.belsavel.app.ui.screens.account.partners.territory.transitlines.TransitLinesActivity
import fr.belsavel.belsavel.app.ui.screens.account.partners.userslist.UsersListActivity
import fr.belsavel.belsavel.app.ui.screens.chat.chat.ChatActivity
import fr.belsavel.belsavel.app.ui.screens.others.webview.WebViewActivity
import fr.belsavel.belsavel.app.ui.views.MobilityServiceView
import fr.belsavel.belsavel.app.ui.views.PartnerBenefitView
import app.analytics2.ImageManager
import java.util.Random
import javax.inject.Inject
import app.util.Logger
import app.model3.AddressRecord as MobilityService
import app.model3.PartnerBenefit

@AndroidEntryPoint
class TerritoryFragment : Hilt_TerritoryFragment(), View.OnClickListener {

    /**
     * Assisted factory that is handed to the view model factory together with the territory id in
     * onViewCreated.
     */
    @Inject
    lateinit var territoryViewModelFactory: TerritoryViewModel.TerritoryViewModelAssistedFactory

    @Inject
    lateinit var imageManager: ImageManager

    private lateinit var territoryViewModel: TerritoryViewModel

    private var binding: SectionsBinding? = null

    /**
     * Builds a fresh params object on each access, so no two cells share one. A width of 0 with
     * column weight 1f gives each cell an equal share of the row, and UNDEFINED leaves the column
     * choice to GridLayout.
     */
    private val cellLayoutParams: GridLayout.LayoutParams
        get() {
            val layoutParams = ViewGroup.LayoutParams(0, ViewGroup.LayoutParams.WRAP_CONTENT)
            val gridLayout = GridLayout.LayoutParams(layoutParams)
            gridLayout.columnSpec = GridLayout.spec(
                GridLayout.UNDEFINED,
                1f
            )
            return gridLayout
        }

    // Invisible filler cell that keeps the grid columns evenly sized when a row is short
    private val placeholderView: View
        get() {
            // Inflated anew on each access, so two calls in a row add two distinct views; one View
            // instance cannot have two parents.
            val view = View.inflate(
                activity,
                R.layout.view_simple,
                null
            )
            view.id = Random().nextInt()
            view.layoutParams = cellLayoutParams
            // INVISIBLE rather than GONE, so the cell still takes up its column width.
            view.visibility = View.INVISIBLE
            return view
        }

    /**
     * Rebuilds statsGrid from the benefit list; a null or empty list leaves the grid and the body
     * as they were.
     */
    private fun observeUsers() {
        territoryViewModel.partnersLiveData.observe(
            viewLifecycleOwner,
            { partnerBenefits: ArrayList<PartnerBenefit>? ->
                partnerBenefits?.apply {
                    // The partner's icon color, read once and applied to every benefit cell.
                    val colorInt = Color.parseColor(territoryViewModel.partnerLiveData.value?.partner?.iconColor)
                    if(size > 0) {
                        // Cleared first, so a new emission replaces the earlier cells instead of
                        // appending to them.
                        requireBinding().statsGrid.removeAllViews()
                        var position = 0
                        for(item in partnerBenefits ) {

                            val statCell: PartnerBenefitView = PartnerBenefitView(requireContext(), childFragmentManager)
                            statCell.layoutParams = cellLayoutParams
                            statCell.bind(item, colorInt)
                            requireBinding().statsGrid.addView(statCell)
                            // Pads the benefit grid to three cells: a one-item list gets two
                            // placeholders after its item, a two-item list gets one after its
                            // second item, and lists of three or more get none.
                            if(position == 0 && size == 1) {
                                requireBinding().statsGrid.addView(placeholderView)
                                requireBinding().statsGrid.addView(placeholderView)
                            }
                            else if(position == 1 && size == 2) {
                                requireBinding().statsGrid.addView(placeholderView)
                            }

                            position++
                        }
                        requireBinding().bodyLayout.visibility = View.VISIBLE
                }
            }
        })
    }

    /**
     * Same pattern as observeUsers, filling chipsGrid with one MobilityServiceView per service.
     */
    private fun observeServices() {
        territoryViewModel.transitLinesLiveData.observe(
            viewLifecycleOwner,
            { mobilityServices: ArrayList<MobilityService>? ->
                mobilityServices?.apply {
                    if(size > 0) {
                        requireBinding().chipsGrid.removeAllViews()
                        var position = 0
                        for( service in mobilityServices) {

                            val chip: MobilityServiceView = MobilityServiceView(requireContext())
                            chip.layoutParams = cellLayoutParams
                            chip.bind(service)
                            requireBinding().chipsGrid.addView(chip)
                            // Pads to four cells: one service gets three placeholders, two get
                            // two, three get one. Example: with size 2, two placeholders follow
                            // the second chip (position 1), giving four cells.
                            if(position == 0 && size == 1) {
                                requireBinding().chipsGrid.addView(placeholderView)
                                requireBinding().chipsGrid.addView(placeholderView)
                                requireBinding().chipsGrid.addView(placeholderView)
                            }
                            else if(position == 1 && size == 2) {
                                requireBinding().chipsGrid.addView(placeholderView)
                                requireBinding().chipsGrid.addView(placeholderView)
                            }
                            else if(position == 2 && size == 3) {
                                requireBinding().chipsGrid.addView(placeholderView)
                            }

                            position++
                        }

                        // Shown only after at least one chip was added.
                        requireBinding().chipsLayout.visibility = View.VISIBLE


                    }
                }
            })
    }

    private fun observeTerritory() {

        territoryViewModel.partnerLiveData.observe(
            viewLifecycleOwner
        ) { partnerBean: UserPartnerBean? ->
            if (partnerBean != null) {
                val partner = partnerBean.partner
                activity?.title = partner?.name
                requireBinding().headerLayout.visibility = View.GONE
                requireBinding().footerLayout.visibility = View.VISIBLE

                // Without a header background image, the avatar falls back to a grey circle and
                // the divider is hidden.
                if (TextUtils.isEmpty(partner?.headerBackground)) {
                    requireBinding().avatarImage.setBackgroundResource(R.drawable.circle_solid_gris)
                    requireBinding().divider.visibility = View.GONE
                } else {
                    imageManager.loadCircleImage(partner?.headerBackground, requireBinding().avatarImage)
                    requireBinding().divider.visibility = View.VISIBLE
                }

                val usersCount = partner?.usersCount ?: 0
                Logger.instance.logVerbose("Norvale", "TerritoryFragment.refreshUI() userCount = $usersCount")
                // The community button appears only for more than one user; a count of 1, 0 or a
                // missing count hides it.
                if (usersCount > 1) {
                    requireBinding().communityButton.text = getString(
                        R.string.users_count,
                        partner?.usersCount)
                    requireBinding().communityButton.visibility = View.VISIBLE
                    Logger.instance.logVerbose("Norvale", "TerritoryFragment.refreshUI() usersCountLayout VISIBLE")
                } else {
                    requireBinding().communityButton.visibility = View.GONE
                    Logger.instance.logVerbose("Norvale", "TerritoryFragment.refreshUI() usersCountLayout GONE")
                }

                val colorInt = Color.parseColor(partner?.iconColor)
                // These two checks only hide buttons; nothing in this observer makes them visible
                // again on a later emission.
                if(territoryViewModel.selection == null) {
                    requireBinding().newsButton.visibility = View.GONE
                }
                if(territoryViewModel.partnerLiveData.value?.partner?.contactInfo.isNullOrEmpty()) {
                    requireBinding().pricingButton.visibility = View.GONE
                }

                // All five buttons get their icons tinted with the partner color, whether hidden
                // or not.
                tintCompoundDrawables(requireBinding().communityButton, colorInt)
                tintCompoundDrawables(requireBinding().newsButton, colorInt)
                tintCompoundDrawables(requireBinding().transitButton, colorInt)
                tintCompoundDrawables(requireBinding().mapButton, colorInt)
                tintCompoundDrawables(requireBinding().pricingButton, colorInt)


            } else {
                requireBinding().headerLayout.visibility = View.VISIBLE
                requireBinding().footerLayout.visibility = View.GONE
            }
        }
    }

    /**
     * Applies colorInt to the start, top, end and bottom drawables of the view, skipping empty
     * slots, which are null. SRC_IN keeps each drawable's shape and replaces its color.
     */
    private fun tintCompoundDrawables(textView: TextView, colorInt: Int) {
        for (drawable in textView.compoundDrawablesRelative) {
            if (drawable != null) {
                drawable.colorFilter = PorterDuffColorFilter(
                    colorInt,
                    PorterDuff.Mode.SRC_IN
                )
            }
        }
    }

    /**
     * Throws outside the window between onCreateView and onDestroyView; the observers use
     * viewLifecycleOwner, so they stop firing once the view is gone.
     */
    private fun requireBinding(): SectionsBinding {
        return binding!!
    }

    override fun onClick(view: View) {
        // Matches the clicked view's id against the five buttons registered in onViewCreated;
        // other ids do nothing.
        when (view.id) {
            requireBinding().communityButton.id-> {
                val intent = Intent(activity, UsersListActivity::class.java)
                intent.putExtra("extra_partner", territoryViewModel.partnerLiveData.value?.partner)
                startActivity(intent)
            }
            requireBinding().newsButton.id-> {
                val intent = Intent(activity, ChatActivity::class.java)
                // A null selection gives a null extra; observeTerritory hides this button in that
                // case.
                intent.putExtra("extra_user_id", territoryViewModel.selection?.userId)
                startActivity(intent)
            }
            requireBinding().mapButton.id-> {
                val intent = Intent(activity, TerritoryMapActivity::class.java)
                // The map and transit screens get the partner bean's id under the same key this
                // fragment was started with.
                intent.putExtra(UserPartnerBean.EXTRA_USER_PARTNER_ID,
                    territoryViewModel.partnerLiveData.value?.id)
                startActivity(intent)
            }
            requireBinding().transitButton.id-> {
                val intent = Intent(activity, TransitLinesActivity::class.java)
                intent.putExtra(UserPartnerBean.EXTRA_USER_PARTNER_ID,
                    territoryViewModel.partnerLiveData.value?.id)
                startActivity(intent)
            }
            requireBinding().pricingButton.id-> {
                val intent = Intent(activity, WebViewActivity::class.java)
                intent.putExtra("title", getString(R.string.chip_tariff))
                // The partner's contactInfo is opened as the page URL; the button is hidden when
                // it is null or empty.
                intent.putExtra("url", territoryViewModel.partnerLiveData.value?.partner?.contactInfo)
                startActivity(intent)
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        binding = SectionsBinding.inflate(inflater, container, false)
        return requireBinding().root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment holds no views after its view is destroyed.
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireBinding().bodyText.text = getString(
            R.string.territory_subtitle,
            "Nor\u2019Vale"
        )
        requireBinding().communityButton.setOnClickListener(this)
        requireBinding().newsButton.setOnClickListener(this)
        requireBinding().mapButton.setOnClickListener(this)
        requireBinding().transitButton.setOnClickListener(this)
        requireBinding().pricingButton.setOnClickListener(this)

        // May be null if the fragment was created through newInstance with a null id.
        val territoryId = arguments?.getString(UserPartnerBean.EXTRA_USER_PARTNER_ID)

        // The provider returns the same TerritoryViewModel across configuration changes of this
        // fragment, so the factory only runs when none exists yet.
        setBaseViewModel(ViewModelProvider(this,
            TerritoryViewModel.provideFactory(territoryViewModelFactory, territoryId)
        )[TerritoryViewModel::class.java])
        territoryViewModel = getBaseViewModel() as TerritoryViewModel

        // The observers are registered before load() is called.
        observeViewModel()
        observeTerritory()
        observeUsers()
        observeServices()

        territoryViewModel.load()
    }

    companion object {
        /**
         * Stores the id in the arguments bundle, which is kept when the framework recreates the
         * fragment, so onViewCreated can read it back.
         */
        fun newInstance(territoryId: String?): TerritoryFragment {
            val fragment = TerritoryFragment()
            val args = Bundle()
            args.putString(UserPartnerBean.EXTRA_USER_PARTNER_ID, territoryId)
            fragment.arguments = args
            return fragment
        }
    }
}
