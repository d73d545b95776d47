/*
 * A base fragment that turns BaseViewModel events into screen behaviour. Message ids become
 * toasts, unnamed errors open an info dialog, the loading flag shows or hides a dialog, and
 * unauthorized posts a ComeFrom. A finish request closes the activity, and data loaded calls
 * onDataLoaded. A screen view is tracked on every resume. Before observeViewModel is called,
 * baseViewModel must be assigned and onViewCreated must have created loadingDialog, and the
 * observers are tied to viewLifecycleOwner.
 */
package app.ui.base

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.Toast
import androidx.lifecycle.Observer
import app.analytics2.AnalyticsManager
import app.model4.ComeFrom
import app.util.InstanceHolder
import app.util.ToastStyler
import app.util.UxCamManager
import core.AppEntryPoint
import dialogs.InfoDialog
import dialogs.TextDialog
import fr.belsavel.belsavel.app.exceptions.UnnamedException
import javax.inject.Inject

open class ScreenFragment : ScreenBase() {

    @Inject lateinit var recordSessionUtils : UxCamManager
    @Inject lateinit var analyticsManager : AnalyticsManager

    lateinit var loadingDialog : TextDialog
    lateinit var baseViewModel : BaseViewModel

    private fun observeSessionRecording() {
        // Only true posts anything. The posted ComeFrom holds the runtime subclass's simple name.
        baseViewModel.unauthorized.observe(viewLifecycleOwner, Observer<Boolean> { unauthorized ->
            if (unauthorized) {
                val comeFrom = ComeFrom(this::class.simpleName.toString())
                InstanceHolder.getInstance().post(comeFrom)
            }
        })
    }

    private fun observeToastMessages() {
        baseViewModel.messageResId.observe(viewLifecycleOwner, Observer<Int> {
            messageResId -> showMessage(messageResId)
        })
    }

    private fun observeFinishRequests() {
        // Fires for any posted value, including false.
        baseViewModel.finishRequested.observe(viewLifecycleOwner, Observer<Boolean> {
            activity?.finish()
        })
    }

    private fun observeLoading() {
        baseViewModel.loading.observe(viewLifecycleOwner, Observer<Boolean> { loading ->
            when {
                // loadingDialog is created in onViewCreated, so loading events need a view first.
                // Not shown again while its dismissal is still pending, which adding it twice would crash.
                loading -> if (!loadingDialog.isAdded) loadingDialog.show(parentFragmentManager, "loadingDialog")
                // A false value while the dialog is not added is ignored.
                loadingDialog.isAdded -> loadingDialog.dismiss()
            }
        })
    }

    private fun observeErrors() {
        // Shown with childFragmentManager under the tag "dialog", using the exception's own title
        // and description.
        baseViewModel.unexpectedError.observe(viewLifecycleOwner, Observer<UnnamedException>{ error ->
            InfoDialog.factory.create(titleString = error.infoTitle, descString = error.infoDescription).show(
                    childFragmentManager, "dialog")
        })
    }

    open fun onToastShown() {
        // To be overridden if necessary
    }

    open fun trackScreenView() {
        // Uses the runtime subclass name with every "Fragment" removed. For example,
        // "ProfileFragment" becomes "Profile", and "FragmentListFragment" becomes "List".
        analyticsManager.trackScreenView(javaClass.simpleName.replace("Fragment", ""))
    }

    open fun onDataLoaded() {
        // To be overridden if necessary
    }

    private fun showMessage(messageResId: Int) {
        val toast = Toast.makeText(activity, getString(messageResId), Toast.LENGTH_LONG)
        ToastStyler.styleToast(toast).show()
        // Called right after the toast is shown, once per message.
        onToastShown()
    }

    /**
     * Each observer reads baseViewModel, and observeLoading also uses loadingDialog, so calling
     * this earlier fails on an uninitialised lateinit.
     */
    fun observeViewModel() {
        observeToastMessages()
        observeErrors()
        observeSessionRecording()
        observeLoading()
        observeDataLoaded()
        observeFinishRequests()
    }

    /**
     * Open so a subclass can replace it. A false value does not call onDataLoaded.
     */
    open fun observeDataLoaded() {
        baseViewModel.dataLoaded.observe(viewLifecycleOwner, Observer<Boolean> { dataLoaded ->
            if (dataLoaded) onDataLoaded()
        })
    }

    override fun onResume() {
        super.onResume()
        trackScreenView()
    }

    /**
     * The application's analytics and session recording, for the screens that have no generated
     * Hilt_ base; a Hilt_ base injects the same singletons right after this.
     */
    override fun onAttach(context: Context) {
        super.onAttach(context)
        val entryPoint = AppEntryPoint.get(context)
        analyticsManager = entryPoint.analyticsManager()
        recordSessionUtils = entryPoint.uxCamManager()
    }

    override fun onViewCreated(view : View, savedInstanceState : Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Each new view gets a fresh dialog, which replaces the one from any earlier view.
        loadingDialog = TextDialog.create()
    }
}
