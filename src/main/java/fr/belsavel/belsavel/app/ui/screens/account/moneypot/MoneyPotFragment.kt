/*
 * Shows the money pot as a paged list: a balance header row, then transaction rows, with all rows
 * held in the view model's items list that the adapter reads directly. onCreate builds the view
 * model and adapter before any view exists. onViewCreated then attaches the layout manager and
 * scroll listener, starts the observers, and requests the user and the first page. Reaching the
 * bottom appends a loading row and asks for another page. The page observer removes that row,
 * rewrites the header and appends transactions.
 */
package fr.belsavel.belsavel.app.ui.screens.account.moneypot

import viewmodel.MoneyPotViewModel
import tutorial.TutorialName
import app.model3.MoneyPot
import fr.belsavel.belsavel.app.beans.moneypot.MoneyPotHeaderBean
import app.analytics2.ImageManager
import app.config.SessionPrefs
import app.ui.binding.RecyclerListBinding
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.screens.account.payment.payment.PaymentActivity
import fr.belsavel.belsavel.app.ui.screens.account.profileedit.ProfileEditActivity
import fr.belsavel.belsavel.app.ui.screens.account.promocodes.PromoCodesActivity
import fr.belsavel.belsavel.app.ui.screens.account.proofgenerator.ProofGeneratorActivity
import fr.belsavel.belsavel.app.ui.screens.account.sponsorship.sponsorship.SponsorshipActivity
import fr.belsavel.belsavel.app.ui.screens.help.tutorials.TutorialActivity
import app.util.DialogStyler
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import javax.inject.Inject

// The list of recycler_list under the name this screen gives it.
private val RecyclerListBinding.list get() = recyclerView

