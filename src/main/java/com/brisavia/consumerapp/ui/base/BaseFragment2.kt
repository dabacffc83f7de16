package com.brisavia.consumerapp.ui.base

import com.brisavia.consumerapp.ConsumerApp

abstract class BaseFragment2<T : BaseViewModel> : BaseFragment<T>() {

    /**
     * Injects through the search components' fragment injector; the application context must be a
     * ConsumerApp.
     */
    override fun injectDependencies() {
        (requireActivity().applicationContext as ConsumerApp)
                .consumerAppComponent
                .searchFragmentInjector
                .dispatchingFragmentInjector
                .inject(this)
    }
}
