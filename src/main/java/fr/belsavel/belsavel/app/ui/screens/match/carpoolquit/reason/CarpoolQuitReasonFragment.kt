package fr.belsavel.belsavel.app.ui.screens.match.carpoolquit.reason

import android.app.Activity
import android.content.DialogInterface
import android.content.Intent
import android.app.AlertDialog
import android.os.Bundle
import android.os.Parcelable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.os.BundleCompat
import app.ui.base.ScreenFragment
import app.ui.binding.RadioGroupDialogBinding
import app.model2.MatchBean
import app.util.DialogStyler
import fr.belsavel.belsavel.R

class CarpoolQuitReasonFragment : ScreenFragment(), View.OnClickListener {
  private var binding: RadioGroupDialogBinding? = null
  /**
   * Valid only between onCreateView and onDestroyView; outside that window the !! throws.
   */
  private fun getBinding(): RadioGroupDialogBinding {
    return binding!!
  }

  /**
   * Called when a view has been clicked.
   *
   * @param v The view that was clicked.
   */
  override fun onClick(v: View) {
    if (v.id == getBinding().primaryButton.id) {
      val checkedRadioButtonId = getBinding().radioGroup.checkedRadioButtonId
      // Stays null when no radio button is checked, which shows the alert below instead of
      // returning a result.
      var userProblem: MatchBean.MatchIssueType? = null
      if (checkedRadioButtonId == getBinding().radioOne.id) {
        userProblem = MatchBean.MatchIssueType.user_problem
      } else if (checkedRadioButtonId == getBinding().radioThree.id) {
        userProblem = MatchBean.MatchIssueType.carpooler_did_not_show
      } else if (checkedRadioButtonId == getBinding().radioTwo.id) {
        userProblem = MatchBean.MatchIssueType.ticket_check_forgotten
      } else if (checkedRadioButtonId == getBinding().radioFour.id) {
        userProblem = MatchBean.MatchIssueType.other
      }
      if (userProblem != null) {
        val intent = Intent()
        // The caller reads the chosen reason under "extra_carpool_quit_reason"; the activity
        // returns RESULT_OK and finishes only once a reason is picked.
        intent.putExtra("extra_carpool_quit_reason", userProblem as Parcelable)
        activity?.setResult(Activity.RESULT_OK, intent)
        activity?.finish()
      } else {
        val builder = AlertDialog.Builder(activity)
        builder.setMessage(getString(R.string.carpool_quit_reason_missing))
          .setPositiveButton(
            R.string.credit_card_error_ok
          ) { di: DialogInterface, i: Int -> dismissDialog(di, i) }
        val dialog = builder.create()
        dialog.show()
        DialogStyler.instance.styleDialog(activity, dialog)
      }
    }
  }

  private fun dismissDialog(dialog: DialogInterface, id: Int) {
    dialog.dismiss()
  }

  override fun onCreateView(
    inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?
  ): View {
    binding = RadioGroupDialogBinding.inflate(inflater, container, false)
    return getBinding().rootView
  }

  override fun onDestroyView() {
    super.onDestroyView()
    // Release the binding so the fragment does not keep the destroyed view hierarchy.
    binding = null
  }

  /**
   * Called immediately after [.onCreateView] has returned, but before any saved state
   * has been restored in to the view.
   *
   * @param view The View returned by [.onCreateView].
   * @param savedInstanceState If non-null, this fragment is being re-constructed from a previous
   * saved state as given here.
   */
  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Without arguments the click listener is never attached, so the primary button does nothing.
    if (arguments != null) {
      val matchWith = BundleCompat.getParcelable(
        arguments!!, "extra_match_with", MatchBean.MatchParticipant::class.java)
      // Only the labels of radioTwo and radioThree change with the other participant; the issue
      // type each button reports in onClick stays the same.
      if (matchWith == MatchBean.MatchParticipant.passenger) {
        getBinding().radioThree.text = getString(R.string.carpool_quit_reason_passenger_problem)
        getBinding().radioTwo.text = getString(R.string.carpool_quit_reason_passenger_late)
      } else {
        getBinding().radioThree.text = getString(R.string.carpool_quit_reason_driver_late)
        getBinding().radioTwo.text = getString(R.string.carpool_quit_reason_driver_problem)
      }
      getBinding().primaryButton.setOnClickListener(this)
    }
  }

  companion object {
    /**
     * Create a new instance of this fragment using the provided parameters.
     *
     * @param matchWith Who the other carpooler of the match is
     * @return A new instance of fragment CarpoolQuitReasonFragment.
     */
    fun newInstance(matchWith: MatchBean.MatchParticipant): CarpoolQuitReasonFragment {
      val fragment = CarpoolQuitReasonFragment()
      val args = Bundle().apply {
        // Same key as the activity extra. It is read back in onViewCreated.
        putParcelable("extra_match_with", matchWith)
      }
      fragment.arguments = args
      return fragment
    }
  }
}
