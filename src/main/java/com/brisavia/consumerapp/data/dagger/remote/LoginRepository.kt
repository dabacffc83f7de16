/*
 * Login repository that sends the login request to the remote source and the credential storage
 * calls to the local source.
 */
package com.brisavia.consumerapp.data.dagger.remote

import com.brisavia.consumerapp.data.Result
import com.brisavia.consumerapp.data.carsearch.CarSearchResponseDto
import com.brisavia.consumerapp.data.contact.ContactInfo
import io.reactivex.Single

class LoginRepository(
    private val userRemoteDataSource: LoginRemoteDataSource,
    private val userLocalDataSource: LoginLocalDataSource,
) {

    /**
     * Only makes the network call. Storing the credentials or last email after a login is left to
     * callers, through saveCredentials and saveLastLoggedEmail.
     */
    fun login(loginCredentialsDto: ContactInfo): Single<Result<CarSearchResponseDto>> {
        return userRemoteDataSource.login(loginCredentialsDto)
    }

    fun getCredentials(): ContactInfo {
        return userLocalDataSource.getCredentials()
    }

    /**
     * Keeps the local source's rule that a null manufacturer or phone number does not overwrite
     * the stored value.
     */
    fun saveCredentials(loginCredentialsDto: ContactInfo) {
        userLocalDataSource.saveCredentials(loginCredentialsDto)
    }

    fun clearCredentials() {
        userLocalDataSource.clearCredentials()
    }

    fun saveLastLoggedEmail(loggedEmail: String) {
        userLocalDataSource.saveLastLoggedEmail(loggedEmail)
    }

    /**
     * Emits an empty string when no email was ever saved.
     */
    fun getLastLoggedEmail(): Single<String> {
        return userLocalDataSource.getLastLoggedEmail()
    }
}
