/*
 * Creates CarLeadCreationViewModel objects from fourteen providers, seven of them use cases for
 * manufacturers, models, build dates, designs, variants, types and mileage, plus the lead itself.
 * The constructor and create only store providers. Each createViewModel call, reached directly or
 * through get, pulls one value from every provider and passes them to the view model constructor
 * in the fixed order listed. The view model therefore receives whatever instances the bindings
 * produce, so state shared with other screens, such as the lead use case or the config subject,
 * exists only where a binding is scoped.
 */
package com.brisavia.consumerapp.ui.carlead.model;

import com.brisavia.consumerapp.data.analytics.tracking.AnalyticsManager;
import com.brisavia.consumerapp.providers.stores.BuildDatesUseCase;
import com.brisavia.consumerapp.providers.stores.CarDesignsUseCase;
import com.brisavia.consumerapp.providers.stores.CarLeadUseCase;
import com.brisavia.consumerapp.providers.stores.CarManufacturersUseCase;
import com.brisavia.consumerapp.providers.stores.CarModelsUseCase;
import com.brisavia.consumerapp.providers.stores.CarTypesUseCase;
import com.brisavia.consumerapp.providers.stores.MileageOptionsUseCase;
import com.brisavia.consumerapp.providers.stores.VariantsUseCase;
import com.brisavia.consumerapp.domain.config.Config;
import com.brisavia.consumerapp.util.RxTransformer;
import com.brisavia.consumerapp.util.navigation.NavigationManager;
import com.brisavia.consumerapp.util.translation.TranslationManager;

import dagger.internal.Factory;
import javax.inject.Provider;

public final class CarLeadCreationViewModel_Factory implements Factory {
  /**
   * Supplies the first constructor argument; the order of fields mirrors the order of constructor
   * parameters.
   */
  private final Provider<RxTransformer> rxTransformerProvider;

  private final Provider<CarManufacturersUseCase> manufacturersUseCaseProvider;

  private final Provider<CarModelsUseCase> carModelsUseCaseProvider;

  private final Provider<BuildDatesUseCase> buildDatesUseCaseProvider;

  private final Provider<CarDesignsUseCase> carDesignsUseCaseProvider;

  private final Provider<VariantsUseCase> variantsUseCaseProvider;

  private final Provider<CarTypesUseCase> carTypesUseCaseProvider;

  private final Provider<MileageOptionsUseCase> mileageOptionsUseCaseProvider;

  private final Provider<CarLeadUseCase> carLeadUseCaseProvider;

  /**
   * Supplies a Long passed as the tenth argument; its value comes entirely from the binding, not
   * from this factory.
   */
  private final Provider<Long> longValueProvider;

  /**
   * Provides the NavigationManager the view model uses, fetched once per view model.
   */
  private final Provider<NavigationManager> navigatorProvider;

  /**
   * Typed with io.reactivex.subjects.PublishSubject<Config>. Each view model receives whatever instance the provider
   * returns, so all of them see the same one only if that binding is scoped.
   */
  private final Provider<io.reactivex.subjects.PublishSubject<Config>> configSubjectProvider;

  private final Provider<AnalyticsManager> analyticsProvider;

  /**
   * Supplies the last constructor argument.
   */
  private final Provider<TranslationManager> translationManagerProvider;

