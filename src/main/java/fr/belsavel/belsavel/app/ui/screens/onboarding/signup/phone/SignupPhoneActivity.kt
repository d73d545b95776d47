/*
 * Hosts the phone-number sign-up step. It reads an optional SignupRequestBean from the
 * "signup_request_bean" extra and hands it to the fragment. Whether that bean is present decides
 * the navigation mode and whether dialogs may be shown.
 */
package fr.belsavel.belsavel.app.ui.screens.onboarding.signup.phone

import android.os.Bundle
import androidx.core.content.IntentCompat
import androidx.fragment.app.commit
import app.model.SignupRequestBean
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity

class SignupPhoneActivity : BaseActivity() {

    /**
     * Re-read from the intent on every access; null when the extra is absent.
     */
    private val signupRequestBean: SignupRequestBean?
        get() {
            return IntentCompat.getParcelableExtra(
                intent,
                "signup_request_bean",
                SignupRequestBean::class.java
            )
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setTitle(R.string.signup_phone_title)

        if (savedInstanceState == null) {
            supportFragmentManager.commit {
                add(
                    R.id.content,
                    SignupPhoneFragment.newInstance(signupRequestBean)
                )
            }
        }
    }

    override fun getNavigationMode(): Int {
        // No bean gives 1; a bean from the intent gives 2.
        return if (signupRequestBean == null) 1 else 2
    }

    /**
     * Dialogs are allowed only when no bean was passed in.
     */
    override fun canShowDialog(): Boolean {
        return signupRequestBean == null
    }
}
