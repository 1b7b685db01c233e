/*
 * Tests the sign-in screen. The e-mail test tries a wrong password and then the right one, checks
 * the stored tokens, and waits for the catalog sync to fill the local catalogs. The Google test
 * uses the registered credential provider with a dismissed account, no account and a valid one.
 * The last test covers the forgot-password dialog. signIn and the two constants let the other UI
 * tests get past this screen.
 */
package com.jalranor.clinical.ui

import com.jalranor.clinical.core.domain.NetworkResult
import com.jalranor.clinical.di.AppDependencies
import com.jalranor.clinical.testing.Screen
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/**
 * The seeded clinician account that every signed-in test uses.
 */
const val CLINICIAN = "dr.ana.putri@clinic.example"
const val PASSWORD = "Clinic#2026"

/** Signs in from the start with the seeded clinician's e-mail and password. */
fun Screen.signIn(): Screen {
    // Expects the app to be signed out, which launch ensures by default.
    waitForText("Sign In")
    type("E-mail", CLINICIAN)
    type("Password", PASSWORD)
    click("Sign In")
    waitForText("Today's Worklist")
    return this
}

@RunWith(RobolectricTestRunner::class)
class LoginTest {

    @Test
    fun emailSignInSavesTheSessionShowsTheWorklistAndSyncsTheCatalogs() {
        val screen = Screen.launch()
        screen.waitForText("Sign In")
        screen.type("E-mail", CLINICIAN)
        screen.type("Password", "wrong")
        screen.click("Sign In")
        screen.waitForText("Incorrect email or password")

        screen.type("Password", PASSWORD)
        screen.click("Sign In")
        screen.waitForText("Budi Santoso")
        val session = AppDependencies.getSessionManager()
        runBlocking {
            // Exactly two dots: the access token has three dot-separated parts, as a JWT does.
            assertTrue(session.getAccessToken()!!.count { it == '.' } == 2)
            assertTrue(session.getRefreshToken()!!.isNotEmpty())
        }
        // The sync runs in the background after sign-in, so the test polls until the laboratory
        // catalog holds four entries.
        screen.waitFor("the catalogs in Room") {
            runBlocking { (AppDependencies.catalogsRepository.getLaboratoryCatalog() as NetworkResult.Success).data.size == 4 }
        }
        runBlocking {
            val laboratory = AppDependencies.catalogsRepository.getLaboratoryCatalog() as NetworkResult.Success
            assertEquals(listOf("Fasting Blood Glucose", "Hemoglobin A1c", "Complete Blood Count", "Erythrocyte Sedimentation Rate"),
                laboratory.data.map { it.name })
            val radiology = AppDependencies.catalogsRepository.getRadiologyCatalog() as NetworkResult.Success
            // Sorting makes the check independent of the order the store returns.
            assertEquals(listOf("Chest X-Ray PA", "CT Head"), radiology.data.map { it.name }.sortedDescending())
        }
        screen.close()
    }

    @Test
    fun googleSignInThroughTheCredentialProviderShowsTheWorklist() {
        // With the account property set to "dismiss", the sign-in must leave the screen as it was,
        // with no worklist.
        val dismissed = Screen.launch(googleAccount = "dismiss")
        dismissed.waitForText("Sign in with Google")
        dismissed.click("Sign in with Google")
        dismissed.idle(500)
        assertTrue(dismissed.texts().toString(), dismissed.shows("Sign in with Google") && !dismissed.shows("Today's Worklist"))
        dismissed.close()

        // No account property, so the sign-in must end with the no-account error.
        val failing = Screen.launch(googleAccount = null)
        failing.waitForText("Sign in with Google")
        failing.click("Sign in with Google")
        failing.waitForText("No Google account on this device")
        failing.close()

        val screen = Screen.launch(googleAccount = CLINICIAN)
        screen.waitForText("Sign in with Google")
        screen.click("Sign in with Google")
        screen.waitForText("Today's Worklist")
        screen.waitForText("DA") // initials from the Google account's e-mail
        screen.close()
    }

    @Test
    fun forgotPasswordReportsWhereTheResetWentOrTheServersError() {
        val screen = Screen.launch()
        screen.waitForText("Forgot password?")
        screen.click("Forgot password?")
        screen.type("E-mail", "nobody@clinic.example")
        screen.click("Send reset link")
        // An address with no account must give the not-found error.
        screen.waitForText("Account not found")

        screen.type("E-mail", CLINICIAN)
        screen.click("Send reset link")
        screen.waitForText("A reset link was sent to $CLINICIAN.")
        screen.click("Close")
        // Close must dismiss the reset dialog.
        assertTrue(!screen.shows("Reset password"))
        screen.close()
    }
}
