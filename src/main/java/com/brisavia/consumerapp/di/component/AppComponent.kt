/*
 * Root Dagger graph for the app, built once from a ConsumerApp instance through its Builder; it
 * combines the listed modules and hands out the SearchFragmentInjector that owns the search
 * subcomponents.
 */
package com.brisavia.consumerapp.di.component

import com.brisavia.consumerapp.ConsumerApp
import com.brisavia.consumerapp.di.fragment.SearchFragmentInjector
import com.brisavia.consumerapp.di.modules.*
import dagger.BindsInstance
import dagger.Component
import dagger.android.support.AndroidSupportInjectionModule
import javax.inject.Singleton

@Singleton
@Component(modules = [
    AndroidSupportInjectionModule::class,
    ActivityModule::class,
    AppModule::class,
    LocaleModule::class,
    MenuModule::class,
    FragmentModule::class,
    CarEquipmentModule::class,
    FragmentInjectorFactoryModule::class,
    FragmentDelegatesModule::class,
    CloudModule::class,
    AppDataModule::class
])
interface AppComponent {

    @Component.Builder
    interface Builder {
        /**
         * Must be called before build(); the bound ConsumerApp is what AppModule turns into the
         * application Context.
         */
        @BindsInstance
        fun application(consumerApp: ConsumerApp): AppComponent.Builder

        fun build(): AppComponent
    }

    fun inject(consumerApp: ConsumerApp)

    val searchFragmentInjector: SearchFragmentInjector
}
