/*
 * Shows a frameless, dimmed dialog that lists installed apps in a RecyclerView and leaves the
 * choice of apps and the handling of a pick to subclasses. A subclass supplies an optional
 * featured app and a list of package names. When the view is created, the featured app goes into
 * the adapter first, then each package that resolves to an installed app, and only after that is
 * the adapter attached to the list. The adapter reports picks back through AppSelectionListener,
 * and the cancel button simply dismisses the dialog.
 */
package app.directions

import android.app.Dialog
import android.content.pm.PackageManager
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.graphics.drawable.InsetDrawable
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.View.OnClickListener
import android.view.ViewGroup
import android.view.WindowManager
import androidx.fragment.app.DialogFragment
import androidx.recyclerview.widget.LinearLayoutManager
import fr.belsavel.belsavel.R
import app.model.InstalledApp
import app.ui.binding.AppPickerDialogBinding

abstract class AppPickerDialog : DialogFragment(), OnClickListener,
    AppSelectionListener {
    /**
     * Created in onViewCreated, so getSelectedApps throws UninitializedPropertyAccessException if
     * it is called before the view exists.
     */
    private lateinit var showAppsAdapter: ShowAppsAdapter
    private var _binding: AppPickerDialogBinding? = null
    /**
     * Valid only between onCreateView and onDestroyView; reading it outside that window throws a
     * NullPointerException.
     */
    protected val binding get() = _binding!!

    /**
     * Only the cancel button is registered with this listener here, so any click that reaches it
     * closes the dialog.
     */
    override fun onClick(v: View) {
        dismiss()
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(DialogFragment.STYLE_NO_FRAME, R.style.Theme_App)
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog {
        return super.onCreateDialog(savedInstanceState).apply {
            setCanceledOnTouchOutside(true)
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?,
    ): View? {
        _binding = AppPickerDialogBinding.inflate(inflater, container, false)

        return binding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()

        _binding = null
    }

    override fun onStart() {
        super.onStart()

        // Stretches the window to full width, lets its height follow the content, and dims
        // whatever is behind it by half.
        dialog?.window?.attributes?.let {
            it.width = ViewGroup.LayoutParams.MATCH_PARENT
            it.height = ViewGroup.LayoutParams.WRAP_CONTENT
            it.dimAmount = 0.5f
            it.flags = it.flags or WindowManager.LayoutParams.FLAG_DIM_BEHIND
        }

        dialog?.window?.let {
            // Transparent background inset by the item spacing
            val diff = resources.getDimensionPixelSize(R.dimen.itemSpacing)
            val backgroundDrawable = ColorDrawable(Color.TRANSPARENT)
            // The inset keeps the window content itemSpacing pixels away from each edge while the
            // background itself stays invisible.
            val insetDrawable = InsetDrawable(backgroundDrawable, diff)
            it.setBackgroundDrawable(insetDrawable)
            it.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_RESIZE)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        binding.lvModes.setLayoutManager(LinearLayoutManager(activity))
        binding.picker2Cancel.setOnClickListener(this)

        showAppsAdapter = ShowAppsAdapter(this)

        addFeaturedApp()
        populateApps()

        binding.lvModes.adapter = showAppsAdapter
    }

    /**
     * Returns the featured app.
     */
    abstract val featuredApp: InstalledApp?

    /**
     * Returns the package names of the apps that can be selected.
     */
    abstract fun getAppPackages(): List<String>

    /**
     * Returns the package names selected in the adapter.
     *
     * @return the list of selected package names
     */
    fun getSelectedApps(): List<String> {
        return showAppsAdapter.getPackageNames()
    }

    /**
     * Loads app info into the picker.
     */
    private fun populateApps() {
        // mapNotNull drops packages that are not installed and keeps the order of getAppPackages
        // for the rest.
        val newApps = getAppPackages().mapNotNull { loadAppInfo(it) }.toMutableList()

        showAppsAdapter.addApps(newApps)
        showAppsAdapter.notifyDataSetChanged()
    }

    /**
     * Adds the featured app.
     */
    private fun addFeaturedApp() {
        featuredApp?.apply {
            showAppsAdapter.addApp(this)
        }
    }

    /**
     * Load information about an app.
     *
     * @param packageName the app package name
     * @return the app information, or null if it is not installed
     */
    private fun loadAppInfo(packageName: String): InstalledApp? {
        // Returns null when the fragment is not attached to an activity, as well as when the
        // package is not installed.
        return activity?.let {
            try {
                val info = it.packageManager.getPackageInfo(packageName, 0)
                val label = info.applicationInfo!!.loadLabel(it.packageManager)
                val icon =
                    info.applicationInfo!!.loadIcon(it.packageManager)

                InstalledApp(packageName, label.toString(), icon)
            } catch (ignored: PackageManager.NameNotFoundException) {
                null
            }
        }
    }
}
