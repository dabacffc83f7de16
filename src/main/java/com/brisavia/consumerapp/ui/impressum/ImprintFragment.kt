/*
 * Shows the imprint text. Once its view exists it subscribes to the view model's state and asks it
 * to load the body. When an Initialize state arrives, it turns on auto links in the body text view
 * and hands that view the translation key.
 */
package com.brisavia.consumerapp.ui.impressum

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.view.View

import com.brisavia.consumerapp.ui.base.BaseFragment
import com.brisavia.consumerapp.ui.base.BaseView
import com.brisavia.consumerapp.ui.base.BaseViewModel

import es.compramostucoche.androidapp.R

import kotlinx.android.synthetic.main.fragment_imprint.*

class ImprintFragment : BaseFragment<ImprintViewModel>(), BaseView {

    override val layoutId: Int
        get() = R.layout.fragment_imprint
    override fun createViewModel(): ImprintViewModel = createImprintViewModel()

    override fun onDestroyView() {
        super.onDestroyView()
    }

    private fun createImprintViewModel() = ViewModelProviders.of(
        this, viewModelFactory
    ).get(ImprintViewModel::class.java)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The observer is bound to viewLifecycleOwner, so it is dropped when the view is
        // destroyed; each recreated view observes again and triggers another load.
        observeImprintState()
        (viewModel as ImprintViewModel).loadBody()
    }


    private fun observeImprintState() {
        (viewModel as ImprintViewModel).getState().observe(viewLifecycleOwner, Observer {
            when (it) {
                is ImprintState.Initialize -> txtImprintBody.let { txtImprintBody ->
                    txtImprintBody.enableAutoLinks()
                    txtImprintBody.translationKey = it.bodyTranslationKey
                }
                else -> Unit
            }
        })
    }
}
