/*
 * Child graph for a general search with no merchant data, used by SearchFragmentInjector to fill
 * its fragment dispatcher.
 */
package com.brisavia.consumerapp.di.component

import com.brisavia.consumerapp.di.fragment.SearchFragmentInjector
import dagger.Subcomponent
import android.support.v4.app.Fragment
import dagger.android.AndroidInjector

@Subcomponent
interface SearchComponent : AndroidInjector<Fragment> {
    @Subcomponent.Builder
    interface Builder {
        fun build(): SearchComponent
    }

    fun inject(helper: SearchFragmentInjector)
}
