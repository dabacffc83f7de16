package com.brisavia.consumerapp.ui.home.model

/**
 *  login state and e-mail of the user
 *
 */
data class UserInfo(val isUserLoggedIn: Boolean = false, val userEmail: String = "")
