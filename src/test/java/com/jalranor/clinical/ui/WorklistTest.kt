package com.jalranor.clinical.ui

import com.jalranor.clinical.testing.Backend
import com.jalranor.clinical.testing.Screen
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.net.HttpURLConnection
import java.net.URL

/** What the backend stand-in holds for a worklist item, read over its own API. */
fun worklistStatus(itemId: String): String {
    val login = URL(Backend.url + "auth/login").openConnection() as HttpURLConnection
    login.requestMethod = "POST"
    login.doOutput = true
    login.setRequestProperty("Content-Type", "application/json")
    login.outputStream.write("""{"email":"$CLINICIAN","password":"$PASSWORD"}""".toByteArray())
    val token = Regex("\"access_token\": \"([^\"]+)\"").find(login.inputStream.reader().readText())!!.groupValues[1]
    val list = URL(Backend.url + "worklist").openConnection() as HttpURLConnection
    list.setRequestProperty("Authorization", "Bearer $token")
    val body = list.inputStream.reader().readText()
    return Regex("\"id\": \"$itemId\"[^}]*\"status\": \"([a-z_]+)\"").find(body)!!.groupValues[1]
}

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
