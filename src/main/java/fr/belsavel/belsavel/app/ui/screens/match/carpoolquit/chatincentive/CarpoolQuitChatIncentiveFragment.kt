/*
 * Shows a yes/no dialog after a carpool is quit, offering a chat with the other user. Both buttons
 * log abandon_explanation_completed with the decision and then close the host activity. Only yes
 * may start ChatActivity first, using the user id and origin that newInstance stored as arguments.
 */
package fr.belsavel.belsavel.app.ui.screens.match.carpoolquit.chatincentive

import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import app.ui.base.ScreenFragment
import app.ui.binding.ConfirmDialogBinding
import fr.belsavel.belsavel.app.ui.screens.chat.chat.ChatActivity
import org.json.JSONObject

class CarpoolQuitChatIncentiveFragment : ScreenFragment(), View.OnClickListener {
    /* ---------- State ---------- */

    private var binding: ConfirmDialogBinding? = null
    /**
     * Non-null only between onCreateView and onDestroyView; using it anywhere else throws.
     */
    private val requireBinding: ConfirmDialogBinding
        get() = binding!!

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        binding = ConfirmDialogBinding.inflate(inflater, container, false)
        return requireBinding.rootView
    }

    override fun onDestroyView() {
        super.onDestroyView()
        binding = null
    }

    /* ---------- Initialization ---------- */

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        requireBinding.cancelButton.setOnClickListener(this)
        requireBinding.confirmButton.setOnClickListener(this)
    }

    /* ---------- Navigation ---------- */

    override fun onClick(v: View) {
        when (v.id) {
            requireBinding.cancelButton.id -> {
                val properties = JSONObject()
                properties.put("decision", "no")

                analyticsManager.trackActionEvent(
                    "abandon_explanation_completed",
                    properties
                )
                activity?.finish()
            }

            requireBinding.confirmButton.id -> {
                val properties = JSONObject()
                properties.put("decision", "yes")

                analyticsManager.trackActionEvent(
                    "abandon_explanation_completed",
                    properties
                )

                // These are read from arguments rather than fields, so they survive the fragment
                // being recreated.
                val userId = arguments?.getString("extra_user_id")
                val comeFrom = arguments?.getString("come_from")
                // No chat opens when the user id is missing or the flow started from a chat
                // service message. A null come_from still opens it.
                if (userId != null && comeFrom != "chat_service_message") {
                    val intent = Intent(requireContext(), ChatActivity::class.java)
                    intent.putExtra("extra_user_id", userId)
                    startActivity(intent)
                }
                // Closes the host activity even after the chat starts, so this dialog is not left
                // behind the chat.
                activity?.finish()
            }
        }
    }

    companion object {
        /* ---------- Instantiation ---------- */

        fun newInstance(otherUserId: String, comeFrom: String?): CarpoolQuitChatIncentiveFragment {
            val fragment = CarpoolQuitChatIncentiveFragment()
            val args = Bundle()
            args.putString("extra_user_id", otherUserId)
            // comeFrom may be null; it is then stored as null, and the chat check treats it like
            // any other origin.
            args.putString("come_from", comeFrom)
            fragment.arguments = args
            return fragment
        }
    }
}
