/*
 * Writes single values to SharedPreferences. Each put or remove opens its own editor and saves it
 * asynchronously with apply, so calls are never batched together.
 */
package com.brisavia.consumerapp.util.preferences

import android.content.SharedPreferences

class PreferencesStore(val preferences: SharedPreferences) {
    private fun edit(function: (editor: SharedPreferences.Editor) -> Unit) {
        val editor = preferences.edit()
        function(editor)
        editor.apply()
    }

    fun put(key: String, value: Any) {
        // The runtime type of value picks the typed setter; any other type, such as a Double,
        // throws before an editor is opened.
        when (value) {
            is String -> edit { it.putString(key, value) }
            is Int -> edit { it.putInt(key, value) }
            is Boolean -> edit { it.putBoolean(key, value) }
            is Float -> edit { it.putFloat(key, value) }
            is Long -> edit { it.putLong(key, value) }
            else -> throw UnsupportedOperationException("Not yet implemented")
        }

    }

    fun remove(key: String) {
        edit { it.remove(key) }
    }
}
