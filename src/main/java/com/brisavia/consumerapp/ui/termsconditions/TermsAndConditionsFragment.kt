/*
 * Shows the terms and conditions body. The fragment gets its view model through the provider and
 * factory, subscribes to that view model's state, and then asks it to load the body key. When an
 * Initialize state arrives, it enables auto links on termsAndConditions and sets its translation
 * key.
 */
package com.brisavia.consumerapp.ui.termsconditions

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.view.View

import com.brisavia.consumerapp.ui.base.BaseFragment
import com.brisavia.consumerapp.ui.base.BaseView
import com.brisavia.consumerapp.ui.base.BaseViewModel

import es.compramostucoche.androidapp.R
import kotlinx.android.synthetic.main.fragment_terms_and_conditions.*

class TermsAndConditionsFragment : BaseFragment<TermsAndConditionsViewModel>(), BaseView {

    override val layoutId get() = R.layout.fragment_terms_and_conditions

    override fun createViewModel(): TermsAndConditionsViewModel = observeToolbarTitle()

    // The provider returns the same instance for this fragment across configuration changes.
    protected fun observeToolbarTitle(): TermsAndConditionsViewModel =
        ViewModelProviders.of(this, viewModelFactory).get(TermsAndConditionsViewModel::class.java)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        shouldHandleBackPress()
        (viewModel as TermsAndConditionsViewModel).loadBodyTranslation()
    }

    // Observing with viewLifecycleOwner removes the observer when the view is destroyed, so a
    // recreated view does not stack duplicates.
    private fun shouldHandleBackPress() {
        (viewModel as TermsAndConditionsViewModel).getState().observe(viewLifecycleOwner, Observer { state ->
            when (state) {
                is TermsAndConditionsState.Initialize ->
                    termsAndConditions
                        .apply {
                            enableAutoLinks()
                            translationKey = state.bodyTranslationKey
                        }
                else -> Unit
            }
        })
    }
}
