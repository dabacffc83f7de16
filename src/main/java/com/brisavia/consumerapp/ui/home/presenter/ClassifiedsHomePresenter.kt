/*
 * Binds two clickable layouts in a HomeFragment's view to fragment events, and registers a header
 * observer that ignores every update. attach must run before observe, because observe passes the
 * lateinit fragment as the lifecycle owner.
 */
package com.brisavia.consumerapp.ui.home.presenter

import android.arch.lifecycle.MutableLiveData
import android.arch.lifecycle.Observer
import android.support.constraint.ConstraintLayout
import com.brisavia.consumerapp.AppIds.ViewIds
import com.brisavia.consumerapp.ui.home.HomeFragment
import com.brisavia.consumerapp.ui.home.model.HeaderUiModel
import com.brisavia.consumerapp.ui.home.presenter2.AppointmentEvent
import com.brisavia.consumerapp.ui.home.presenter2.RetryEvent

class ClassifiedsHomePresenter : HomePresenter {

    override fun attach(fragment: HomeFragment) {
        this.fragment = fragment

        // The sell-car layout sends RetryEvent and the buy-car layout sends AppointmentEvent; what
        // follows is decided by the fragment's handleEvent.
        fragment.requireView().findViewById<ConstraintLayout>(ViewIds.classifiedsHomeSellCar).setOnClickListener {
            fragment.handleEvent(RetryEvent)
        }

        fragment.requireView().findViewById<ConstraintLayout>(ViewIds.classifiedsHomeBuyCar).setOnClickListener {
            fragment.handleEvent(AppointmentEvent)
        }
    }

    override fun observe(mutableLiveData: MutableLiveData<HeaderUiModel>) {
        mutableLiveData.observe(fragment, observer)
    }

    override fun removeObserver(mutableLiveData: MutableLiveData<HeaderUiModel>) {
        mutableLiveData.removeObserver(observer)
    }

    lateinit var fragment: HomeFragment
    /**
     * A single shared instance, so removeObserver matches the exact observer that observe
     * registered.
     */
    private val observer = NoOpObserver

    private object NoOpObserver : Observer<HeaderUiModel> {
        override fun onChanged(headerUiModel: HeaderUiModel?) {}
    }
}
