/*
 * Signs in with Google through Credential Manager. It builds a Google ID option for the app's web
 * client and offers every account on the device, not only ones authorized before. The picked
 * credential's data becomes a GoogleIdTokenCredential, and cancellation or failure surfaces as an
 * exception from getCredential.
 */
package com.jalranor.clinical.ui.login

import android.content.Context
import androidx.credentials.CredentialManager
import androidx.credentials.GetCredentialRequest
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import com.jalranor.clinical.R

/**
 * Asks Credential Manager for a Google ID token issued to the app's web client, and returns the
 * credential of the account that the user picks.
 */
internal suspend fun launchGoogleSignIn(context: Context): GoogleIdTokenCredential {
    val option = GetGoogleIdOption.Builder()
        .setFilterByAuthorizedAccounts(false)
        .setServerClientId(context.getString(R.string.default_web_client_id))
        .build()
    val request = GetCredentialRequest.Builder().addCredentialOption(option).build()
    val result = CredentialManager.create(context).getCredential(context, request)
    return GoogleIdTokenCredential.createFrom(result.credential.data)
}
