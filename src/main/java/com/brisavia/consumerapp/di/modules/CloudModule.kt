package com.brisavia.consumerapp.di.modules

import dagger.Module

/** The network layer: Retrofit clients, interceptors and parsers. */
@Module(includes = [NetworkModule::class])
abstract class CloudModule
