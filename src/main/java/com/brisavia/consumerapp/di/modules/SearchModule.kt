/*
 * Assembles the car list presenter from search, equipment and recent-search collaborators plus
 * merchant data; any graph including this module must bind MerchantInformation, as the
 * MerchantSearchComponent builder does.
 */
package com.brisavia.consumerapp.di.modules

import com.brisavia.consumerapp.ui.classifieds.cardetail.MerchantInformation
import com.brisavia.consumerapp.carequipment.CarEquipmentCache
import com.brisavia.consumerapp.classifieds.carlist.CarListPresenter
import com.brisavia.consumerapp.factory.details.RecentSearchesLoader
import com.brisavia.consumerapp.factory.details.RecentSearchesSaver
import com.brisavia.consumerapp.classifieds.search.ClassifiedsSearchUseCase
import dagger.Module
import dagger.Provides

@Module
class SearchModule {

    /**
     * Unscoped, so every injection creates a new CarListPresenter; the MerchantInformation passed
     * in is whatever instance the enclosing graph bound.
     */
    @Provides
    fun provideClassifiedsSearchInteractor(searchClassifiedsUseCase: ClassifiedsSearchUseCase,
                                           carEquipmentUseCase: CarEquipmentCache,
                                           getRecentSearchesUseCase: RecentSearchesLoader,
                                           saveRecentSearchUseCase: RecentSearchesSaver,
                                           merchantInfo: MerchantInformation
    ): CarListPresenter {
        return CarListPresenter(searchClassifiedsUseCase, carEquipmentUseCase, getRecentSearchesUseCase,
                saveRecentSearchUseCase, merchantInfo)
    }
}
