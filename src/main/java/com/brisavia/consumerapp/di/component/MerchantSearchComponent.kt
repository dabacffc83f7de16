/*
 * Child graph for a search scoped to one merchant; its builder binds the given MerchantInformation
 * so bindings inside it can request that object, and it injects a SearchFragmentInjector.
 */
package com.brisavia.consumerapp.di.component

import com.brisavia.consumerapp.di.fragment.SearchFragmentInjector
import com.brisavia.consumerapp.ui.classifieds.cardetail.MerchantInformation
import dagger.BindsInstance
import dagger.Subcomponent
import android.support.v4.app.Fragment
import dagger.android.AndroidInjector

@Subcomponent
interface MerchantSearchComponent : AndroidInjector<Fragment> {

    @Subcomponent.Builder
    interface Builder {
        fun merchantInfo(@BindsInstance merchantInfo: MerchantInformation): Builder
        fun build(): MerchantSearchComponent
    }

    fun inject(helper: SearchFragmentInjector)
}
