/*
 * Logs a user in through the login repository and turns its Success, Failure and Loading results
 * into a Single that either emits a valid-credentials result or fails with a typed exception.
 * Credentials and the last email are stored only when a successful response has results.
 */
package com.brisavia.consumerapp.di.profile

import com.brisavia.consumerapp.data.Failure
import com.brisavia.consumerapp.data.Loading
import com.brisavia.consumerapp.data.Success
import com.brisavia.consumerapp.data.dagger.remote.LoginRepository
import com.brisavia.consumerapp.data.login.mapper.hasResults
import com.brisavia.consumerapp.data.login.mapper.loginInfoToDto
import com.brisavia.consumerapp.domain.errors.GenericErrorException
import com.brisavia.consumerapp.domain.errors.InvalidLoginDataException
import com.brisavia.consumerapp.domain.errors.NoInternetException
import com.brisavia.consumerapp.domain.login.LoginInfo
import com.brisavia.consumerapp.domain.login.LoginRemoteValidationResult
import io.reactivex.Single

class LoginUseCase(
    private val userRepository: LoginRepository,
) {

    /**
     * Logs in the user and validates the login remotely.
     * [ContactInfoDto] is saved only If the login is successful and it contains results.
     */
    fun login(loginInfo: LoginInfo): Single<LoginRemoteValidationResult> {
        val contactInfo = loginInfoToDto(loginInfo)
        return userRepository.login(contactInfo)
            .flatMap { result ->
                when (result) {
                    is Success -> {
                        // A null payload counts as having no results, so it takes the same error
                        // path as an empty response.
                        val hasResults = result.payload?.let { hasResults(it) } ?: false
                        if (hasResults) {
                            // Storing happens inside flatMap, so nothing is saved until the Single
                            // is subscribed and the response has results.
                            userRepository.saveCredentials(contactInfo)
                            userRepository.saveLastLoggedEmail(contactInfo.email)
                            // credentialsValid is always true here, because this branch is reached
                            // only when hasResults is true.
                            Single.just(LoginRemoteValidationResult(credentialsValid = hasResults))
                        } else {
                            Single.error<LoginRemoteValidationResult>(
                                GenericErrorException(Failure<Unit>(message = "Response from BE is null"))
                            )
                        }
                    }

                    is Failure -> {
                        // A 401 code means a wrong credential combination; every other failure
                        // code is wrapped, together with its Failure, in GenericErrorException.
                        if (result.code == 401) {
                            Single.error<LoginRemoteValidationResult>(InvalidLoginDataException.LoginDataCombinationException)
                        } else {
                            Single.error<LoginRemoteValidationResult>(GenericErrorException(result))
                        }
                    }

                    is Loading -> Single.error<LoginRemoteValidationResult>(NoInternetException())
                }
            }
    }

    /**
     * Emits the repository's last logged email rather than any token value.
     */
    fun getStoredToken(): Single<String> {
        return userRepository.getLastLoggedEmail()
    }
}
