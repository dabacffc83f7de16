/*
 * Keeps three one-shot boolean flags: each reads true while its key has never been written and
 * reads false after its clear method runs. Reads go to preferenceHelper.preferences and writes go
 * through preferenceHelper.put, so both must refer to the same stored preferences for a clear to
 * show on the next read.
 */
package com.brisavia.consumerapp.preferences

import com.brisavia.consumerapp.util.preferences.PreferencesStore

class PreferenceFlags(private val preferenceHelper: PreferencesStore) {

    // Flags default to true until they are cleared
    val isHomeScreenOpened: Boolean
        get() = preferenceHelper.preferences.getBoolean(KEY_HOME_SCREEN_OPENED, true)

    val isMyCarsClicked: Boolean
        get() = preferenceHelper.preferences.getBoolean(KEY_MY_CARS_CLICKED, true)

    fun clearHomeScreenOpened() {
        preferenceHelper.put(KEY_HOME_SCREEN_OPENED, false)
    }

    fun clearMyCarsClicked() {
        preferenceHelper.put(KEY_MY_CARS_CLICKED, false)
    }

    val isClassifiedsSellOnboardingFirstTime: Boolean
        get() = preferenceHelper.preferences.getBoolean(KEY_CLASSIFIEDS_SELL_ONBOARDING_FIRST_TIME, true)

    fun clearClassifiedsSellOnboardingFirstTime() {
        preferenceHelper.put(KEY_CLASSIFIEDS_SELL_ONBOARDING_FIRST_TIME, false)
    }

    companion object {
        private const val KEY_HOME_SCREEN_OPENED = "home_screen_opened"
        private const val KEY_MY_CARS_CLICKED = "my_cars_clicked"
        /**
         * Unlike the other two keys, this key string matches the constant's name. Renaming any key
         * string orphans the stored value, so that flag reads true again.
         */
        private const val KEY_CLASSIFIEDS_SELL_ONBOARDING_FIRST_TIME = "KEY_CLASSIFIEDS_SELL_ONBOARDING_FIRST_TIME"
    }

}
