package com.brisavia.consumerapp.ui.classifieds.onboarding.howitworks.reviews

import com.brisavia.consumerapp.data.analytics.events.OnboardingGotItClickEvent
import com.brisavia.consumerapp.data.analytics.tracking.AnalyticsManager
import com.brisavia.consumerapp.ui.base.BaseViewModel
import com.brisavia.consumerapp.ui.base.SingleLiveEvent
import com.brisavia.consumerapp.util.translation.TranslationManager

/**
 * View model for Classifieds Onboard customer reviews screen.
 *
 * @param analyticsSender to track user events and screen views
 * @param translationManager to translate strings
 */
class ClassifiedsOnboardingCustomerReviewsViewModel(
    private val analyticsSender: AnalyticsManager,
    private val translationManager: TranslationManager
) : BaseViewModel() {

  /**
   * Holds the translated reviews UI model
   */
  private val reviewsData = SingleLiveEvent<CustomerReviewsUiModel>()

  /**
   * Finish event, used by fragment to know when to finish the activity
   */
  val finishEvent: SingleLiveEvent<Unit> = SingleLiveEvent()

  /**
   * @return the reviews data.
   */
  fun getReviews(): SingleLiveEvent<CustomerReviewsUiModel> {
    return reviewsData
  }

  /**
   * @return the AnalyticsManager user events tracker
   */
  override val eventTracker get() = analyticsSender

  /**
   * Translates the review strings and publishes them.
   */
  fun loadReviews() {
    // Each field looks up the key with the language suffix from translationKey, passing the bare
    // key as the second argument. The six keys differ only in user number and Name/Review.
    reviewsData.value = CustomerReviewsUiModel(
        firstName = translationManager.translate(translationKey(
            "consumerapp_OnBoarding_Reviews_User1_Name"),
            "consumerapp_OnBoarding_Reviews_User1_Name"),
        firstReview = translationManager.translate(translationKey(
            "consumerapp_OnBoarding_Reviews_User1_Review"),
            "consumerapp_OnBoarding_Reviews_User1_Review"),
        secondName = translationManager.translate(translationKey(
            "consumerapp_OnBoarding_Reviews_User2_Name"),
            "consumerapp_OnBoarding_Reviews_User2_Name"),
        secondReview = translationManager.translate(translationKey(
            "consumerapp_OnBoarding_Reviews_User2_Review"),
            "consumerapp_OnBoarding_Reviews_User2_Review"),
        thirdName = translationManager.translate(translationKey(
            "consumerapp_OnBoarding_Reviews_User3_Name"),
            "consumerapp_OnBoarding_Reviews_User3_Name"),
        thirdReview = translationManager.translate(translationKey(
            "consumerapp_OnBoarding_Reviews_User3_Review"),
            "consumerapp_OnBoarding_Reviews_User3_Review"))
  }

  /**
   * Got it button clicked event, logs the user event and sends the finish event.
   */
  fun onGotItClicked() {
    // The click is logged before finishEvent fires, because the fragment observing finishEvent
    // finishes the activity.
    logUserEvent(OnboardingGotItClickEvent)
    finishEvent.call()
  }

  /**
   * Builds the current review translation key
   * @param key the translation key
   * @return the key with the upper-case language suffix
   */
  private fun translationKey(key: String): String {
    // The suffix is always "_ES", whatever the device language. For example,
    // "consumerapp_OnBoarding_Reviews_User1_Name" becomes
    // "consumerapp_OnBoarding_Reviews_User1_Name_ES".
    return "${key}_${"es".toUpperCase()}"
  }
}
