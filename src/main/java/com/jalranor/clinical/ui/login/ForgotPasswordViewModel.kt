/*
 * Keeps the forgot-password screen's state in a StateFlow that the UI observes and only this class
 * writes. submit moves the state to Loading, calls the repository inside viewModelScope and turns
 * the NetworkResult into Success (holding the submitted email) or Error (holding the repository's
 * message). reset puts the state back to Idle. The companion factory builds the view model around
 * a given AuthRepository.
 */
package com.jalranor.clinical.ui.login

import android.util.Log
import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewModelScope
import com.jalranor.clinical.core.domain.NetworkResult
import com.jalranor.clinical.core.domain.auth.AuthRepository
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.launch

/**
 * ViewModel for the forgot-password flow.
 *
 * Transitions: Idle → Loading → Success | Error
 */
class ForgotPasswordViewModel(private val repository: AuthRepository) : ViewModel() {

    sealed class State {
        object Idle : State()
        object Loading : State()
        data class Success(val email: String) : State()
        data class Error(val message: String) : State()
    }

    /**
     * Mutable backing flow, written only here; callers see it through the read-only state below.
     */
    private val _state = MutableStateFlow<State>(State.Idle)
    val state: StateFlow<State> = _state.asStateFlow()

    /** Requests a password reset; ignored while a request is already in flight. */
    fun submit(email: String) {
        // A second submit while a request is running returns without starting another one. Success
        // and Error do not block, so a later submit starts a fresh request.
        if (_state.value is State.Loading) return
        _state.value = State.Loading
        Log.d(TAG, "Requesting password reset for: $email")

        viewModelScope.launch {
            // A Loading result changes nothing, so the state stays Loading and later submits are
            // ignored until reset is called.
            when (val result = repository.forgotPassword(email)) {
                is NetworkResult.Success -> {
                    Log.d(TAG, "Password reset email sent. Server: ${result.data.message}")
                    // Success carries the address the caller passed in, not anything from the
                    // server response.
                    _state.value = State.Success(email)
                }
                is NetworkResult.Error -> {
                    Log.e(TAG, "Password reset failed [code=${result.code}]: ${result.message}")
                    _state.value = State.Error(result.message)
                }
                is NetworkResult.Loading -> Unit
            }
        }
    }

    /** Returns the state to Idle. */
    fun reset() { _state.value = State.Idle }

    companion object {
        private const val TAG = "ForgotPassword"

        /**
         * The factory ignores modelClass and returns a ForgotPasswordViewModel for any requested
         * class, which the unchecked cast permits.
         */
        fun factory(repository: AuthRepository): ViewModelProvider.Factory =
            object : ViewModelProvider.Factory {
                @Suppress("UNCHECKED_CAST")
                override fun <T : ViewModel> create(modelClass: Class<T>): T =
                    ForgotPasswordViewModel(repository) as T
            }
    }
}
