/*
 * Hosts the whole Compose UI in one activity. onCreate fills the injected session field before
 * calling the platform onCreate. It then sets the content to the app theme wrapping AppNavigation,
 * which receives the window size class of this activity.
 */
package com.jalranor.clinical

import android.os.Bundle
import androidx.activity.ComponentActivity
import androidx.activity.compose.setContent
import androidx.compose.material3.windowsizeclass.ExperimentalMaterial3WindowSizeClassApi
import androidx.compose.material3.windowsizeclass.calculateWindowSizeClass
import com.jalranor.clinical.session.SessionManager
import com.jalranor.clinical.ui.AppNavigation
import com.jalranor.clinical.ui.theme.JalranorClinicalAppTheme
import dagger.hilt.android.internal.managers.ActivityComponentManager
import javax.inject.Inject

class MainActivity : ComponentActivity() {

    /** Written by MainActivity_MembersInjector, so it stays non-private. */
    @Inject
    lateinit var sessionManager: SessionManager

    @OptIn(ExperimentalMaterial3WindowSizeClassApi::class)
    override fun onCreate(savedInstanceState: Bundle?) {
        // What Hilt's generated base class does: inject from the activity component first.
        (ActivityComponentManager(this).generatedComponent() as MainActivity_GeneratedInjector)
            .injectMainActivity(this)
        super.onCreate(savedInstanceState)
        setContent {
            JalranorClinicalAppTheme {
                // The size class is computed inside the composition, so it is worked out again as
                // the window's size changes, and screens can pick layouts by width.
                AppNavigation(calculateWindowSizeClass(this))
            }
        }
    }
}
