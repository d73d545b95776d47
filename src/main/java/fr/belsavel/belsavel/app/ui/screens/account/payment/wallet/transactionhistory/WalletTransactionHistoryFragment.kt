/*
 * Shows the wallet's transaction history as a vertical list. On view creation it fetches the view
 * model, builds an adapter over the view model's transactions list, starts observing, and then
 * asks the view model to load. Each emission of transactionsLiveData replaces the shared list
 * contents and redraws the adapter, with a placeholder entry standing in for an empty result. The
 * binding lives only between onCreateView and onDestroyView.
 */
package fr.belsavel.belsavel.app.ui.screens.account.payment.wallet.transactionhistory

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.RecyclerListBinding
import wallet.model.WalletDefaultEvent
import app.wallet.history.WalletHistoryAdapter
import app.wallet.history.WalletViewModel as WalletTransactionHistoryViewModel

@AndroidEntryPoint
class WalletTransactionHistoryFragment : Hilt_WalletTransactionHistoryFragment() {

	private var _binding: RecyclerListBinding? = null

	private lateinit var walletTransactionHistoryViewModel: WalletTransactionHistoryViewModel
	private lateinit var walletTransactionHistoryAdapter: WalletHistoryAdapter

	/**
	 * Valid only between onCreateView and onDestroyView; throws outside that window because
	 * _binding is cleared.
	 */
	private val binding: RecyclerListBinding
		get() = _binding!!

	override fun onCreateView(
		inflater: LayoutInflater,
		container: ViewGroup?,
		savedInstanceState: Bundle?
	): View {
		_binding = RecyclerListBinding.inflate(inflater, container, false)
		return binding.root
	}

	override fun onDestroyView() {
		super.onDestroyView()
		// Clearing here drops the reference to the view hierarchy, since the fragment can outlive
		// its view.
		_binding = null
	}

	override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
		super.onViewCreated(view, savedInstanceState)

		// Stores the view model in baseViewModel as well, then casts it back for typed access
		// below.
		baseViewModel = ViewModelProvider(this).get(WalletTransactionHistoryViewModel::class.java)
		walletTransactionHistoryViewModel = baseViewModel as WalletTransactionHistoryViewModel

		binding.recyclerView.layoutManager = LinearLayoutManager(activity)
		// The adapter reads the same list object that observeTransactions mutates, so changes
		// appear after notifyDataSetChanged.
		walletTransactionHistoryAdapter = WalletHistoryAdapter(requireContext(), walletTransactionHistoryViewModel.transactions)
		binding.recyclerView.adapter = walletTransactionHistoryAdapter

		observeViewModel()
		observeTransactions()

		walletTransactionHistoryViewModel.loadTransactions()
	}

	private fun observeTransactions() {
		walletTransactionHistoryViewModel.transactionsLiveData.observe(viewLifecycleOwner) { entries ->
			walletTransactionHistoryViewModel.transactions.clear()
			// entries!! throws if the LiveData emits null.
			if (entries!!.isNotEmpty()) {
				walletTransactionHistoryViewModel.transactions.addAll(entries)
			} else {
				// Placeholder row shown when there are no transactions
				walletTransactionHistoryViewModel.transactions.add(WalletDefaultEvent())
			}
			walletTransactionHistoryAdapter.notifyDataSetChanged()
		}
	}


	companion object {
		fun newInstance() = WalletTransactionHistoryFragment()
	}
}
