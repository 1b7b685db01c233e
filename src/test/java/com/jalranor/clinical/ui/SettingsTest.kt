/*
 * Signs in, checks the Settings screen and the way back to the worklist, then signs out and
 * confirms the session ended on both sides: the session manager holds no access token, and the
 * token captured before sign-out gets a 401 from the Backend's users/me.
 */
package com.jalranor.clinical.ui

import com.jalranor.clinical.di.AppDependencies
import com.jalranor.clinical.testing.Screen
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class SettingsTest {

    @Test
    fun signOutEndsTheSessionAndShowsTheLoginScreen() {
        val screen = Screen.launch().signIn()
        // The token is read right after sign-in because sign-out clears it; the !! fails the test
        // at once if sign-in left none.
        val token = runBlocking { AppDependencies.getSessionManager().getAccessToken() }!!
        screen.click("Settings")
        screen.waitForText("E-Signature")
        assertTrue(screen.shows("Login History") && screen.shows("Help & Documentation") && screen.shows("Revoke"))
        screen.click("Back")
        screen.waitForText("Budi Santoso")

        screen.click("Settings")
        screen.click("Sign Out")
        screen.waitForText("Sign In")
        assertNull(runBlocking { AppDependencies.getSessionManager().getAccessToken() })
        // The stand-in ended the session: the old access token is refused.
        val call = java.net.URL(com.jalranor.clinical.testing.Backend.url + "users/me").openConnection() as java.net.HttpURLConnection
        call.setRequestProperty("Authorization", "Bearer $token")
        assertTrue(call.responseCode == 401)
        screen.close()
    }
}
