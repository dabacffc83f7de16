package com.brisavia.consumerapp.di.modules

import dagger.Module

/** Fragment injectors (HomeFragmentModule, KillSwitchFragmentModule, ... builders); AppComponentImpl binds them by fragment class. */
@Module
abstract class FragmentModule
