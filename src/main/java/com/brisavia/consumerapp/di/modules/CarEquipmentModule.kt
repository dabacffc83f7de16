package com.brisavia.consumerapp.di.modules

import dagger.Module

/** Car equipment lookups used by the classifieds search; AppComponentImpl builds them. */
@Module
abstract class CarEquipmentModule
