/*
 * Holds the builders of both search subcomponents and acts as the source of the support-fragment
 * injector. Building either subcomponent injects this object, so dispatchingFragmentInjector
 * reflects whichever subcomponent injected it last.
 */
package com.brisavia.consumerapp.di.fragment

import android.support.v4.app.Fragment
import com.brisavia.consumerapp.di.component.MerchantSearchComponent
import com.brisavia.consumerapp.di.component.SearchComponent
import com.brisavia.consumerapp.ui.classifieds.cardetail.MerchantInformation
import dagger.android.AndroidInjector
import dagger.android.DispatchingAndroidInjector
import dagger.android.support.HasSupportFragmentInjector
import javax.inject.Inject

class SearchFragmentInjector(private val searchComponentBuilder: SearchComponent.Builder,
                             private val merchantSearchScopeBuilder: MerchantSearchComponent.Builder) : HasSupportFragmentInjector {

    @Inject
    lateinit var dispatchingFragmentInjector: DispatchingAndroidInjector<Fragment>

    private var searchComponent: SearchComponent? = null
    private var merchantSearchComponent: MerchantSearchComponent? = null

    /**
     * Throws UninitializedPropertyAccessException if called before an init method or injectSearch
     * has injected this object.
     */
    override fun supportFragmentInjector(): AndroidInjector<Fragment> = dispatchingFragmentInjector

    fun initSearchComponent() {
        searchComponent = searchComponentBuilder.build().also { it.inject(this) }
    }

    fun initMerchantSearchComponent(merchantInfo: MerchantInformation) {
        merchantSearchComponent = merchantSearchScopeBuilder.merchantInfo(merchantInfo).build().also { it.inject(this) }
    }

    /**
     * Only drops the reference and does not re-inject, so call injectSearch to point the
     * dispatcher back at the search graph.
     */
    fun releaseMerchantSearchComponent() {
        merchantSearchComponent = null
    }

    fun injectSearch() = searchComponent?.inject(this)
}