  /**
   * Only assigns fields, so constructing the factory is cheap and fetches no dependencies.
   */
  public CarLeadCreationViewModel_Factory(
      Provider<RxTransformer> rxTransformerProvider,
      Provider<CarManufacturersUseCase> manufacturersUseCaseProvider,
      Provider<CarModelsUseCase> carModelsUseCaseProvider,
      Provider<BuildDatesUseCase> buildDatesUseCaseProvider,
      Provider<CarDesignsUseCase> carDesignsUseCaseProvider,
      Provider<VariantsUseCase> variantsUseCaseProvider,
      Provider<CarTypesUseCase> carTypesUseCaseProvider,
      Provider<MileageOptionsUseCase> mileageOptionsUseCaseProvider,
      Provider<CarLeadUseCase> carLeadUseCaseProvider,
      Provider<Long> longValueProvider,
      Provider<NavigationManager> navigatorProvider,
      Provider<io.reactivex.subjects.PublishSubject<Config>> configSubjectProvider,
      Provider<AnalyticsManager> analyticsProvider,
      Provider<TranslationManager> translationManagerProvider) {
    this.rxTransformerProvider = rxTransformerProvider;
    this.manufacturersUseCaseProvider = manufacturersUseCaseProvider;
    this.carModelsUseCaseProvider = carModelsUseCaseProvider;
    this.buildDatesUseCaseProvider = buildDatesUseCaseProvider;
    this.carDesignsUseCaseProvider = carDesignsUseCaseProvider;
    this.variantsUseCaseProvider = variantsUseCaseProvider;
    this.carTypesUseCaseProvider = carTypesUseCaseProvider;
    this.mileageOptionsUseCaseProvider = mileageOptionsUseCaseProvider;
    this.carLeadUseCaseProvider = carLeadUseCaseProvider;
    this.longValueProvider = longValueProvider;
    this.navigatorProvider = navigatorProvider;
    this.configSubjectProvider = configSubjectProvider;
    this.analyticsProvider = analyticsProvider;
    this.translationManagerProvider = translationManagerProvider;
  }

  /**
   * Returns a new CarLeadCreationViewModel typed as Object, since Factory is used here without a
   * type argument.
   */
  @Override
  public Object get() {
    return createViewModel();
  }

  /**
   * All fourteen providers are called on every invocation, left to right, even for values the view
   * model might not use. If one throws, those already fetched are discarded and no view model is
   * built. Reordering these arguments must match the constructor exactly, since the signature
   * fixes each position.
   */
  public CarLeadCreationViewModel createViewModel() {
    return new CarLeadCreationViewModel(
        rxTransformerProvider.get(),
        manufacturersUseCaseProvider.get(),
        carModelsUseCaseProvider.get(),
        buildDatesUseCaseProvider.get(),
        carDesignsUseCaseProvider.get(),
        variantsUseCaseProvider.get(),
        carTypesUseCaseProvider.get(),
        mileageOptionsUseCaseProvider.get(),
        carLeadUseCaseProvider.get(),
        longValueProvider.get(),
        navigatorProvider.get(),
        configSubjectProvider.get(),
        analyticsProvider.get(),
        translationManagerProvider.get());
  }

  /**
   * Static shortcut for the constructor with the same parameter order; it performs no checks on
   * the providers it receives.
   */
  public static CarLeadCreationViewModel_Factory create(
      Provider<RxTransformer> rxTransformerProvider,
      Provider<CarManufacturersUseCase> manufacturersUseCaseProvider,
      Provider<CarModelsUseCase> carModelsUseCaseProvider,
      Provider<BuildDatesUseCase> buildDatesUseCaseProvider,
      Provider<CarDesignsUseCase> carDesignsUseCaseProvider,
      Provider<VariantsUseCase> variantsUseCaseProvider,
      Provider<CarTypesUseCase> carTypesUseCaseProvider,
      Provider<MileageOptionsUseCase> mileageOptionsUseCaseProvider,
      Provider<CarLeadUseCase> carLeadUseCaseProvider,
      Provider<Long> longValueProvider,
      Provider<NavigationManager> navigatorProvider,
      Provider<io.reactivex.subjects.PublishSubject<Config>> configSubjectProvider,
      Provider<AnalyticsManager> analyticsProvider,
      Provider<TranslationManager> translationManagerProvider) {
    return new CarLeadCreationViewModel_Factory(
        rxTransformerProvider,
        manufacturersUseCaseProvider,
        carModelsUseCaseProvider,
        buildDatesUseCaseProvider,
        carDesignsUseCaseProvider,
        variantsUseCaseProvider,
        carTypesUseCaseProvider,
        mileageOptionsUseCaseProvider,
        carLeadUseCaseProvider,
        longValueProvider,
        navigatorProvider,
        configSubjectProvider,
        analyticsProvider,
        translationManagerProvider);
  }
}
