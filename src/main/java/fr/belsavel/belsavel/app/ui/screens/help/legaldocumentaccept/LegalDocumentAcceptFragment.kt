/*
 * Lets the user accept or decline the legal documents. onViewCreated sends clicks from the four
 * views to onClick, gets the view model and stores it in both baseViewModel and mViewModel, starts
 * the observers and then calls load(). The two LiveData streams fill the left and right
 * descriptions with a formatted date, and the two layouts open LegalDocumentActivity for the data
 * policy or the EULA. Accepting calls accept() and onDataLoaded closes the activity, while
 * declining asks for confirmation and then logs out.
 */
package fr.belsavel.belsavel.app.ui.screens.help.legaldocumentaccept

import app.account.AccountViewModel as LegalDocumentAcceptViewModel
import android.app.AlertDialog
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.ViewModelProvider
import dagger.hilt.android.AndroidEntryPoint
import app.ui.binding.ImageLabelPairBinding
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity
import fr.belsavel.belsavel.app.ui.screens.help.legaldocument.LegalDocumentActivity
import app.model.RideReminder
import app.util.DateUtils
import app.util.DialogStyler

@AndroidEntryPoint
class LegalDocumentAcceptFragment : Hilt_LegalDocumentAcceptFragment(), View.OnClickListener {

    companion object {
        fun newInstance(): LegalDocumentAcceptFragment {
            return LegalDocumentAcceptFragment()
        }
    }

    /**
     * Non-null only between onCreateView and onDestroyView, so the fragment keeps no view
     * references once its view is gone.
     */
    private var binding: ImageLabelPairBinding? = null
    /**
     * Throws if read outside that window, so use it only from view-lifecycle callbacks and
     * observers.
     */
    private val mBinding get() = binding!!
    private lateinit var mViewModel: LegalDocumentAcceptViewModel

    private fun showDontAcceptDialog() {
        val builder = AlertDialog.Builder(activity)
        builder.setTitle(getString(R.string.dialog_dont_want_accept_legal_documents_title))
            .setMessage(
                getString(
                    R.string.dialog_dont_want_accept_legal_documents_message,
                    "Sample Transit"
                )
            )
            .setPositiveButton(R.string.send) { _, _ ->
                (activity as BaseActivity).logout("dont_want_accept_legal_documents_dialog")
                activity?.finish()
            }
            .setNegativeButton(R.string.cancel) { dialogInterface, _ -> dialogInterface.dismiss() }
        val alertDialog = builder.create()
        alertDialog.show()
        DialogStyler.styleDialog(context, alertDialog)
    }

    private fun observeFirstText() {
        // Tied to viewLifecycleOwner, so updates stop when the view is destroyed and mBinding is
        // never read after binding is cleared.
        mViewModel.firstText.observe(
            viewLifecycleOwner
        ) { reminder: RideReminder? ->
            if (reminder != null) {
                mBinding.leftDescription.text = String.format(
                    getString(R.string.legal_document_name_version),
                    DateUtils.formatLongDate(requireContext(), reminder.date)
                )
            }
        }
    }

    private fun observeSecondText() {
        mViewModel.secondText.observe(
            viewLifecycleOwner
        ) { reminder: RideReminder? ->
            if (reminder != null) {
                mBinding.rightDescription.text = String.format(
                    getString(R.string.legal_document_name_version),
                    DateUtils.formatLongDate(requireContext(), reminder.date)
                )
            }
        }
    }

    /**
     * Closes the host activity whenever the base reports that data has loaded.
     */
    override fun onDataLoaded() {
        super.onDataLoaded()
        activity?.finish()
    }

    override fun onClick(v: View?) {
        // A null view gives a null id, which matches no branch, so nothing happens.
        when (v?.id) {
            mBinding.rightLayout.id -> {
                val intentOpenLink =
                    Intent(activity, LegalDocumentActivity::class.java)
                // The extra key tells LegalDocumentActivity which document to show: "eula" here
                // and "data_policy" for the left layout.
                intentOpenLink.putExtra("extra_legal_document_name", "eula")
                startActivity(intentOpenLink)
            }
            mBinding.leftLayout.id -> {
                val intentOpenLink =
                    Intent(activity, LegalDocumentActivity::class.java)
                intentOpenLink.putExtra("extra_legal_document_name", "data_policy")
                startActivity(intentOpenLink)
            }
            mBinding.primaryButton.id -> {
                mViewModel.accept()
            }
            mBinding.secondaryButton.id -> {
                showDontAcceptDialog()
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ImageLabelPairBinding.inflate(inflater, container, false)
        return mBinding.root
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        mBinding.rightLayout.setOnClickListener(this)
        mBinding.leftLayout.setOnClickListener(this)
        mBinding.secondaryButton.setOnClickListener(this)
        mBinding.primaryButton.setOnClickListener(this)

        // Assigned before observeViewModel() runs, because that base method works with
        // baseViewModel; the cast on the next line reuses the same instance.
        baseViewModel = (ViewModelProvider(this).get(LegalDocumentAcceptViewModel::class.java))
        mViewModel = baseViewModel as LegalDocumentAcceptViewModel

        observeViewModel()
        observeSecondText()
        observeFirstText()
        // Called last, after every observer is attached.
        mViewModel.load()
    }
}
