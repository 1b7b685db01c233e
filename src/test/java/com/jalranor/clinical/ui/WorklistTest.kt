package com.jalranor.clinical.ui

import com.jalranor.clinical.testing.Backend
import com.jalranor.clinical.testing.Screen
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
        screen.click("Keep")
        assertEquals("pending", worklistStatus("w-2"))
        screen.click("Cancel Admission")
        screen.click("Yes, Cancel")
        screen.waitForText("Cancelled")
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
        Backend.stop()
        screen.click("Start Consultation")
        screen.idle(1000)
        assertFalse(screen.shows("In consultation"))
        assertTrue(screen.shows("Today's Worklist"))

        val reopened = screen.reopen()
        reopened.waitForText("Retry")
        Backend.start()
        reopened.click("Retry")
        reopened.waitForText("Budi Santoso")
        reopened.close()
    }
}
