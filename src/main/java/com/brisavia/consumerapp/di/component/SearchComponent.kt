package com.brisavia.consumerapp.di.component

import com.brisavia.consumerapp.di.fragment.SearchFragmentInjector
import dagger.Subcomponent
import dagger.android.AndroidInjector

/**
 * Unlike MerchantSearchComponent, this builder binds nothing, so build() needs no prior calls.
 */
@Subcomponent
interface SearchComponent : AndroidInjector<dagger.android.a.b_2> {
    @Subcomponent.Builder
    interface Builder {
        fun build(): SearchComponent
    }

    fun inject(helper: SearchFragmentInjector)
}
