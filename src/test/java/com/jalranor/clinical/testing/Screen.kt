/*
 * Drives MainActivity under Robolectric by reading and acting on the Compose semantics trees of
 * every open window. launch restarts the backend, sets the credential provider, animation scale
 * and session, and only then builds the activity. Actions such as click, type and scrollDown
 * invoke semantics actions directly and then call idle. idle advances the paused main looper in
 * steps while real time passes for the network threads. Every lookup walks all windows afresh, so
 * dialogs are searched together with the activity.
 */
package com.jalranor.clinical.testing

import android.app.Application
import android.content.Context
import android.content.pm.ServiceInfo
import android.os.Bundle
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.view.ViewGroup
import android.view.WindowManagerGlobal
import androidx.compose.ui.platform.ViewRootForTest
import androidx.compose.ui.semantics.SemanticsActions
import androidx.compose.ui.semantics.SemanticsNode
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.semantics.getOrNull
import androidx.compose.ui.text.AnnotatedString
import org.robolectric.RuntimeEnvironment
import com.jalranor.clinical.MainActivity
import com.jalranor.clinical.di.AppDependencies
import kotlinx.coroutines.runBlocking
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowServiceManager
import standin.googlesignin.StandInGoogleCredentialProvider
import java.time.Duration

/**
 * Runs MainActivity under Robolectric as a user runs it, and reads and drives what its windows
 * show through Compose's semantics.
 */
class Screen private constructor(val controller: ActivityController<MainActivity>) {
    val activity: MainActivity get() = controller.get()

    /**
     * Lets the main looper, its clock and the network threads move on for [ms] milliseconds. Each
     * step also measures and lays out the Compose windows, as a device's drawn frame does.
     */
    fun idle(ms: Long = 100) {
        // Timed by the wall clock, and the loop is do-while, so even idle(0) makes one pass.
        val end = System.currentTimeMillis() + ms
        do {
            // Each pass moves the looper's clock 20 ms and runs what falls due, while the real
            // sleep below is only 10 ms.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20))
            // Layout is forced on every pass so that the semantics trees read by nodes() follow
            // the latest state.
            composeRoots().forEach { it.measureAndLayoutForTest() }
            // The real sleep gives background threads time to deliver replies to the looper.
            Thread.sleep(10)
        } while (System.currentTimeMillis() < end)
    }

    private fun composeRoots(): List<ViewRootForTest> {
        val global = WindowManagerGlobal.getInstance()
        // Every window root is searched, dialogs and popups included, not only the activity's.
        return global.viewRootNames.mapNotNull { global.getRootView(it) }.flatMap { composeRoots(it) }
    }

    fun nodes(): List<SemanticsNode> = composeRoots().flatMap { flatten(it.semanticsOwner.unmergedRootSemanticsNode) }

