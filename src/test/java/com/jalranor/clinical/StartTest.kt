/*
 * Launches the app under Robolectric and checks the start sequence. The first frame shows the logo
 * and no sign-in form; once the stored session has been read, the login screen appears. The test
 * then checks the application's injected component and the activity's session manager, and
 * confirms that the worklist is absent. Finally it prints the visible texts and writes a PNG of
 * the window.
 */
package com.jalranor.clinical

import android.graphics.Bitmap
import com.jalranor.clinical.testing.Screen
import dagger.hilt.internal.GeneratedComponentManager
import java.io.File
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The start, as the README's start command runs it: prints what the screen shows and saves a
 * screenshot to target/screenshots/start.png.
 */
@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun startShowsTheSplashThenTheLoginScreen() {
        // Surefire runs this class first, in a process that has read no session yet, as at a
        // device's cold start.
        val screen = Screen.launch(signOut = false, firstFrame = {
            // The stored session is still being read: the logo on red, no login form yet.
            assertTrue(it.texts().toString(), it.shows("Logo") && !it.shows("Sign In"))
        })
        screen.waitForText("Sign In")
        assertTrue(screen.shows("Forgot password?"))

        val app = RuntimeEnvironment.getApplication()
        // The cast throws a ClassCastException if the Application is not a Hilt component manager,
        // so that failure also fails the test here.
        assertTrue((app as GeneratedComponentManager<*>).generatedComponent() is App_GeneratedInjector)
        assertNotNull(screen.activity.sessionManager)
        // With no session signed in, the login screen must not have been followed by the worklist.
        assertFalse(screen.shows("Today's Worklist"))

        println("The screen shows: " + screen.texts())
        val view = screen.activity.window.decorView
        // The bitmap takes the decor view's laid-out size; a width or height of zero would make
        // createBitmap throw.
        val bitmap = Bitmap.createBitmap(view.width, view.height, Bitmap.Config.ARGB_8888)
        view.draw(android.graphics.Canvas(bitmap))
        // mkdirs creates the screenshots folder on the first run and does nothing when it already
        // exists.
        val file = File("target/screenshots/start.png").apply { parentFile.mkdirs() }
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("Screenshot: ${file.absolutePath}")
        // Closing the screen ends the launched activity.
        screen.close()
    }
}
