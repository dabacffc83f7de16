/*
 * Shows three translated customer reviews and a button that closes the hosting activity.
 * onViewCreated registers the observers on the view model's reviews and finish events before it
 * calls loadReviews, so the published reviews reach a registered observer. A click on the button
 * goes to onGotItClicked, which logs the event and fires finishEvent, and this fragment answers
 * that event by finishing its activity. Every view model access casts to the reviews view model
 * type that createViewModel returns.
 */
package com.brisavia.consumerapp.ui.classifieds.onboarding.howitworks.reviews

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.view.View
import com.brisavia.consumerapp.ui.base.BaseFragment
import com.brisavia.consumerapp.ui.base.BaseViewModel
import es.compramostucoche.androidapp.R
import kotlinx.android.synthetic.main.fragment_classifieds_onboarding_customer_reviews.*
import kotlin.jvm.JvmStatic

/**
 * Fragment for Classifieds Onboard customer reviews screen.
 */
class ClassifiedsOnboardingCustomerReviewsFragment : BaseFragment<ClassifiedsOnboardingCustomerReviewsViewModel>() {

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)
    // Both observers are registered before loadReviews runs, and the button is wired, so neither
    // event can be missed.
    observeFinishEvent()
    observeReviews()
    setupGotItButton()
    (viewModel as ClassifiedsOnboardingCustomerReviewsViewModel).loadReviews()
  }

  /**
   * Observes the reviews updates and sets its text fields
   */
  private fun observeReviews() {
    (viewModel as ClassifiedsOnboardingCustomerReviewsViewModel).getReviews()
        .observe(this@ClassifiedsOnboardingCustomerReviewsFragment, Observer {
          // A null value leaves the text fields unchanged.
          it?.apply {
            txtFirstName.text = firstName
            txtFirstReview.text = firstReview
            txtSecondName.text = secondName
            txtSecondReview.text = secondReview
            txtThirdName.text = thirdName
            txtThirdReview.text = thirdReview
          }
        })
  }

  /**
   * Observes the activity finish event, finishes the activity.
   */
  private fun observeFinishEvent() {
    (viewModel as ClassifiedsOnboardingCustomerReviewsViewModel).finishEvent
        .observe(this@ClassifiedsOnboardingCustomerReviewsFragment, Observer {
          // When the fragment is detached, activity is null and nothing happens.
          activity?.finish()
        })
  }

  /**
   * Setups the ok button and sets its click behaviour.
   */
  private fun setupGotItButton() {
    btnGotIt.setOnClickListener {
      (viewModel as ClassifiedsOnboardingCustomerReviewsViewModel).onGotItClicked()
    }
  }

  override val layoutId: Int
    get() = R.layout.fragment_classifieds_onboarding_customer_reviews

  /**
   * The view model is scoped to this fragment and built by viewModelFactory, and it is the type
   * that the casts elsewhere rely on.
   */
  override fun createViewModel(): ClassifiedsOnboardingCustomerReviewsViewModel = observeToolbarTitle()

  override fun onDestroyView() {
    super.onDestroyView()
  }

  protected fun observeToolbarTitle(): ClassifiedsOnboardingCustomerReviewsViewModel {
    return ViewModelProviders.of(this, viewModelFactory).get(
        ClassifiedsOnboardingCustomerReviewsViewModel::class.java)
  }

  companion object {

    /**
     * Builds a new instance of this fragment.
     *
     * @return the new fragment instance
     */
    @JvmStatic
    fun newInstance() = ClassifiedsOnboardingCustomerReviewsFragment()
  }
}
