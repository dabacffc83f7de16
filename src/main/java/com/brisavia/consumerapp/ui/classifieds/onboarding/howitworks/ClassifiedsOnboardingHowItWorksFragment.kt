/*
 * Shows the how-it-works onboarding as a ViewPager whose position is kept in step with the view
 * model's step state. Button clicks and back presses go to the view model, which changes the step,
 * and the state observer then moves the pager. Each page selection reports back to the view model
 * without animation, tells the page it is current, and tells the optional listener whether the
 * last page is showing. The finish event closes the hosting activity.
 */
package com.brisavia.consumerapp.ui.classifieds.onboarding.howitworks

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.v4.view.ViewPager
import android.view.View
import com.brisavia.consumerapp.ui.base.BackPressAware
import com.brisavia.consumerapp.ui.base.BaseFragment
import com.brisavia.consumerapp.ui.classifieds.onboarding.howitworks.page.HowItWorksPagerAdapter
import com.brisavia.consumerapp.util.view.makeInvisible
import com.brisavia.consumerapp.util.view.show
import es.compramostucoche.androidapp.R
import kotlinx.android.synthetic.main.fragment_classifieds_onboarding_how_it_works.*

class ClassifiedsOnboardingHowItWorksFragment : BaseFragment<ClassifiedsOnboardingHowItWorksViewModel>(), BackPressAware {

    // Cleared again in onDetach(), so the fragment keeps no reference to the listener after that point.
    private var lastPageListener: OnLastPageListener? = null

    override val layoutId get() = R.layout.fragment_classifieds_onboarding_how_it_works

    override fun createViewModel() = observeToolbarTitle()

    fun setLastPageListener(listener: OnLastPageListener?) {
        this.lastPageListener = listener
    }

    // Returns the view model scoped to this fragment, built through viewModelFactory; it observes
    // nothing and is what createViewModel supplies.
    protected fun observeToolbarTitle() = ViewModelProviders.of(this, viewModelFactory)
        .get(ClassifiedsOnboardingHowItWorksViewModel::class.java)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        observeStepState()
        observeFinishEvent()
        setupPager()
        setupButtons()
        // Seeds the step state from the pager's current item so the previous button and analytics
        // match the page actually shown.
        viewModel.goToStep(onboardingPager.currentItem)
        // Posted so it runs after onViewCreated returns; ViewPager does not call onPageSelected
        // for its initial page, so the first page is told it is current here.
        onboardingPager.post { updateCurrentPage(onboardingPager.currentItem) }
    }

    private fun observeStepState() {
        viewModel.getStepState().observe(this, Observer {
            it?.let { model ->
                if (model.shouldUpdateStep) {
                    // Example: next on UseTheAppStep posts GoToBranchStep with the flag true, this
                    // sets currentItem to 1, and onPageSelected(1) posts the same step with the
                    // flag false, so the observer does not move the pager again.
                    onboardingPager.currentItem = model.step.ordinal
                }
                if (model.step == OnboardingStep.getFirstStep()) previous.makeInvisible()
                else previous.show()
            }
        })
    }

    private fun observeFinishEvent() {
        // Skip triggers this; the Unit payload is ignored and the host activity is finished if the
        // fragment is still attached.
        viewModel.getFinishEvent().observe(this, Observer { activity?.finish() })
    }

    // Consumes back except on the first step, where it lets the screen handle back as usual.
    override fun shouldHandleBackPress(): Boolean {
        if (onboardingPager.currentItem == OnboardingStep.getFirstStep().ordinal) return false
        // The step change reaches the pager through the step state observer rather than by setting
        // currentItem here.
        viewModel.onPreviousClicked()
        return true
    }

    override fun onDetach() {
        super.onDetach()
        lastPageListener = null
    }

    private fun setupPager() {
        // The adapter uses this fragment's child fragment manager, so the pages follow this
        // fragment's view lifecycle.
        childFragmentManager.let { fragmentManager ->
            onboardingPager.adapter = HowItWorksPagerAdapter(fragmentManager)
        }
        onboardingPager.addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) = Unit

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) = Unit

            override fun onPageSelected(position: Int) {
                // With three pages, position 2 reports true and 0 or 1 report false; with no
                // adapter the count is 0 and no position equals -1.
                dispatchLastPage(position, onboardingPager.adapter?.count ?: 0)
                updateCurrentPage(position)
                // Uses the no-update variant because the pager already shows this page, which
                // keeps the observer from setting currentItem a second time.
                viewModel.goToStepWithoutAnimation(position)
            }
        })

        onboardingDots.setupWithViewPager(onboardingPager)
    }

    private fun dispatchLastPage(position: Int, count: Int) {
        lastPageListener?.onLastPageChanged(position == count - 1)
    }

    private fun setupButtons() {
        next.setOnClickListener { viewModel.onNextClicked() }
        previous.setOnClickListener { viewModel.onPreviousClicked() }
        skip.setOnClickListener { viewModel.onSkipClicked() }
    }

    // Lets the page shown at the given position react to becoming current
    private fun updateCurrentPage(position: Int) {
        // Only items that implement OnboardingPageView are notified; other items are skipped by
        // the safe cast.
        onboardingPager.adapter?.let { pagerAdapter ->
            (pagerAdapter.instantiateItem(onboardingPager, position) as? OnboardingPageView)?.showPage(position)
        }
    }

    companion object FragmentFactory {
        @JvmStatic fun newInstance() = ClassifiedsOnboardingHowItWorksFragment()
    }
}
