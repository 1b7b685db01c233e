/*
 * Runs one Google sign-in attempt in a suspend call. It waits for a credential, then passes its ID
 * token, with its id as the email, to LoginViewModel.submitGoogleLogin. Each failure goes back to
 * the view model: a dismissed picker goes to cancelGoogleSignIn, and credential and other errors
 * go to onGoogleSignInError with a message. Coroutine cancellation is rethrown.
 */
package com.jalranor.clinical.ui.login

import android.content.Context
import android.util.Log
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialException
import java.util.concurrent.CancellationException

/**
 * Launches the Google credential picker, then routes the result to [vm].
 */
internal suspend fun googleSignIn(context: Context, vm: LoginViewModel) {
    try {
        Log.d("Login", "Launching Google credential picker…")
        val credential = launchGoogleSignIn(context)
        Log.d("Login", "Credential received for ${credential.id} — calling API…")
        vm.submitGoogleLogin(idToken = credential.idToken, email = credential.id)
    } catch (e: GetCredentialCancellationException) {
        Log.d("Login", "Google picker dismissed by user")
        vm.cancelGoogleSignIn()
    } catch (e: GetCredentialException) {
        Log.e("Login", "GetCredentialException [${e.type}]: ${e.message}", e)
        vm.onGoogleSignInError(e.localizedMessage ?: "Google Sign-In failed")
    } catch (e: CancellationException) {
        throw e // re-throw — don't swallow structured-concurrency cancellation
    } catch (e: Exception) {
        Log.e("Login", "Unexpected Google Sign-In error [${e.javaClass.simpleName}]: ${e.message}", e)
        // With a null message the class name is used, giving text such as "Sign-in failed:
        // IllegalStateException".
        vm.onGoogleSignInError("Sign-in failed: ${e.message ?: e.javaClass.simpleName}")
    }
}