class MoneyPotFragment : Hilt_MoneyPotFragment(),
    MoneyPotAdapter.MoneyPotClickListener {
    @Inject
    lateinit var imageManager: ImageManager

    private lateinit var moneyPotViewModel: MoneyPotViewModel
    private lateinit var moneyPotAdapter: MoneyPotAdapter

    // pagination
    private var firstVisibleItem: Int = 0
    private var visibleItemCount: Int = 0
    private var totalItemCount: Int = 0
    /**
     * Lets only one page request run at a time; it turns true again only when a returned page has
     * transactions, so an empty page stops further loading.
     */
    private var canLoadMore: Boolean = true

    /**
     * Usable only between onCreateView and onDestroyView; outside that window the !! throws
     * NullPointerException.
     */
    private val binding: RecyclerListBinding
        get() = _binding!!
    private var _binding: RecyclerListBinding? = null

    @Inject
    lateinit var settingsStore: SessionPrefs
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        baseViewModel = ViewModelProvider(this).get(MoneyPotViewModel::class.java)
        moneyPotViewModel = baseViewModel as MoneyPotViewModel
        // The adapter shares the list returned by items(), so each change to that list below is
        // followed by a matching notify call.
        moneyPotAdapter = MoneyPotAdapter(moneyPotViewModel.items(), imageManager = imageManager, listener = this)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = RecyclerListBinding.inflate(inflater, container, false)
        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        val linearLayoutManager = LinearLayoutManager(activity)
        binding.list.layoutManager = linearLayoutManager

        binding.list.addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
                // Upward scrolls are ignored; a zero delta, which RecyclerView sends after a
                // layout pass, can still trigger loading.
                if (dy >= 0) {
                    totalItemCount = linearLayoutManager.itemCount
                    visibleItemCount = linearLayoutManager.childCount
                    firstVisibleItem = linearLayoutManager.findFirstVisibleItemPosition()
                    // Example: 20 rows, first visible at 14 and 6 on screen gives 14 + 6 = 20 >=
                    // 20, so the next page is requested.
                    if (canLoadMore && firstVisibleItem + visibleItemCount >= totalItemCount) {
                        canLoadMore = false

                        // loading row shown while the next page is fetched
                        moneyPotViewModel.items().add(moneyPotViewModel.loadingItem())
                        // If RecyclerView rejects the insert with IllegalStateException, the
                        // loading row is taken out again so list and adapter stay in step; the
                        // page is still requested.
                        try {
                            moneyPotAdapter.notifyItemInserted(moneyPotViewModel.items().size - 1)
                        } catch (e: IllegalStateException) {
                            moneyPotViewModel.items().remove(moneyPotViewModel
                                .loadingItem())
                        }
                        moneyPotViewModel.loadMoneyPot()
                    }
                }
            }
        })

        binding.list.adapter = moneyPotAdapter

        observeViewModel()

        observeMoneyPotBalance()
        observeMoneyPotItems()

        moneyPotViewModel.loadUserMe()
        moneyPotViewModel.loadMoneyPot()
    }

    private fun observeMoneyPotItems() {
        moneyPotViewModel.moneyPotEvent().observe(viewLifecycleOwner) { moneyPot: MoneyPot? ->
            if (moneyPotViewModel.items().remove(moneyPotViewModel.loadingItem())) {
                moneyPotAdapter.notifyItemRemoved(moneyPotViewModel.items().size)
            }

            moneyPot?.let {
                // Index 0 is kept for the header, which is replaced in place on every page rather
                // than inserted again.
                if (moneyPotViewModel.items().size > 0) {
                    moneyPotViewModel.items()[0] = MoneyPotHeaderBean(it.balance, it.currency)
                    moneyPotAdapter.notifyItemChanged(0)
                } else {
                    moneyPotViewModel.items().add(0, MoneyPotHeaderBean(it.balance, it.currency))
                    moneyPotAdapter.notifyItemInserted(0)
                }
                if (it.transactions().size > 0) {
                    moneyPotViewModel.items().addAll(it.transactions())
                    // The start index is the size after addAll minus the page size: 1 header plus
                    // 10 new rows gives 11 - 10 = 1, count 10.
                    moneyPotAdapter.notifyItemRangeInserted(moneyPotViewModel
                        .items().size - it.transactions().size, it.transactions().size)
                    canLoadMore = true
                }
            }

            // A list holding only the header gets an empty-state row at 1; once it is there the
            // size is 2, so later emissions add no second one.
            if (moneyPotViewModel.items().size == 1) {
                moneyPotViewModel.items().add(1, moneyPotViewModel.emptyItem())
                moneyPotAdapter.notifyItemInserted(1)
            }
        }
    }

    private fun observeMoneyPotBalance() {
        // Each user update replaces the adapter's header data and redraws row 0.
        moneyPotViewModel.userMe().observe(viewLifecycleOwner, { userMe ->
            moneyPotAdapter.setHeader(userMe)
            moneyPotAdapter.notifyItemChanged(0)
        })
    }

    companion object {
        fun create(): MoneyPotFragment {
            return MoneyPotFragment()
        }
    }

    override fun onTransactionClick(matchId: String) {
        val intent = Intent(activity, MoneyPotMapActivity::class.java)
        // MoneyPotMapActivity reads the match id under this same key.
        intent.putExtra("extra_match_id", matchId)
        startActivity(intent)
    }

    /**
     * Opens the tutorial screen on the payment tutorial.
     */
    override fun onDeleteClick() {
        val intent = Intent(context, TutorialActivity::class.java).apply {
            putExtra("tutorial_name", TutorialName.payment as Parcelable)
        }
        startActivity(intent)
    }

    /**
     * Opens the tutorial screen on the money pot balance tutorial.
     */
    override fun onShareClick() {
        val intent = Intent(context, TutorialActivity::class.java).apply {
            putExtra("tutorial_name", TutorialName.money_pot_balance as Parcelable)
        }
        startActivity(intent)
    }

    override fun onPromoCodeClick() {
        startActivity(Intent(activity, PromoCodesActivity::class.java))
    }

    override fun onReferralClick() {
        val intent = Intent(activity, SponsorshipActivity::class.java)
        intent.putExtra("come_from", "money_pot")
        startActivity(intent)
    }

    override fun onProofClick() {
        // Taken from the last user value, so it is null until loadUserMe has delivered a user, and
        // that case also shows the dialog.
        val moneyPotPhone = moneyPotViewModel.userMe().value?.getPhone()

        if (moneyPotPhone.isNullOrBlank()) {
            val builder = AlertDialog.Builder(activity)
            builder.setTitle(R.string.airpaio_phone_toast_title)
                .setMessage(R.string.airpaio_phone_toast_content)
                .setPositiveButton(R.string.default_airpaio_phone_toast_button_text) { _,_ -> startActivity(Intent(activity, ProfileEditActivity::class.java)) }

            val dialog = builder.create()
            dialog.show()
            // Styling is applied after show().
            DialogStyler.styleDialog(context, dialog)
        } else {
            val intent = Intent(context, ProofGeneratorActivity::class.java)
            startActivity(intent)
        }
    }

    override fun onDetailsClick() {
        val intent = Intent(activity, PaymentActivity::class.java)
        startActivity(intent)
    }
}
