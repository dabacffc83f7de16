package com.brisavia.consumerapp.di.modules

import dagger.Module

/** The view model factories handed to ViewModelFactory, keyed by view model class. */
@Module
abstract class FragmentDelegatesModule
