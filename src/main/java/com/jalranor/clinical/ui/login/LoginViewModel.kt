package com.jalranor.clinical.ui.login

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.jalranor.clinical.core.domain.NetworkResult
import com.jalranor.clinical.core.domain.auth.AuthRepository
import com.jalranor.clinical.core.domain.catalogs.CatalogsRepository
import com.jalranor.clinical.session.SessionManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

class LoginViewModel(
    private val repository: AuthRepository,
    private val sessionManager: SessionManager,
    private val catalogsRepository: CatalogsRepository
) : ViewModel() {

    /**
     * Idle is the start state. Only the two Loading states block a new attempt, so a retry can
     * start from Error or Success.
     */
    sealed class State {
        object Idle : State()
        object LoadingEmail : State()
        object LoadingGoogle : State()
        object Success : State()
        data class Error(val message: String) : State()
    }

    private val _state = MutableStateFlow<State>(State.Idle)
    val state: StateFlow<State> = _state.asStateFlow()

    // ------------------------------------------------------------------
    // Email / Password Login
    // ------------------------------------------------------------------

    fun submit(email: String, password: String) {
        // Prevent double-submission while any loading is in progress
        if (_state.value is State.LoadingEmail || _state.value is State.LoadingGoogle) return

        // Set synchronously before launching, so a second call made before the coroutine runs
        // already hits the loading guard.
        _state.value = State.LoadingEmail
        Log.d(TAG, "Attempting login for: $email")

        viewModelScope.launch {
            when (val result = repository.login(email, password)) {
                is NetworkResult.Success -> {
                    Log.d(TAG, "Login successful. Persisting session tokens.")
                    // Tokens and email are stored before Success is emitted, so anything reacting
                    // to Success finds the session already saved.
                    sessionManager.saveTokens(result.data.accessToken, result.data.refreshToken)
                    sessionManager.saveUserEmail(email)
                    // This runs as a child coroutine, so Success is emitted without waiting for
                    // the catalog sync. The sync is cancelled along with viewModelScope.
                    launch {
                        catalogsRepository.syncCatalogs()
                    }
                    _state.value = State.Success
                }
                is NetworkResult.Error -> {
                    Log.e(TAG, "Login failed [code=${result.code}]: ${result.message}")
                    _state.value = State.Error(result.message)
                }
                is NetworkResult.Loading -> {
                    // Repository emitted an internal Loading signal — ignore, state already set
                }
            }
        }
    }

    // ------------------------------------------------------------------
    // Google Sign-In
    // ------------------------------------------------------------------

    /**
     * Sets [State.LoadingGoogle] so the UI can show a spinner and disable both buttons.
     */
    fun startGoogleSignIn() {
        // Guard: don't restart if already loading
        if (_state.value is State.LoadingEmail || _state.value is State.LoadingGoogle) return
        Log.d(TAG, "Google Sign-In flow started")
        _state.value = State.LoadingGoogle
    }

    /**
     * Called when the user dismisses the Google account picker without selecting an account.
     * Returns to [State.Idle] so the buttons are re-enabled.
     */
    fun cancelGoogleSignIn() {
        Log.d(TAG, "Google Sign-In cancelled by user")
        // This resets unconditionally, whatever the current state.
        _state.value = State.Idle
    }

    /**
     * Called when obtaining the Google credential fails; logs the message and exposes it as [State.Error].
     */
    fun onGoogleSignInError(message: String) {
        Log.e(TAG, "Google credential error: $message")
        // Error is not a loading state, so both submit and startGoogleSignIn accept a new attempt
        // afterwards.
        _state.value = State.Error(message)
    }

    /**
     * Sends the Google idToken to the backend and persists the resulting session.
     *
     * @param idToken  JWT from Google
     * @param email Email from the Google profile — optional, saved only when not blank
     */
    fun submitGoogleLogin(idToken: String, email: String?) {
        Log.d(TAG, "Google credential received — calling API for: $email")
        // This method does not change the state first. It keeps whatever startGoogleSignIn set
        // until the backend result arrives.
        viewModelScope.launch {
            when (val result = repository.googleLogin(idToken, email)) {
                is NetworkResult.Success -> {
                    Log.d(TAG, "Google login successful. Persisting tokens.")
                    sessionManager.saveTokens(result.data.accessToken, result.data.refreshToken)
                    // A null or blank email is never passed to saveUserEmail.
                    if (!email.isNullOrBlank()) {
                        sessionManager.saveUserEmail(email)
                    }
                    launch {
                        catalogsRepository.syncCatalogs()
                    }
                    _state.value = State.Success
                }
                is NetworkResult.Error -> {
                    Log.e(TAG, "Google login API failed [code=${result.code}]: ${result.message}")
                    _state.value = State.Error(result.message)
                }
                is NetworkResult.Loading -> {
                    // Ignore
                }
            }
        }
    }

    // ------------------------------------------------------------------
    // Factory
    // ------------------------------------------------------------------

    companion object {
        private const val TAG = "Login"

        fun factory(
            repository: AuthRepository,
            sessionManager: SessionManager,
            catalogsRepository: CatalogsRepository
        ): ViewModelProvider.Factory = object : ViewModelProvider.Factory {
            @Suppress("UNCHECKED_CAST")
            override fun <T : ViewModel> create(modelClass: Class<T>): T {
                // modelClass is ignored and a LoginViewModel is always returned, so the unchecked
                // cast holds only when this factory is used for LoginViewModel.
                return LoginViewModel(repository, sessionManager, catalogsRepository) as T
            }
        }
    }
}
