/*
 * Drives the worklist screen under Robolectric: listing, cancelling an admission behind a
 * confirmation, starting a consultation, and recovering from Backend failures. Each step is
 * checked on screen and again in the status the Backend holds, read through worklistStatus. The
 * second test drives WorklistViewModel with a repository whose w-1 update waits on a
 * CompletableDeferred, which forces the order in which two updates finish.
 */
package com.jalranor.clinical.ui

import com.jalranor.clinical.core.domain.NetworkResult
import com.jalranor.clinical.core.domain.patients.PatientsRepository
import com.jalranor.clinical.di.AppDependencies
import com.jalranor.clinical.testing.Backend
import com.jalranor.clinical.testing.Screen
import com.jalranor.clinical.ui.worklist.WorklistViewModel
import kotlinx.coroutines.CompletableDeferred
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** What the backend stand-in holds as a worklist item's status. */
fun worklistStatus(itemId: String): String =
    Regex("\"id\": \"$itemId\"[^}]*\"status\": \"([a-z_]+)\"").find(Backend.call("worklist"))!!.groupValues[1]

@RunWith(RobolectricTestRunner::class)
class WorklistTest {

    @Test
    fun worklistListsPatientsStartsAConsultationAndCancelsAnAdmissionAfterAsking() {
        val screen = Screen.launch().signIn()
        screen.waitForText("Budi Santoso")
        assertTrue(screen.shows("Adm ADM-1001 · MRN MRN-0001"))
        assertTrue(screen.shows("BPJS") && screen.shows("Fever and cough for 3 days") && screen.shows("Waiting"))

        screen.click("Cancel Admission")
        screen.waitForText("Yes, Cancel")
        // Keep closes the dialog, and w-2 staying pending on the Backend shows that nothing was
        // sent.
        screen.click("Keep")
        assertEquals("pending", worklistStatus("w-2"))
        screen.click("Cancel Admission")
        screen.click("Yes, Cancel")
        screen.waitForText("Cancelled")
        // The screen may show Cancelled before the request lands, so the Backend's status is
        // polled rather than read once.
        screen.waitFor("the stand-in to cancel w-2") { worklistStatus("w-2") == "cancelled" }

        screen.click("Start Consultation")
        screen.waitForText("Consultation")
        screen.waitForText("Budi Santoso · MRN MRN-0001")
        assertEquals("in_progress", worklistStatus("w-1"))
        screen.close()
    }

    @Test
    fun aFailedUpdatePutsTheRowBackAndAFailedLoadShowsRetry() {
        val screen = Screen.launch().signIn()
        screen.waitForText("Budi Santoso")
        // With the Backend stopped the update fails, and the row must not keep In consultation or
        // leave the worklist.
        Backend.stop()
        screen.click("Start Consultation")
        screen.idle(1000)
        assertFalse(screen.shows("In consultation"))
        assertTrue(screen.shows("Today's Worklist"))

        // The reload fails while the Backend is down and shows Retry; starting the Backend before
        // the click lets Retry load the list.
        val reopened = screen.reopen()
        reopened.waitForText("Retry")
        Backend.start()
        reopened.click("Retry")
        reopened.waitForText("Budi Santoso")

        // A failure that comes after a later update puts back its own row alone.
        val patients = AppDependencies.patientsRepository
        val late = CompletableDeferred<Unit>()
        // Every call goes to the real repository except w-1 updates, which wait for late and then
        // fail with 503 without reaching the Backend.
        val failingW1 = object : PatientsRepository by patients {
            override suspend fun updateWorklistStatus(itemId: String, status: String): NetworkResult<Map<String, Any?>> =
                if (itemId == "w-1") late.await().let { NetworkResult.Error(503, "Service Unavailable") }
                else patients.updateWorklistStatus(itemId, status)
        }
        val worklist = WorklistViewModel(failingW1)
        reopened.waitFor("the list") { worklist.state.value is WorklistViewModel.UiState.Success }
        worklist.updateStatus("w-1", "in_progress")
        worklist.updateStatus("w-2", "cancelled")
        reopened.waitFor("the stand-in to cancel w-2") { worklistStatus("w-2") == "cancelled" }
        // w-1's update was sent first but is still suspended; releasing it only now makes its
        // failure arrive after w-2's success.
        late.complete(Unit)
        reopened.idle(300)
        val statuses = (worklist.state.value as WorklistViewModel.UiState.Success).items.associate { it.id to it.status }
        // Only w-1 goes back to pending while w-2 keeps its cancel, so a rollback restores its own
        // row rather than the whole list as it stood earlier.
        assertEquals(mapOf("w-1" to "pending", "w-2" to "cancelled", "w-3" to "pending"), statuses)
        reopened.close()
    }
}
