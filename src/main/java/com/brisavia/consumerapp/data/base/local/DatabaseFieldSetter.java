/*
 * Static setters that assign a LocalDataSource's preferenceHelper and appDatabase fields from
 * outside, injecting a PreferencesStore and an AppDatabase.
 */
package com.brisavia.consumerapp.data.base.local;

import com.brisavia.consumerapp.util.preferences.PreferencesStore;

final public class DatabaseFieldSetter {

    public static void setNetworkConfig(LocalDataSource database, PreferencesStore networkConfig) {
        database.preferenceHelper = networkConfig;
    }

    public static void setAppDatabase(LocalDataSource database, AppDatabase appDatabase) {
        database.appDatabase = appDatabase;
    }
}
