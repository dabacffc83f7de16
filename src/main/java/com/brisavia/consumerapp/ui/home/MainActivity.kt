package com.brisavia.consumerapp.ui.home

import android.app.Activity
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.view.GravityCompat
import android.support.v7.app.ActionBarDrawerToggle
import android.support.v7.widget.LinearLayoutManager
import com.brisavia.consumerapp.data.analytics.events.Home
import com.brisavia.consumerapp.ui.base.BackPressAware
import com.brisavia.consumerapp.ui.base.BaseActivity
import com.brisavia.consumerapp.ui.home.killswitch.KillSwitchFragment
import com.brisavia.consumerapp.util.navigation.AppointmentNavigation
import com.brisavia.consumerapp.util.navigation.NavigationEvent
import com.brisavia.consumerapp.util.navigation.NavigationEvent2
import com.brisavia.consumerapp.util.navigation.NavigationManager
import com.brisavia.consumerapp.util.navigation.ResetNavigation
import es.compramostucoche.androidapp.R
import kotlinx.android.synthetic.main.activity_main.*
import javax.inject.Inject

/**
 * Hosts the app's screens in fragmentContainer, drives the drawer menu and turns navigation
 * events into screens.
 */
class MainActivity : BaseActivity<MainActivityViewModel>() {

    @Inject
    lateinit var navigator: NavigationManager

    private val navigationObserver = Observer<NavigationEvent> { event -> event?.let { onNavigationEvent(it) } }

    private val menuViewModel by lazy { ViewModelProviders.of(this, viewModelFactory).get(MenuViewModel::class.java) }

    override val screenEvent = Home

    override val layoutId: Int
        get() = R.layout.activity_main

    override fun createViewModel(): MainActivityViewModel =
        ViewModelProviders.of(this, viewModelFactory).get(MainActivityViewModel::class.java)

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setSupportActionBar(toolbar)
        val toggle = ActionBarDrawerToggle(this, drawerLayout, toolbar, 0, 0)
        drawerLayout.addDrawerListener(toggle)
        toggle.syncState()
        toolbarTitleHandler.observe(this, Observer { title = it })

        val menuAdapter = MenuAdapter { entry ->
            drawerLayout.closeDrawer(GravityCompat.START)
            (entry as? MenuListItem)?.let { menuViewModel.navigateTo(it.appSection) }
        }
        menuList.layoutManager = LinearLayoutManager(this)
        menuList.adapter = menuAdapter
        menuViewModel.menuItems.observe(this, Observer { items -> items?.let { menuAdapter.setMenuItems(it) } })
        menuViewModel.uiState.observe(this, Observer { state ->
            txtAppVersion.text = state?.appVersionInfo
            txtUserEmail.text = state?.userInfo?.userEmail.orEmpty()
        })
        menuViewModel.showAppVersion()
        menuViewModel.updateAppState()
        menuViewModel.refreshMenuItems()

        viewModel.state.observe(this, Observer { state -> state?.let { onHomeEvent(it.modelState) } })
        viewModel.closeEvent.observe(this, Observer { finish() })
        if (savedInstanceState == null) {
            if (intent.data != null) viewModel.fetchCarLead(intent.data)
            else viewModel.startLoading(intent.getBooleanExtra(EXTRA_UPDATE_REQUIRED, false))
        }
    }

    /**
     * Observed from onStart on: the navigator accepts observers only once the activity is created,
     * and the screen state below is delivered from onStart too.
     */
    override fun onStart() {
        navigator.observe(this, navigationObserver)
        super.onStart()
    }

    override fun onStop() {
        super.onStop()
        navigator.removeObserver(navigationObserver)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        intent.data?.let { viewModel.onDeepLink(it) }
    }

    private fun onHomeEvent(event: HomeEvent) {
        when (event) {
            is HomeEvent.EmptyEvent -> if (currentFragment() == null) showScreen(HomeFragment())
            is HomeEvent.RetryEvent -> navigator.dispatch(NavigationEvent2.NavigateReset)
            is HomeEvent.LoadedDeepLinkData -> viewModel.handleConfig(event.carLeadEntity)
            is HomeEvent.DismissEvent -> if (currentFragment() == null) showScreen(HomeFragment())
            else -> Unit
        }
    }

    private fun onNavigationEvent(event: NavigationEvent) {
        when (event) {
            is NavigationEvent.NextNavigationEvent -> onNextNavigation(event.navigationAction)
            is NavigationEvent.BackNavigationEvent -> onBackNavigation(event.navigationAction)
            is NavigationEvent.UserStateChangeEvent -> menuViewModel.updateAppState()
        }
    }

    private fun onNextNavigation(action: Any) {
        when (action) {
            is NavigationEvent2.NavigateHome -> showScreen(HomeFragment())
            is NavigationEvent2.NavigateReset -> {
                showScreen(KillSwitchFragment())
                menuViewModel.refreshMenuItems()
            }
        }
    }

    private fun onBackNavigation(action: AppointmentNavigation) {
        when (action) {
            is AppointmentNavigation.Finish, is AppointmentNavigation.Start -> showScreen(HomeFragment())
            else -> Unit
        }
    }

    private fun currentFragment(): Fragment? = supportFragmentManager.findFragmentById(R.id.fragmentContainer)

    private fun showScreen(fragment: Fragment) {
        supportFragmentManager.beginTransaction().replace(R.id.fragmentContainer, fragment).commitAllowingStateLoss()
    }

    override fun onBackPressed() {
        when {
            drawerLayout.isDrawerOpen(GravityCompat.START) -> drawerLayout.closeDrawer(GravityCompat.START)
            (currentFragment() as? BackPressAware)?.shouldHandleBackPress() == true -> Unit
            currentFragment() is HomeFragment || currentFragment() is KillSwitchFragment -> super.onBackPressed()
            else -> navigator.dispatch(ResetNavigation.Reset)
        }
    }

    class Launcher {
        fun start(activity: Activity, isUpdateRequired: Boolean) {
            activity.startActivity(Intent(activity, MainActivity::class.java).putExtra(EXTRA_UPDATE_REQUIRED, isUpdateRequired))
        }
    }

    companion object {
        private const val EXTRA_UPDATE_REQUIRED = "isUpdateRequired"
        val launcher = Launcher()
    }
}
