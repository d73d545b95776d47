/*
 * Tests that InterestViewModel.submit sends nothing until a ride role is set, and sends the role's
 * name once one is. The repository is a reflective LocalStorage proxy that accepts only
 * updateUserFromBundle calls, records each bundle in sent and never completes the call, so each
 * test sees exactly what was sent.
 */
package fr.belsavel.belsavel.app.ui.screens.onboarding.signup.interest

import android.os.Bundle
import android.os.Looper
import app.data.models.UserProfile
import app.ride.LocalStorage
import fr.belsavel.belsavel.R
import java.lang.reflect.Proxy
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** The interest step of the sign-up: nothing is sent until a ride role is chosen. */
@RunWith(RobolectricTestRunner::class)
class InterestViewModelTest {
    private val sent = mutableListOf<Bundle>()

    /** Records each profile update and leaves it pending, as a slow server would. */
    private val repository = Proxy.newProxyInstance(
        LocalStorage::class.java.classLoader, arrayOf(LocalStorage::class.java)
    ) { _, method, args ->
        check(method.name.startsWith("updateUserFromBundle")) { "unexpected call ${method.name}" }
        // The first argument is the bundle passed to updateUserFromBundle; the check above has
        // already rejected every other method.
        sent += args[0] as Bundle
        // Returning COROUTINE_SUSPENDED tells the calling coroutine that it has suspended. Nothing
        // ever resumes it, so the update stays pending and the view model never gets an answer.
        COROUTINE_SUSPENDED
    } as LocalStorage

    @Test
    fun submitWithoutRoleAsksForTheFieldAndSendsNothing() {
        val viewModel = InterestViewModel(repository, isEditMode = false)

        // With no role selected, submit must stop at validation. No main-looper idling is needed
        // to prove that nothing was sent.
        viewModel.submit()

        assertEquals(R.string.err_required_field, viewModel.messageResId.value)
        assertTrue(sent.isEmpty())
    }

    @Test
    fun submitWithRoleSendsItByName() {
        val viewModel = InterestViewModel(repository, isEditMode = false)
        viewModel.selectedInterest = UserProfile.RideRole.driver

        viewModel.submit()
        // Idling the main looper runs the coroutine that submit launched, up to the point where it
        // calls the repository.
        shadowOf(Looper.getMainLooper()).idle()

        // The role goes under the "interest" key as its enum name, so driver is sent as "driver".
        assertEquals(listOf("driver"), sent.map { it.getString("interest") })
        assertNull(viewModel.messageResId.value)
    }
}
