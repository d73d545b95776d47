/*
 * Shows the user's points of interest and opens the edit screen to create or change one.
 * PoiListViewModel exposes a pois LiveData that the fragment observes with the view lifecycle,
 * copying each new list into PoiListAdapter and redrawing it. Views and the view model are set up
 * in onViewCreated, which precedes onResume, where a refresh is requested each time the fragment
 * returns to the foreground, such as after PoiEditActivity closes. Tapping a row opens
 * PoiEditActivity with the bean and an edit flag; the floating button opens it with no extras.
 */
package fr.belsavel.belsavel.app.ui.screens.account.poi.list

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProvider
import androidx.recyclerview.widget.LinearLayoutManager
import app.poi.PoiUserBean
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.ListScreenBinding
import fr.belsavel.belsavel.app.ui.screens.account.poi.edit.PoiEditActivity
import viewmodels.PoiListViewModel

@AndroidEntryPoint
open class PoiListFragment : Hilt_PoiListFragment(), View.OnClickListener,
        PoiListAdapter.OnPoiItemClickListener {

    /*********************************************************************************************
     * VIEW BINDING
     *********************************************************************************************/

    // This property is only valid between onCreateView and onDestroyView.
    private var _binding: ListScreenBinding? = null

    /**
     * The !! turns any access outside that window into a NullPointerException.
     */
    protected val binding: ListScreenBinding
        get() = _binding!!

    /*********************************************************************************************
     * ATTRIBUTES
     *********************************************************************************************/

    private lateinit var poiListViewModel: PoiListViewModel
    private lateinit var poiListAdapter: PoiListAdapter

    /*********************************************************************************************
     * FRAGMENT CYCLE
     *********************************************************************************************/

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        _binding = ListScreenBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Dropped so the fragment does not keep the destroyed view hierarchy alive.
        _binding = null
    }

    override fun onResume() {
        super.onResume()

        // Depends on poiListViewModel having been set in onViewCreated, which always runs before
        // onResume.
        poiListViewModel.refresh()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // init recyclerView
        binding.recyclerView.layoutManager = LinearLayoutManager(activity)

        // build the adapter
        poiListAdapter = PoiListAdapter(this@PoiListFragment)

        // set it to the recycler  view
        binding.recyclerView.adapter = poiListAdapter

        // The fragment itself handles the click; onClick below dispatches on the view id.
        binding.fab.setOnClickListener(this)

        // Init view model
        baseViewModel = ViewModelProvider(this).get(PoiListViewModel::class.java)
        // baseViewModel keeps the base-class reference, while this field gives the list-specific
        // API.
        poiListViewModel = baseViewModel as PoiListViewModel
        observePois()
    }

    /*********************************************************************************************
     * METHODS
     *********************************************************************************************/

    private fun observePois() {

        // Null values are skipped; a non-null list replaces the adapter contents and redraws every
        // row.
        val poisObserver = Observer<ArrayList<PoiUserBean>> { poiList ->

            poiList?.let {
                poiListAdapter.replacePois(it)
                poiListAdapter.notifyDataSetChanged()
            }
        }

        // Scoped to viewLifecycleOwner, so the observer is removed at onDestroyView and not
        // registered twice when the view is recreated.
        poiListViewModel.pois.observe(viewLifecycleOwner, poisObserver)
    }

    /* OnPoiItemClickListener */

    override fun onPoiItemClick(poi: PoiUserBean?) {
        if (null != poi) {
            val intent = Intent(context, PoiEditActivity::class.java)
            // The edit flag and the bean travel as extras, so the bean must be storable in an
            // Intent.
            intent.putExtra("extra_edit_mode", true)
            intent.putExtra("extra_poi", poi)
            startActivity(intent)
        }
    }

    /* OnClickListener */

    override fun onClick(view: View) {

        when (view.id) {
            binding.fab.id -> {
                // Started with no extras, unlike a row tap.
                startActivity(Intent(activity, PoiEditActivity::class.java))
            }
        }
    }

    companion object {

        /* Fragment Factory */

        fun newInstance() = PoiListFragment()
    }
}
