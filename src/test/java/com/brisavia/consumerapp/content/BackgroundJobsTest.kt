/*
 * Tests of the work the app does besides showing screens: the config check on resume with its kill
 * switch, event tracking, and the caching of translations. Each test starts the app through
 * ContentHarness against the shared backend replacement. The minimum version a test sets on the
 * backend is cleared after every test. The translation test also builds a second app graph over
 * the same files and database, to see what a later start loads without a network.
 */
package com.brisavia.consumerapp.content

import android.content.Intent
import android.net.ConnectivityManager
import android.support.v7.widget.RecyclerView
import backend.ContentRoutes
import com.brisavia.consumerapp.AppIds
import com.brisavia.consumerapp.ConsumerApp
import com.brisavia.consumerapp.di.component.AppComponentImpl
import com.brisavia.consumerapp.di.modules.AppModule
import com.brisavia.consumerapp.ui.home.HomeFragment
import com.brisavia.consumerapp.ui.home.killswitch.KillSwitchFragment
import com.brisavia.consumerapp.ui.views.widgets.CustomTextView
import com.brisavia.consumerapp.util.translation.TranslationManager
import es.compramostucoche.androidapp.R
import io.reactivex.schedulers.Schedulers
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

/** Config re-check on resume, translations, kill switch, analytics. */
@RunWith(RobolectricTestRunner::class)
class BackgroundJobsTest : ContentHarness() {

    /**
     * The backend's minimum version is reset after each test, so a kill switch set by one test
     * cannot show up in the next.
     */
    @After
    fun upToDate() = backendServer.setMinimumVersion(null)

    @Test
    fun outdatedConfigOnResumeShowsTheKillSwitchWhoseButtonOpensTheStore() {
        startMain()
        assertTrue(screen() is HomeFragment)
        // The minimum version is raised only after the app has started. The kill switch therefore
        // has to come from the check that the pause, stop, start and resume cycle below runs
        // again.
        backendServer.setMinimumVersion(30000)
        main.pause().stop().start().resume()
        val killSwitch = waitFor("the kill switch") { (screen() as? KillSwitchFragment)?.view }

        killSwitch.findViewById<android.view.View>(R.id.downloadFromMarket).performClick()
        val store = shadowOf(main.get()).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, store.action)
        // The store link uses the market scheme with the app's own package name.
        assertEquals("market://details?id=${app.packageName}", store.dataString)
    }

    @Test
    fun screenAndUserEventsReachTheTrackingEndpoint() {
        // Events recorded by earlier starts are skipped: they are counted first, and that count is
        // passed as the offset to tracked.
        val before = ContentRoutes.tracked().size
        startMain()
        val screenEvent = waitFor("the home screen event") { tracked("home", before) }
        assertEquals("ScreenEvent", screenEvent["category"].asString)
    }

    @Test
    fun servedTranslationsShowAndAreCachedWithTheAssetAsOfflineFallback() {
        val key = "consumerapp_T&C_ES_Body"
        startMain()
        chooseMenuItem("consumerapp_General_MainMenu_T&C")
        assertEquals(served(key), text(screen()!!.view!!, R.id.termsAndConditions))
        // The stored translations info is read on an io thread and awaited. A set lastUpdate shows
        // that the served translations were saved.
        val info = AppModule().provideAppDatabase(app).translationsInfoDao().getTranslationsInfo("Consumer App")
                .subscribeOn(Schedulers.io()).blockingGet()
        assertNotNull(info.lastUpdate)
        val file = File(app.filesDir, "TRANSLATION_FILE_es")
        assertTrue(file.readText().contains(served(key).substringBefore('\n')))

        // With no active network, the next start cannot reach the backend. It must use the cached
        // file, and once that file is deleted, the bundled asset.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        assertEquals(served(key), nextStartOffline(key))
        file.delete()
        assertEquals(bundled(key), nextStartOffline(key))
    }

    @Test
    fun aLanguageChangeRetranslatesTheScreenAlsoAfterItWasStopped() {
        startMain()
        main.pause().stop().start().resume()
        val title = main.get().findViewById<RecyclerView>(R.id.menuList).getChildAt(0).findViewById<CustomTextView>(AppIds.ViewIds.txtTitle)
        // The title is cleared first, so the check below proves that the language change set the
        // text again.
        title.text = ""
        app.translations.languageChanged.onNext(true)
        assertEquals(app.translations.translate(title.translationKey!!), title.text.toString())
    }

    /** A new graph over the same files and database, as at the app's next start. */
    private fun nextStartOffline(key: String): String {
        // A fresh ConsumerApp injected over the same application shares its files and database,
        // but not the translations held in memory.
        val nextStart = ConsumerApp()
        AppComponentImpl.builder().application(app).build().inject(nextStart)
        val translations: TranslationManager = nextStart.translations
        translations.loadTranslations()
        // translate returns the key itself while no text is loaded for it, so the polling goes on
        // until the result differs from the key.
        return waitFor("the translations") { translations.translate(key).takeIf { it != key } }
    }
}
