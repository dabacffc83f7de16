/*
 * Keeps the user's contact info and the last logged-in email in the preferences behind
 * preferenceHelper. The three credential fields use their own keys, so they are saved, read and
 * cleared together, while the last logged email stays separate.
 */
package com.brisavia.consumerapp.data.dagger.remote

import com.brisavia.consumerapp.data.base.local.LocalDataSource
import com.brisavia.consumerapp.data.contact.ContactInfo
import io.reactivex.Single

class LoginLocalDataSource : LocalDataSource() {

    // Empty stored manufacturer or phone number means the value was never saved.
    fun getCredentials(): ContactInfo {
        val preferences = preferenceHelper.preferences
        // Unlike the other two fields, the email is not turned into null, so a missing email comes
        // back as an empty string.
        val email = preferences.getString("userEmails", "") as String
        val manufacturer = (preferences.getString("userManufacturer", "") as String).ifEmpty { null }
        val phoneNumber = (preferences.getString("userPhoneNumber", "") as String).ifEmpty { null }
        return ContactInfo(email, manufacturer, phoneNumber)
    }

    fun saveCredentials(loginCredentialsDto: ContactInfo) {
        preferenceHelper.put("userEmails", loginCredentialsDto.email)
        // A null manufacturer or phone number is not written, so any value saved earlier stays in
        // place unless clearCredentials runs first.
        loginCredentialsDto.manufacturer?.let {
            preferenceHelper.put("userManufacturer", it)
        }
        loginCredentialsDto.phoneNumber?.let {
            preferenceHelper.put("userPhoneNumber", it)
        }
    }

    /**
     * Leaves lastLoggedEmail in place, so it survives a credential reset.
     */
    fun clearCredentials() {
        preferenceHelper.remove("userEmails")
        preferenceHelper.remove("userManufacturer")
        preferenceHelper.remove("userPhoneNumber")
    }

    fun saveLastLoggedEmail(loggedEmail: String) {
        preferenceHelper.put("lastLoggedEmail", loggedEmail)
    }

    fun getLastLoggedEmail(): Single<String> {
        // The preference is read when this method is called, not on subscription, and gives an
        // empty string if nothing was saved.
        val lastLoggedEmail = preferenceHelper.preferences.getString("lastLoggedEmail", "") as String
        return Single.just(lastLoggedEmail)
    }
}
