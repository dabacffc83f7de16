/*
 * Hosts the car-lead creation flow in one CarLeadCreationFragment and hands its outcome back to
 * the fragment that launched it. start packs the config, optional lead data and a tracking name
 * into the intent, and openLeadCreation reads them back under the same keys. A non-null lead from
 * the view model finishes with RESULT_OK. A back press that a BackPressAware fragment declines
 * finishes with RESULT_FIRST_USER. The toolbar title follows toolbarTitleHandler from onStart
 * until the activity finishes.
 */
package com.brisavia.consumerapp.ui.carlead

import android.app.Activity
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.res.ResourcesCompat
import com.brisavia.consumerapp.data.analytics.events.AnalyticsEvent
import com.brisavia.consumerapp.data.analytics.events.EmptyEvent
import com.brisavia.consumerapp.domain.carlead.CarLeadCreationData
import com.brisavia.consumerapp.ui.base.BackPressAware
import com.brisavia.consumerapp.ui.base.BaseActivity
import com.brisavia.consumerapp.ui.base.BaseViewModel
import com.brisavia.consumerapp.ui.carlead.config.CarLeadConfig
import com.brisavia.consumerapp.ui.carlead.model.CarLeadCreationViewModel
import com.brisavia.consumerapp.util.navigation.NavigationManager
import com.brisavia.consumerapp.util.view.replaceFragmentWithDirection
import es.compramostucoche.androidapp.R
import kotlinx.android.synthetic.main.activity_car_lead_selection.*
import javax.inject.Inject
import kotlin.jvm.JvmStatic

class CarLeadActivity : BaseActivity<CarLeadCreationViewModel>() {

    private val fragmentContainerId = R.id.leadCreationFlowFragmentContainer

    @Inject
    lateinit var navigator: NavigationManager

    companion object {
        /**
         * Launches this activity for a result from a fragment, so the result arrives in that
         * fragment's onActivityResult with requestCode, which is 1001 unless given.
         */
        @JvmStatic
        fun start(
            fragment: Fragment,
            carLeadConfig: CarLeadConfig,
            carLeadData: CarLeadCreationData? = null,
            screenNameTrackingData: String? = null,
            requestCode: Int = 1001
        ) {
            fragment.startActivityForResult(
                Intent(fragment.activity, CarLeadActivity::class.java).apply {
                    // These keys must match the ones read back in openLeadCreation.
                    putExtra("carLeadData", carLeadData)
                    putExtra("carLeadConfig", carLeadConfig)
                    putExtra(
                        "screenNameTrackingData",
                        screenNameTrackingData
                    )
                },
                requestCode
            )
            // Slides this screen in from the right, and finishWithAnimation plays the mirror slide
            // on exit. Nothing is applied if fragment.activity is null.
            fragment.activity?.overridePendingTransition(
                R.anim.slide_enter_from_right,
                R.anim.slide_exit_to_left
            )
        }
    }

    override val layoutId: Int
        get() = R.layout.activity_car_lead_selection

    override fun createViewModel(): CarLeadCreationViewModel {
        return createCarLeadViewModel()
    }

    override val screenEvent: AnalyticsEvent
        get() = createEmptyEvent()

    protected fun createCarLeadViewModel(): CarLeadCreationViewModel {
        return ViewModelProviders.of(this, viewModelFactory)[CarLeadCreationViewModel::class.java]
    }

    protected fun createEmptyEvent(): EmptyEvent {
        return EmptyEvent
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        observeLeadSelection()
        leadSelectionToolbar.apply {
            navigationIcon = ResourcesCompat.getDrawable(
                this@CarLeadActivity.resources,
                R.drawable.ic_back_toolbar_btn,
                null
            )
        }
        setSupportActionBar(leadSelectionToolbar)
        // Sends the toolbar arrow through onBackPressed, so it gets the same fragment check and
        // result as the system back button.
        leadSelectionToolbar.setNavigationOnClickListener { onBackPressed() }
        // The built-in title is hidden; the visible title is txtTitle, which observeTitle updates.
        supportActionBar?.apply {
            setDisplayShowHomeEnabled(false)
            setDisplayUseLogoEnabled(false)
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowTitleEnabled(false)
            setDisplayShowCustomEnabled(true)
        }
        // Runs on every onCreate, including recreation, with no check of savedInstanceState.
        openLeadCreation()
    }

    override fun onStart() {
        super.onStart()
        // Observed from onStart; any title observer from an earlier start is removed first.
        unobserveTitle()
        observeTitle()
    }

    /**
     * If a BackPressAware fragment declines the press, a cancel result is set and the activity
     * finishes with its exit animation instead of the default back handling.
     */
    override fun onBackPressed() {
        val fragment = supportFragmentManager.findFragmentById(fragmentContainerId)
        // The current fragment may consume the back press itself
        if (fragment is BackPressAware) {
            if (fragment.shouldHandleBackPress()) {
                return
            }
            cancelAndFinish()
            return
        }
        // Fragments that are not BackPressAware get the default back handling, and no result is
        // set here.
        super.onBackPressed()
    }

    private fun observeLeadSelection() {
        val viewModel = viewModel as CarLeadCreationViewModel
        // Only a non-null emission ends the flow; null values are ignored and the activity stays
        // open.
        viewModel.leadCreationDataLiveData.observe(this, Observer<CarLeadCreationData?> { data ->
            data?.let {
                // The lead goes onto the activity's own launching intent, which then comes back as
                // the result data under "leadSelectionExtraKey".
                val intent = intent.apply {
                    putExtra("leadSelectionExtraKey", it)
                }
                setResult(Activity.RESULT_OK, intent)
                finishWithAnimation()
            }
        })
    }

    private fun observeTitle() {
        toolbarTitleHandler.observe(this@CarLeadActivity, Observer {
            // Null or blank titles are skipped, so the title already shown stays.
            if (!it.isNullOrBlank()) {
                txtTitle.setTranslationKey(it)
            }
        })
    }

    private fun unobserveTitle() {
        toolbarTitleHandler.removeObserver(this@CarLeadActivity)
    }

    private fun openLeadCreation() {
        // Extras missing from the intent come back as null; start lets callers leave out
        // carLeadData and screenNameTrackingData.
        replaceFragmentWithDirection(
            fragment = CarLeadCreationFragment.newInstance(
                carLeadConfig = intent.getParcelableExtra("carLeadConfig"),
                carLeadData = intent.getParcelableExtra("carLeadData"),
                screenNameTrackingData = intent.getStringExtra("screenNameTrackingData")
            ),
            containerViewId = fragmentContainerId
        )
    }

    private fun finishWithAnimation() {
        unobserveTitle()
        finish()
        // Reverses the slide used in start, so the screen leaves to the right.
        overridePendingTransition(
            R.anim.slide_enter_from_left,
            R.anim.slide_exit_to_right
        )
    }

    private fun cancelAndFinish() {
        // When the user backs out, the caller sees RESULT_FIRST_USER rather than RESULT_CANCELED,
        // and no data intent is attached.
        setResult(Activity.RESULT_FIRST_USER)
        finishWithAnimation()
    }
}
