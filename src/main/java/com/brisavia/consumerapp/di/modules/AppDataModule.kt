package com.brisavia.consumerapp.di.modules

import dagger.Module

/** Local data: the Room database, shared preferences and the repositories over them. */
@Module
abstract class AppDataModule
