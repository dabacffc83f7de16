/*
 * Reads stored login credentials synchronously and maps them to LoginInfo, and clears them on
 * logout; unlike LoginUseCase, no Single is involved.
 */
package com.brisavia.consumerapp.di.profile

import com.brisavia.consumerapp.data.dagger.remote.LoginRepository
import com.brisavia.consumerapp.data.login.mapper.dtoToLoginInfo
import com.brisavia.consumerapp.domain.login.LoginInfo

class SessionUseCase(
    private var userRepository: LoginRepository,
) {

    fun getLoginInfo(): LoginInfo {
        return dtoToLoginInfo(userRepository.getCredentials())
    }

    fun logout() = userRepository.clearCredentials()
}
