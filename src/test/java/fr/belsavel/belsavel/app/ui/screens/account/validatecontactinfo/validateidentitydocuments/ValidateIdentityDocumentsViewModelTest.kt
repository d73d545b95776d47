/*
 * Tests ValidateIdentityDocumentsViewModel against a LocalStorage whose only working method is
 * importFiles. That method records what it is given and fails with BadRequestException, and any
 * other call throws. Each test builds the view model with three filled identity fields and one
 * picture field per given path, and sets a document type. It then calls validateAndSubmit and
 * reads messageResId, alertEvent and the recorded uploads. The passport test idles the main looper
 * first, so the upload and the alert it triggers have run before the checks.
 */
package fr.belsavel.belsavel.app.ui.screens.account.validatecontactinfo.validateidentitydocuments

import android.os.Looper
import app.document.DocumentType
import app.model.FormFieldDefinition
import app.model.FormFieldDefinition.FormFieldType
import app.ride.LocalStorage
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.exceptions.BadRequestException
import java.io.File
import java.lang.reflect.Proxy
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

/** Sending identity documents: the fields and the pictures each document type needs. */
@RunWith(RobolectricTestRunner::class)
class ValidateIdentityDocumentsViewModelTest {
    /**
     * Each entry is the id parsed as JSON plus the files of one importFiles call. JUnit builds a
     * new test instance per test, so each test starts with an empty list.
     */
    private val uploads = mutableListOf<Pair<JSONObject, List<File>>>()

    /**
     * A dynamic proxy that throws for every LocalStorage method. refusingStorage delegates to it,
     * so any call other than importFiles fails the test with the method's name.
     */
    private val noOtherCall = Proxy.newProxyInstance(
        LocalStorage::class.java.classLoader, arrayOf(LocalStorage::class.java)
    ) { _, method, _ -> error("unexpected call ${method.name}") } as LocalStorage

    /** Records each upload and answers it with a refusal, as the backend does for bad documents. */
    private val refusingStorage = object : LocalStorage by noOtherCall {
        override suspend fun importFiles(id: String, files: Array<File>): Result<Boolean> {
            uploads += JSONObject(id) to files.toList()
            return Result.failure(BadRequestException())
        }
    }

    private fun field(name: String, value: String?, type: FormFieldType = FormFieldType.text) =
        FormFieldDefinition(name, name, type = type).apply { this.value = value }

    private fun viewModel(documentType: DocumentType, vararg pictures: String?) =
        ValidateIdentityDocumentsViewModel(
            refusingStorage,
            arrayListOf(field("first_name", "Alice"), field("last_name", "Martin"), field("birth_date", "1990-01-01", FormFieldType.date)),
            ArrayList(pictures.map { field("picture", it, FormFieldType.picture) }),
        ).apply { setDocumentType(documentType) }

    @Test
    fun twoSidedDocumentWithoutItsBackIsNotSent() {
        val viewModel = viewModel(DocumentType.identity_card, "file:///front.jpg", "")

        viewModel.validateAndSubmit()

        assertEquals(R.string.photo_validation_error, viewModel.messageResId.value)
        assertTrue(uploads.isEmpty())
    }

    @Test
    fun passportIsSentWithItsFieldsAndARefusalRaisesTheAlert() {
        val viewModel = viewModel(DocumentType.passport, "file:///front.jpg")

        viewModel.validateAndSubmit()
        shadowOf(Looper.getMainLooper()).idle()

        val (json, files) = uploads.single()
        assertEquals(listOf("identity", "Alice", "Martin"), listOf(json.getString("kind"), json.getString("first_name"), json.getString("last_name")))
        assertEquals(listOf("/front.jpg"), files.map { it.path })
        assertEquals(true, viewModel.alertEvent.value)
    }
}