    /**
     * Depth-first; the search stops at a ViewRootForTest and does not look inside it.
     */
    private fun composeRoots(view: View): List<ViewRootForTest> = when {
        view is ViewRootForTest -> listOf(view)
        view is ViewGroup -> (0 until view.childCount).flatMap { composeRoots(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Pre-order: a parent comes before its children, so a later node lies deeper or further on;
     * find's lastOrNull relies on this.
     */
    private fun flatten(node: SemanticsNode): List<SemanticsNode> = listOf(node) + node.children.flatMap { flatten(it) }

    /**
     * A node's Text entries, then its editable value, then its content descriptions joined into
     * one string.
     */
    private fun SemanticsNode.texts(): List<String> =
        config.getOrNull(SemanticsProperties.Text).orEmpty().map(AnnotatedString::text) +
            listOfNotNull(config.getOrNull(SemanticsProperties.EditableText)?.text, config.getOrNull(SemanticsProperties.ContentDescription)?.joinToString())

    /** Every text, field value and content description that the windows show. */
    fun texts(): List<String> = nodes().flatMap { it.texts() }

    fun shows(text: String) = texts().any { it.contains(text) }

    /**
     * The condition is checked before any idling, so one that already holds returns at once. On
     * timeout, the error lists all texts on screen.
     */
    fun waitFor(what: String, timeoutMs: Long = 15_000, condition: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (!condition()) {
            check(System.currentTimeMillis() < end) { "timed out waiting for $what; the screen shows: ${texts()}" }
            idle(50)
        }
    }

    fun waitForText(text: String, timeoutMs: Long = 15_000) = waitFor("\"$text\"", timeoutMs) { shows(text) }

    /** The last element showing [text]: a dialog's over the screen's, the lowest row's in a list. */
    private fun find(text: String): SemanticsNode =
        nodes().lastOrNull { node -> node.texts().any { it == text } }
            ?: nodes().lastOrNull { node -> node.texts().any { it.contains(text) } }
            ?: error("no \"$text\" on the screen: ${texts()}")

    /**
     * Climbs from the node through its parents to the first that has the action, since the text is
     * often a child of the clickable element.
     */
    private fun SemanticsNode.upTo(has: (SemanticsNode) -> Boolean): SemanticsNode =
        generateSequence(this) { it.parent }.firstOrNull(has) ?: error("no action on \"${texts()}\"")

    /** Clicks the element that shows [text]. */
    fun click(text: String) {
        val node = find(text).upTo { it.config.getOrNull(SemanticsActions.OnClick) != null }
        // The !! throws if the node declares OnClick with no action.
        node.config[SemanticsActions.OnClick].action!!.invoke()
        idle()
    }

    /** Scrolls every scrollable list and page on the screen down by [px] pixels. */
    fun scrollDown(px: Float = 3000f) {
        // Scrolls every node that has ScrollBy, not just one, by the same amount on the y axis.
        nodes().mapNotNull { it.config.getOrNull(SemanticsActions.ScrollBy)?.action }.forEach { it(0f, px) }
        idle()
    }

    /** Types [value] into the text field labelled [label]. */
    fun type(label: String, value: String) {
        val node = find(label).upTo { it.config.getOrNull(SemanticsActions.SetText) != null }
        // SetText replaces the field's whole value; it does not append.
        node.config[SemanticsActions.SetText].action!!.invoke(AnnotatedString(value))
        idle()
    }

    /** Closes this activity and opens the app again, with what it has stored. */
    fun reopen(): Screen {
        // The old activity is torn down first; the new one starts from the tokens and data the old
        // one stored.
        close()
        return Screen(Robolectric.buildActivity(MainActivity::class.java).setup())
    }

    fun close() {
        // Takes the activity down through pause, stop and destroy, the reverse of setup.
        controller.pause().stop().destroy()
        idle()
    }

    companion object {
        /**
         * Starts the backend stand-in with [backendArgs], registers the Google credential
         * provider stand-in for [googleAccount], and launches the app.
         */
        fun launch(
            vararg backendArgs: String,
            googleAccount: String? = null,
            signOut: Boolean = true,
            firstFrame: (Screen) -> Unit = {},
            prepare: (Application) -> Unit = {},
        ): Screen {
            // Every launch restarts the backend, so each test begins from freshly seeded state.
            Backend.start(*backendArgs)
            // A null account clears the property, so the provider has no account to give.
            if (googleAccount == null) System.clearProperty(StandInGoogleCredentialProvider.ACCOUNT_PROPERTY)
            else System.setProperty(StandInGoogleCredentialProvider.ACCOUNT_PROPERTY, googleAccount)
            val app = RuntimeEnvironment.getApplication()
            // No framework credential service here, so Credential Manager turns to the provider
            // that the app's package declares, as it does on devices before Android 14.
            ShadowServiceManager.setServiceAvailability(Context.CREDENTIAL_SERVICE, false)
            shadowOf(app.packageManager).addOrUpdateService(ServiceInfo().apply {
                packageName = app.packageName
                name = "standin.googlesignin.ProviderMetadata"
                metaData = Bundle().apply {
                    putString("androidx.credentials.CREDENTIAL_PROVIDER_KEY", StandInGoogleCredentialProvider::class.java.name)
                }
            })
            // With animations off, as a tester's device has them, a progress spinner does not
            // keep the paused main looper busy for ever.
            Settings.Global.putFloat(app.contentResolver, Settings.Global.ANIMATOR_DURATION_SCALE, 0f)
            // The DataStore outlives a test's Application within the run: start signed out.
            if (signOut) runBlocking { AppDependencies.getSessionManager().clearTokens() }
            // Runs before the activity exists, e.g. to grant a permission the first screen needs.
            prepare(app)
            val controller = Robolectric.buildActivity(MainActivity::class.java)
            val screen = Screen(controller.setup())
            // Called right after setup, before any idle.
            firstFrame(screen)
            return screen
        }
    }
}
