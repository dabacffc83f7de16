/*
 * Dagger module that builds a CarListPresenter from a classifieds search use case, a car equipment
 * cache, and loaders and savers for recent searches. The provider has no scope annotation, so each
 * request for a presenter gets a new instance. The presenter does not share state with other
 * presenters through this module.
 */
package com.brisavia.consumerapp.di.modules

import com.brisavia.consumerapp.carequipment.CarEquipmentCache
import com.brisavia.consumerapp.classifieds.carlist.CarListPresenter
import com.brisavia.consumerapp.classifieds.search.ClassifiedsSearchUseCase
import com.brisavia.consumerapp.factory.details.RecentSearchesLoader
import com.brisavia.consumerapp.factory.details.RecentSearchesSaver
import dagger.Module
import dagger.Provides

@Module
class SearchModule2 {

    @Provides
    fun provideSearchViewModel(searchClassifiedsUseCase: ClassifiedsSearchUseCase,
                                       carEquipmentUseCase: CarEquipmentCache,
                               getRecentSearchesUseCase: RecentSearchesLoader,
                               saveRecentSearchUseCase: RecentSearchesSaver): CarListPresenter {

        // Arguments are positional and must follow the CarListPresenter constructor order: search,
        // equipment, recent-search loading, then saving.
        return CarListPresenter(searchClassifiedsUseCase,
                carEquipmentUseCase,
                getRecentSearchesUseCase,
                saveRecentSearchUseCase)
    }
}
