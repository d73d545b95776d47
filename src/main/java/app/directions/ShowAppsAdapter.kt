/*
 * Lists apps for a picker and reports which one the user taps. Apps are appended to an internal
 * list through addApp or addApps, and each row shows the app's name and icon. The bound app is
 * stored as the row's tag so the click handler can hand it to the AppSelectionListener.
 */
package app.directions

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.model.InstalledApp
import app.ui.binding.ImageLabelRowBinding

class ShowAppsAdapter(val onExternalAppItemClickListener: AppSelectionListener) :
    RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    private var appList = ArrayList<InstalledApp>()
    /**
     * Appends without checking for duplicates, so the same app added twice shows as two rows.
     */
    fun addApp(app: InstalledApp) {
        appList.add(app)
    }

    fun getPackageNames(): List<String> {
        return appList.map { it.packageName }
    }

    fun addApps(appsList: List<InstalledApp>) {
        appList.addAll(appsList)
    }

    override fun getItemCount(): Int {
        return appList.size
    }

    override fun onCreateViewHolder(
        parent: ViewGroup,
        viewType: Int
    ): RecyclerView.ViewHolder {
        val binding = ImageLabelRowBinding.inflate(
            LayoutInflater.from(parent.context),
            parent,
            false
        )
        return AppViewHolder(binding)
    }

    override fun onBindViewHolder(
        holder: RecyclerView.ViewHolder,
        position: Int
    ) {
        if (holder is AppViewHolder) {
            bindApp(holder, position)
        }
    }

    private fun bindApp(holder: AppViewHolder, position: Int) {
        val app = appList[position]
        // Set on every bind so a recycled row reports the app it currently shows, not the one it
        // first held.
        holder.itemBinding.root.tag = app
        holder.itemBinding.label.text = app.name
        holder.itemBinding.icon.setImageDrawable(app.icon)
    }

    inner class AppViewHolder(val itemBinding: ImageLabelRowBinding) :
        RecyclerView.ViewHolder(itemBinding.root), View.OnClickListener {
        init {
            itemBinding.root.setOnClickListener(this)
        }

        override fun onClick(v: View?) {
            // A view without an InstalledApp tag yields null, and the tap is ignored.
            val selectedApp = v?.tag as InstalledApp?
            if (selectedApp != null) {
                onExternalAppItemClickListener.onAppSelected(selectedApp)
            }
        }
    }
}
