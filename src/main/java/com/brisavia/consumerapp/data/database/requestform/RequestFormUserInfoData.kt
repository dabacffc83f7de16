/*
 * Pairs a userInfo string with an id that defaults to one fixed constant key.
 */
package com.brisavia.consumerapp.data.database.requestform

data class RequestFormUserInfoData(
    val id: String = "user_form_primary_key",
    val userInfo: String
)
