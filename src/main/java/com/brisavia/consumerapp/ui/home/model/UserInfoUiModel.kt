package com.brisavia.consumerapp.ui.home.model

/**
 *  this is used to provide user info and App info
 *
 */
data class UserInfoUiModel(val userInfo: UserInfo = UserInfo(), val appVersionInfo: String = "")
