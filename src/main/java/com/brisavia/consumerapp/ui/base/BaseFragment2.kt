package com.brisavia.consumerapp.ui.base

import com.brisavia.consumerapp.ConsumerApp

abstract class BaseFragment2<T : BaseViewModel> : BaseFragment<T>() {

    /**
     * Injects through consumerAppComponent2's fragment injector; the application context must be a
     * ConsumerApp.
     */
    override fun injectDependencies() {
        (requireActivity().applicationContext as ConsumerApp)
                .consumerAppComponent2
                .activityComponent()
                .fragmentInjector
                .inject(this)
    }
}
