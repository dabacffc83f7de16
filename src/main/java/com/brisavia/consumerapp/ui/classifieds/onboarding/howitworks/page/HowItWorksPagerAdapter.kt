/*
 * Gives the how-it-works pager one page fragment per OnboardingStep, pairing each step's ordinal
 * with a drawable and title and subtitle translation keys. getCount equals the number of steps, so
 * every valid position matches one ordinal. FragmentPagerAdapter calls getItem only for positions
 * without a cached fragment.
 */
package com.brisavia.consumerapp.ui.classifieds.onboarding.howitworks.page

import android.support.v4.app.Fragment
import android.support.v4.app.FragmentManager
import android.support.v4.app.FragmentPagerAdapter
import com.brisavia.consumerapp.ui.classifieds.onboarding.howitworks.OnboardingStep
import es.compramostucoche.androidapp.R

class HowItWorksPagerAdapter(fragmentManager: FragmentManager) : FragmentPagerAdapter(fragmentManager) {

    /**
     * The branches compare the position with enum ordinals, so reordering OnboardingStep changes
     * which page appears at each position.
     */
    override fun getItem(position: Int): Fragment = when (position) {
        OnboardingStep.UseTheAppStep.ordinal -> ClassifiedsOnboardingHowItWorksPageFragment.newInstance(
            R.drawable.classifieds_onboarding_use_the_app,
            "consumerapp_OnBoarding_HowItWorksFirst_Title",
            "consumerapp_OnBoarding_HowItWorksFirst_Subtitle")

        OnboardingStep.GoToBranchStep.ordinal -> ClassifiedsOnboardingHowItWorksPageFragment.newInstance(
            R.drawable.classifieds_onboarding_go_to_branch,
            "consumerapp_OnBoarding_HowItWorksSecond_Title",
            "consumerapp_OnBoarding_HowItWorksSecond_Subtitle")

        OnboardingStep.GetYourMoneyStep.ordinal -> ClassifiedsOnboardingHowItWorksPageFragment.newInstance(
            R.drawable.classifieds_onboarding_get_your_money,
            "consumerapp_OnBoarding_HowItWorksThird_Title",
            "consumerapp_OnBoarding_HowItWorksThird_Subtitle")

        else -> throw IllegalArgumentException("Classifieds onboarding step $position not " +
                "supported.")
    }

    /**
     * A step added to the enum without a branch above makes getItem throw for its position.
     */
    override fun getCount() = OnboardingStep.values().size
}
