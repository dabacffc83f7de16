/*
 * Hosts a date picker and a time picker in one fragment container and hands the chosen date back
 * to the caller. On start it registers a navigation observer, then passes the launch config to the
 * view model when needed; the view model posts the toolbar title key and dispatches the first
 * navigation action. Navigation events then swap pickers forward, or on back events reopen the
 * date picker or finish with the date as a RESULT_OK extra. A back press the shown fragment
 * doesn't consume logs through the view model and finishes with RESULT_CANCELED.
 */
package com.brisavia.consumerapp.ui.dateTimePicker

import android.app.Activity
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import com.brisavia.consumerapp.data.analytics.events.DateTimePickerEvent
import com.brisavia.consumerapp.ui.base.BackPressAware
import com.brisavia.consumerapp.ui.base.BaseActivity
import com.brisavia.consumerapp.ui.dateTimePicker.date.DatePickerFragment
import com.brisavia.consumerapp.ui.dateTimePicker.time.TimePickerFragment
import com.brisavia.consumerapp.util.navigation.AppointmentNavigation
import com.brisavia.consumerapp.util.navigation.NavigationEvent
import com.brisavia.consumerapp.util.navigation.NavigationEvent2
import com.brisavia.consumerapp.util.navigation.NavigationManager
import com.brisavia.consumerapp.util.navigation.ResultNavigation
import com.brisavia.consumerapp.util.view.putDate
import com.brisavia.consumerapp.util.view.replaceFragmentWithDirection
import es.compramostucoche.androidapp.R
import java.util.Date
import javax.inject.Inject
import kotlinx.android.synthetic.main.activity_date_time_picker.*

class DateTimePickerActivity : BaseActivity<DateTimePickerViewModel>() {

    // Source of the navigation events handled by navigationObserver; it is observed only between
    // onStart and onStop.
    @Inject
    lateinit var navigator: NavigationManager

    private val containerId = R.id.testDriveFragmentContainer

    // Forward events swap in a picker, where an OpenTimePicker action opens the date picker and
    // OpenDateTimeSelector opens the time picker. Back events either reopen the date picker or end
    // the activity with a date. Actions of any other type are ignored.
    private val navigationObserver = Observer<NavigationEvent> {
        when (it) {
            is NavigationEvent.NextNavigationEvent -> {
                when (val destination = it.navigationAction) {
                    is NavigationEvent2.OpenTimePicker -> openDatePicker(destination.dateTimePickerConfig)
                    is NavigationEvent2.OpenDateTimeSelector -> openTimePicker(destination.dateTimePickerConfig)
                    else -> {}
                }
            }
            is NavigationEvent.BackNavigationEvent -> {
                when (val destination = it.navigationAction) {
                    is AppointmentNavigation.ShowDateTimePicker -> openDatePicker(destination.dateTimePickerConfig, ResultNavigation.Confirm, true)
                    is AppointmentNavigation.BackToSelectedTime -> returnDate(destination.selectedTime)
                    is AppointmentNavigation.BackToDate -> destination.date?.let { returnDate(it) }
                    else -> {}
                }
            }
            else -> {}
        }
    }

    override val layoutId: Int
        get() = R.layout.activity_date_time_picker

    override val screenEvent: DateTimePickerEvent
        get() = DateTimePickerEvent

    override fun createViewModel(): DateTimePickerViewModel =
        ViewModelProviders.of(this, viewModelFactory).get(DateTimePickerViewModel::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupViews()
        setupToolbar()
    }

    private fun setupToolbar() {
        setSupportActionBar(dateTimePickerToolbar)
        dateTimePickerToolbar.setNavigationOnClickListener { onBackPressed() }
        supportActionBar?.apply {
            // Home-as-up keeps the layout's back icon: the action bar clears the toolbar's icon without it.
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(false)
            setDisplayShowCustomEnabled(true)
            setDisplayShowTitleEnabled(false)
            setHomeButtonEnabled(true)
        }
    }

    override fun onBackPressed() {
        // The shown fragment gets the first chance to consume the back press
        val fragment = supportFragmentManager.findFragmentById(containerId)
        val shouldHandleNested = fragment is BackPressAware && fragment.shouldHandleBackPress()
        if (!shouldHandleNested) {
            (viewModel as DateTimePickerViewModel).submitSelection()
            cancelAndClose()
        }
    }

    override fun onStart() {
        super.onStart()
        // Registered before the config is set below, so the observer is already attached when
        // setConfig dispatches the first action.
        navigator.observe(this, navigationObserver)

        val containerFragment = supportFragmentManager.findFragmentById(containerId)
        // Only on the first start, with an empty container or a view model without a config (a
        // fragment restored in a new process), is the config pushed. Later starts keep the
        // existing fragment and dispatch nothing new.
        if (containerFragment == null || !(viewModel as DateTimePickerViewModel).hasConfig()) {
            // Launching without a config, which start allows through its null default, ends here
            // with an IllegalStateException.
            val config = intent?.extras?.getParcelable<Parcelable>("config") as? DateTimePickerConfig
                ?: throw IllegalStateException("Argument config not passed")
            (viewModel as DateTimePickerViewModel).setConfig(config)
        }
    }

    override fun onStop() {
        super.onStop()
        // Detaching here means no navigation events are handled while the activity is stopped.
        navigator.removeObserver(navigationObserver)
    }

    private fun setupViews() {
        observeTranslationKey()
    }

    private fun observeTranslationKey() {
        (viewModel as DateTimePickerViewModel).translationKey.observe(this, Observer {
            // Null or blank keys are skipped, so the toolbar keeps its previous key.
            if (!it.isNullOrBlank()) dateTimePickerToolbar.translationKey = it
        })
    }

    // Without a config the fragment is created with no arguments. The defaults give a Dismiss
    // direction and no back-stack entry.
    private fun openDatePicker(
        config: DateTimePickerConfig? = null,
        navigation: ResultNavigation = ResultNavigation.Dismiss,
        addToBackStack: Boolean = false
    ) {
        replaceFragmentWithDirection(
            config?.let { DatePickerFragment.newInstance(it) } ?: DatePickerFragment(),
            containerId,
            addToBackStack = addToBackStack,
            navigationDirection = navigation
        )
    }

    private fun openTimePicker(config: DateTimePickerConfig) {
        replaceFragmentWithDirection(
            TimePickerFragment.newInstance(config),
            containerId
        )
    }

    private fun closeScreen() {
        finish()
        // Called after finish so the slide animation applies to this activity's exit.
        overridePendingTransition(R.anim.slide_enter_from_left, R.anim.slide_exit_to_right)
    }

    private fun cancelAndClose() {
        setResult(RESULT_CANCELED)
        closeScreen()
    }

    private fun returnDate(date: Date) {
        // Reusing the launching intent means the result carries the original config extra
        // alongside the date.
        val intent = intent
        val bundle = Bundle()
        bundle.putDate("test_drive_time", date)
        intent.putExtras(bundle)
        setResult(RESULT_OK, intent)
        closeScreen()
    }

    companion object Launcher {

        @JvmStatic
        fun start(activity: Activity, requestCode: Int = 1013, config: DateTimePickerConfig? = null) {
            activity.startActivityForResult(Intent(activity, DateTimePickerActivity::class.java).apply {
                config?.let { putExtra("config", it) }
            }, requestCode)
        }

    }

}
