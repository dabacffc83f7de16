package com.brisavia.consumerapp.di.modules

import dagger.Module

/** Activity injectors (SplashModule, MainActivityModule, ... builders); AppComponentImpl binds them by activity class. */
@Module
abstract class ActivityModule
