/*
 * Shows the user's challenges in a vertical list and opens a challenge's details when one is
 * tapped. The view model comes from the hosting activity, and each emission of its items LiveData
 * rebuilds the adapter list with a DefaultCodeSource entry before and after the challenges. Each
 * resume asks the view model to reload if needed, and the view binding exists only between
 * onCreateView and onDestroyView.
 */
package fr.belsavel.belsavel.app.ui.screens.account.account.challenges

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.get
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.ChallengeItemBinding
import app.ui.binding.RecyclerPanelBinding
import app.profile.viewmodel.UserPartnersViewModel
import dagger.hilt.android.AndroidEntryPoint
import fr.belsavel.belsavel.app.ui.screens.account.challenge.ChallengeDetailsActivity
import app.analytics2.ImageManager
import javax.inject.Inject
import app.model.Challenge
import app.model.DefaultCodeSource

@AndroidEntryPoint
class AccountChallengesFragment : Hilt_AccountChallengesFragment(), ChallengeAdapter.ChallengeClickListener {

    companion object {
        fun newInstance(): AccountChallengesFragment {
            return AccountChallengesFragment()
        }
    }

    @Inject
    lateinit var imageManager: ImageManager
    private var _binding: RecyclerPanelBinding? = null
    /**
     * Non-null accessor for the view binding; calling it before onCreateView or after
     * onDestroyView throws a NullPointerException.
     */
    private val binding get() = _binding!!
    private lateinit var accountChallengesViewModel: UserPartnersViewModel
    private lateinit var accountChallengesAdapter: ChallengeAdapter

    override fun onDestroyView() {
        super.onDestroyView()
        // Drops the binding so the fragment, which can outlive its view, keeps no reference to the
        // destroyed view hierarchy.
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Runs on every resume, including the return from ChallengeDetailsActivity; whether a
        // reload actually happens is decided by the view model.
        accountChallengesViewModel.reloadIfNeeded()
    }

    private fun observeChallenges() {
        // Observing with viewLifecycleOwner stops delivery when the view is destroyed, and
        // LiveData only delivers once the view is started, which is after onViewCreated has
        // assigned accountChallengesAdapter.
        accountChallengesViewModel.items.observe(viewLifecycleOwner, Observer {
            // Rebuilds the list in place: for three challenges the adapter ends up with five
            // entries, a DefaultCodeSource at positions 0 and 4 and the challenges at 1 to 3, then
            // every row is redrawn.
            val all = accountChallengesAdapter.items
            all.clear()
            all.add(DefaultCodeSource())
            all.addAll(it)
            all.add(DefaultCodeSource())
            accountChallengesAdapter.notifyDataSetChanged()
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        // Scoped to the activity, so the same UserPartnersViewModel instance is returned to every
        // fragment of that activity and outlives this fragment's view.
        baseViewModel = ViewModelProvider(requireActivity()).get<UserPartnersViewModel>()
        accountChallengesViewModel = baseViewModel as UserPartnersViewModel
        observeViewModel()
        observeChallenges()
        accountChallengesAdapter = ChallengeAdapter(requireContext(), imageManager, this)
        binding.recyclerView.adapter = accountChallengesAdapter
    }

    override fun onChallengeItemClick(challengeId: String, itemBinding: ChallengeItemBinding) {
        val intent = Intent(activity, ChallengeDetailsActivity::class.java)
        intent.putExtra(Challenge.EXTRA_CHALLENGE_ID, challengeId)
        intent.putExtra("from", "challenges")
        startActivity(intent)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = RecyclerPanelBinding.inflate(inflater, container, false)
        return binding.root
    }

}
