// Stand-in for Google's credential provider (Play services), a sign-in service that is not rebuilt
// here. Credential Manager finds it through the provider metadata that the run registers, and it
// hands back a Google ID token credential for the account the run sets in the system property
// standin.google.account: an e-mail signs in, "dismiss" closes the picker, and no account fails.
// Its ID token is JWT-shaped, carrying the e-mail; it is signed by nobody.
package standin.googlesignin

import android.content.Context
import android.os.CancellationSignal
import androidx.credentials.ClearCredentialStateRequest
import androidx.credentials.CreateCredentialRequest
import androidx.credentials.CreateCredentialResponse
import androidx.credentials.CredentialManagerCallback
import androidx.credentials.CredentialProvider
import androidx.credentials.GetCredentialRequest
import androidx.credentials.GetCredentialResponse
import androidx.credentials.exceptions.ClearCredentialException
import androidx.credentials.exceptions.CreateCredentialException
import androidx.credentials.exceptions.CreateCredentialUnsupportedException
import androidx.credentials.exceptions.GetCredentialCancellationException
import androidx.credentials.exceptions.GetCredentialException
import androidx.credentials.exceptions.NoCredentialException
import com.google.android.libraries.identity.googleid.GetGoogleIdOption
import com.google.android.libraries.identity.googleid.GoogleIdTokenCredential
import java.util.Base64
import java.util.concurrent.Executor

class StandInGoogleCredentialProvider(@Suppress("UNUSED_PARAMETER") context: Context) : CredentialProvider {

    override fun isAvailableOnDevice() = true

    override fun onGetCredential(
        context: Context,
        request: GetCredentialRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<GetCredentialResponse, GetCredentialException>,
    ) {
        // Only a GetGoogleIdOption is served: a request without one throws here instead of
        // reaching the callback, while the Play services provider also answers password and
        // passkey options.
        val option = request.credentialOptions.filterIsInstance<GetGoogleIdOption>().first()
        val account = System.getProperty(ACCOUNT_PROPERTY)
        executor.execute {
            when (account) {
                null -> callback.onError(NoCredentialException("No Google account on this device"))
                "dismiss" -> callback.onError(GetCredentialCancellationException("The account picker was closed"))
                else -> callback.onResult(GetCredentialResponse(credential(account, option.serverClientId)))
            }
        }
    }

    private fun credential(email: String, audience: String): GoogleIdTokenCredential {
        val encoder = Base64.getUrlEncoder().withoutPadding()
        fun part(json: String) = encoder.encodeToString(json.toByteArray())
        val idToken = part("""{"alg":"none","typ":"JWT"}""") + "." +
            part("""{"iss":"standin.googlesignin","aud":"$audience","sub":"${email.hashCode()}","email":"$email"}""") +
            ".unsigned"
        return GoogleIdTokenCredential.Builder().setId(email).setIdToken(idToken).build()
    }

    override fun onCreateCredential(
        context: Context,
        request: CreateCredentialRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<CreateCredentialResponse, CreateCredentialException>,
    ) {
        // Creating any credential always fails, whereas the Play services provider can save
        // passwords and passkeys.
        executor.execute { callback.onError(CreateCredentialUnsupportedException("Not offered by the stand-in")) }
    }

    override fun onClearCredential(
        request: ClearCredentialStateRequest,
        cancellationSignal: CancellationSignal?,
        executor: Executor,
        callback: CredentialManagerCallback<Void?, ClearCredentialException>,
    ) {
        // Clearing reports success without touching any stored state.
        executor.execute { callback.onResult(null) }
    }

    companion object {
        const val ACCOUNT_PROPERTY = "standin.google.account"
    }
}
