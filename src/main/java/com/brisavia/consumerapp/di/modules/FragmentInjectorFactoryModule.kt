package com.brisavia.consumerapp.di.modules

import com.brisavia.consumerapp.di.component.MerchantSearchComponent
import com.brisavia.consumerapp.di.component.SearchComponent
import dagger.Module

/** The search fragment injectors (SearchComponent, MerchantSearchComponent) behind SearchFragmentInjector. */
@Module(subcomponents = [SearchComponent::class, MerchantSearchComponent::class])
abstract class FragmentInjectorFactoryModule
