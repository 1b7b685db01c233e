package com.jalranor.clinical.ui.settings

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.jalranor.clinical.core.domain.NetworkResult
import com.jalranor.clinical.core.domain.auth.AuthRepository
import com.jalranor.clinical.session.SessionManager
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * ViewModel for the settings screen's sign-out.
 *
 * Transitions: Idle → SigningOut, and the cleared session then shows the login screen.
 */
class SettingsViewModel(
    private val repository: AuthRepository,
    private val sessionManager: SessionManager,
) : ViewModel() {

    sealed class State {
        object Idle : State()
        object SigningOut : State()
    }

    private val _state = MutableStateFlow<State>(State.Idle)
    val state: StateFlow<State> = _state.asStateFlow()

    /** Ends the session on the server, then clears the stored one; ignored while signing out. */
    fun signOut() {
        if (_state.value is State.SigningOut) return
        _state.value = State.SigningOut
        viewModelScope.launch {
            // The stored session is cleared even when the server call fails, so sign-out always
            // returns to the login screen.
            val result = repository.logout()
            if (result is NetworkResult.Error) {
                Log.e(TAG, "Logout failed [code=${result.code}]: ${result.message}")
            }
            sessionManager.clearTokens()
            _state.value = State.Idle
        }
    }

    companion object {
        private const val TAG = "Settings"

        fun factory(repository: AuthRepository, sessionManager: SessionManager): ViewModelProvider.Factory =
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    SettingsViewModel(repository, sessionManager) as T
            }
    }
}
