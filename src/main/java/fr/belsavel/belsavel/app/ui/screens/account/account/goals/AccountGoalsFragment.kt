/*
 * Shows the user's goals in a vertical list backed by GoalsAdapter. The UserGoalsViewModel comes
 * from the hosting activity, and each emission of its goals LiveData replaces the adapter's items
 * with the goals framed by a DefaultCodeSource at each end. Goals are requested again every time
 * the fragment resumes, and the view binding is cleared when the view is destroyed.
 */
package fr.belsavel.belsavel.app.ui.screens.account.account.goals

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.get
import androidx.recyclerview.widget.LinearLayoutManager
import app.ui.binding.RecyclerBinding
import dagger.hilt.android.AndroidEntryPoint
import app.goals.GoalsAdapter
import app.goals.UserGoalsViewModel
import app.analytics2.ImageManager
import javax.inject.Inject
import app.model.DefaultCodeSource

@AndroidEntryPoint
class AccountGoalsFragment : Hilt_AccountGoalsFragment() {

    companion object {
        fun newInstance(): AccountGoalsFragment {
            return AccountGoalsFragment()
        }
    }

    @Inject
    lateinit var imageManager: ImageManager

    private var _binding: RecyclerBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; any other access throws a
     * NullPointerException.
     */
    private val binding get() = _binding!!
    private lateinit var accountGoalsViewModel: UserGoalsViewModel
    private lateinit var accountGoalsAdapter: GoalsAdapter


    override fun onDestroyView() {
        super.onDestroyView()
        _binding = null
    }

    override fun onResume() {
        super.onResume()
        // Requests the goals on every resume, so each return to this screen refreshes the list.
        accountGoalsViewModel.loadUserGoals()
    }

    private fun observeGoals() {
        // The lambda reads accountGoalsAdapter only when a value arrives, and LiveData waits until
        // the view is started, which is after onViewCreated assigns the adapter.
        accountGoalsViewModel.goals.observe(viewLifecycleOwner, Observer {
            val all = accountGoalsAdapter.items
            // For two goals the list becomes four entries: DefaultCodeSource, goal, goal,
            // DefaultCodeSource.
            all.clear()
            all.add(DefaultCodeSource())
            all.addAll(it)
            all.add(DefaultCodeSource())
            accountGoalsAdapter.notifyDataSetChanged()
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)
        // Activity scope lets the same UserGoalsViewModel instance serve every fragment of the
        // hosting activity and survive this fragment's view being recreated.
        baseViewModel = ViewModelProvider(requireActivity()).get<UserGoalsViewModel>()
        accountGoalsViewModel = baseViewModel as UserGoalsViewModel
        observeViewModel()
        observeGoals()
        accountGoalsAdapter = GoalsAdapter(imageManager)
        binding.recyclerView.adapter = accountGoalsAdapter
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        _binding = RecyclerBinding.inflate(inflater, container, false)
        return binding.root
    }

}
