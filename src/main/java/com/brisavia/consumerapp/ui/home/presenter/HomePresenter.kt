/*
 * Contract for home-screen presenters: attach binds one to a HomeFragment, after which observe and
 * removeObserver add and remove its header LiveData observer.
 */
package com.brisavia.consumerapp.ui.home.presenter

import android.arch.lifecycle.MutableLiveData
import com.brisavia.consumerapp.ui.home.HomeFragment
import com.brisavia.consumerapp.ui.home.model.HeaderUiModel

interface HomePresenter {

    fun attach(fragment: HomeFragment)

    fun observe(mutableLiveData: MutableLiveData<HeaderUiModel>)

    fun removeObserver(mutableLiveData: MutableLiveData<HeaderUiModel>)
}
