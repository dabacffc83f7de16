/*
 * Base for local data sources; read neither lateinit handle before assignment, or Kotlin throws.
 */
package com.brisavia.consumerapp.data.base.local

import com.brisavia.consumerapp.util.preferences.PreferencesStore

abstract class LocalDataSource {
    lateinit var preferenceHelper: PreferencesStore
    lateinit var appDatabase: AppDatabase
}
