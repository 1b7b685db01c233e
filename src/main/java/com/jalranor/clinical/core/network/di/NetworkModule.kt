/*
 * Declares the single app-wide preferences DataStore, stored under the name auth_prefs, that
 * NetworkProvideModule hands out for injection.
 */
package com.jalranor.clinical.core.network.di

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.preferencesDataStore

internal val Context.authDataStore: DataStore<Preferences> by preferencesDataStore(name = "auth_prefs")
