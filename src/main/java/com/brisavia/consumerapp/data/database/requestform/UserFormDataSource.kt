/*
 * Contract that reads all RequestFormUserInfoData as a Single and saves one.
 */
package com.brisavia.consumerapp.data.database.requestform

import io.reactivex.Single

interface UserFormDataSource {
    fun getUserForms(): Single<List<RequestFormUserInfoData>>
    fun saveUserForm(requestFormUserInfoData: RequestFormUserInfoData)
}
