/*
 * Builds one page of the onboarding pager from three arguments, an image resource id and title and
 * subtitle translation keys, which newInstance stores in a Bundle and onViewCreated reads back and
 * translates before display. When the pager shows the page through OnboardingPageView.showPage,
 * the position is mapped to an onboarding step and that step's screen is reported to analytics.
 * The view model comes from ViewModelProviders with the fragment's factory and holds no page
 * state.
 */
package com.brisavia.consumerapp.ui.classifieds.onboarding.howitworks.page

import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.view.View
import com.brisavia.consumerapp.ui.base.BaseFragment
import com.brisavia.consumerapp.ui.base.BaseViewModel
import com.brisavia.consumerapp.ui.classifieds.onboarding.howitworks.OnboardingPageView
import com.brisavia.consumerapp.ui.classifieds.onboarding.howitworks.OnboardingStep
import es.compramostucoche.androidapp.R
import kotlinx.android.synthetic.main.fragment_classifieds_onboarding_page.*
import kotlin.jvm.JvmStatic

class ClassifiedsOnboardingHowItWorksPageFragment : BaseFragment<ClassifiedsOnboardingHowItWorksPageViewModel>(), OnboardingPageView {

  override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
    super.onViewCreated(view, savedInstanceState)

    // Arguments are null when the fragment was not built through newInstance; the views then keep
    // their layout defaults.
    arguments?.apply {
      // Bundle.getInt yields 0 when the key is absent.
      image.setImageResource(getInt(imageResourceArgument))
      title.text = translationManager
          .translate(getString(titleTranslationKeyArgument))

      subtitle.text = translationManager
          .translate(getString(subtitleTranslationKeyArgument))
    }
  }

  /**
   * The position is read as a step index, and tracking happens only while the fragment is attached
   * to an activity.
   */
  override fun showPage(position: Int) {
    activity?.let { currentActivity ->
      analyticsSender.trackScreen(
          OnboardingStep.getStepAction(OnboardingStep.getStepAt(position)), currentActivity)
    }
  }

  override val layoutId: Int
    get() = R.layout.fragment_classifieds_onboarding_page

  /**
   * The view model is scoped to this fragment and built by viewModelFactory.
   */
  override fun createViewModel(): ClassifiedsOnboardingHowItWorksPageViewModel = observeToolbarTitle()

  override fun onDestroyView() {
    super.onDestroyView()
  }

  protected fun observeToolbarTitle(): ClassifiedsOnboardingHowItWorksPageViewModel {
    return ViewModelProviders.of(this, viewModelFactory)
        .get(ClassifiedsOnboardingHowItWorksPageViewModel::class.java)
  }

  companion object {
    private const val titleTranslationKeyArgument = "ARGUMENT_TITLE_TRANSLATION_KEY"
    private const val subtitleTranslationKeyArgument = "ARGUMENT_SUBTITLE_TRANSLATION_KEY"
    private const val imageResourceArgument = "ARGUMENT_IMAGE_RESOURCE"

    @JvmStatic
    fun newInstance(imageResource: Int, title: String, subtitle: String):
        ClassifiedsOnboardingHowItWorksPageFragment {
      // Arguments set here are kept by the framework when it recreates the fragment, so
      // onViewCreated can read them again.
      return ClassifiedsOnboardingHowItWorksPageFragment()
          .apply {
            arguments = Bundle().apply {
              putInt(imageResourceArgument, imageResource)
              putString(titleTranslationKeyArgument, title)
              putString(subtitleTranslationKeyArgument, subtitle)
            }
          }
    }
  }
}
