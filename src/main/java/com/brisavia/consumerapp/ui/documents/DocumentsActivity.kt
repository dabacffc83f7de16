/*
 * Shows the list of documents for one car lead within an appointment or handover flow, driven by
 * DocumentsViewModel. onCreate sets up the list, the observers, the toolbar and the retry button,
 * then reads three parcelable extras that start packs under the same keys, and finally asks the
 * view model to load. The view model publishes a DocumentsUiModel, and its loadingStatus picks
 * which of the loader, list, empty view and error view is visible. Tapping a row calls
 * handleConfig and the retry button calls reload. The toolbar title comes from
 * toolbarTitleHandler, which is observed in onCreate and detached in onStop.
 */
package com.brisavia.consumerapp.ui.documents

import android.app.Activity
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.graphics.drawable.Drawable
import android.os.Bundle
import android.support.v4.content.ContextCompat
import android.support.v7.widget.LinearLayoutManager
import com.brisavia.consumerapp.data.analytics.events.DocumentsList
import com.brisavia.consumerapp.data.analytics.events.RetryToConnectEvent
import com.brisavia.consumerapp.domain.CarLead
import com.brisavia.consumerapp.ui.appointment.AppointmentChoice
import com.brisavia.consumerapp.ui.appointment.UserFlow
import com.brisavia.consumerapp.ui.base.BaseActivity
import com.brisavia.consumerapp.util.ErrorState
import com.brisavia.consumerapp.util.ui.DividerItemDecoration
import com.brisavia.consumerapp.util.view.hide
import com.brisavia.consumerapp.util.view.show
import es.compramostucoche.androidapp.R
import kotlinx.android.synthetic.main.activity_documents.*

class DocumentsActivity : BaseActivity<DocumentsViewModel>() {

    override val screenEvent = DocumentsList

    // ViewModelProviders keeps the same view model instance across configuration changes for this
    // activity.
    override fun createViewModel(): DocumentsViewModel =
        ViewModelProviders.of(this, viewModelFactory)[DocumentsViewModel::class.java]

    override val layoutId: Int = R.layout.activity_documents

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setupRecyclerView()
        observeDocuments()
        setupToolbar()
        setupRetryButton()
        observeToolbarTitle()
        // A missing intent or any missing extra throws and ends the screen, so the keys here must
        // match the ones written in start.
        val intentNotNull = intent ?: throw IllegalArgumentException("DocumentsActivity cannot be started without arguments")
        val car: CarLead = intentNotNull.getParcelableExtra("CarLeadModel")?:throw IllegalArgumentException("Car lead cannot be null")
        val userFlow: UserFlow= intentNotNull.getParcelableExtra("UserFlow")?:throw IllegalArgumentException("User flow cannot be null")
        val step: AppointmentChoice= intentNotNull.getParcelableExtra("AppointmentStep")?:throw IllegalArgumentException("Appointment step cannot be null")
        // Runs on every onCreate, including after rotation, so the retained view model fetches the
        // list again.
        viewModel.loadDocuments(car, userFlow, step)
    }

    override fun onStop() {
        super.onStop()
        // Detaches the title observer that observeToolbarTitle attached in onCreate.
        stopObservingTitle()
    }

    override fun onSupportNavigateUp(): Boolean {
        // The Up arrow acts like Back and returns to the calling activity; returning true marks
        // the navigation as handled.
        onBackPressed()
        return true
    }


    private fun observeDocuments() {
        viewModel.documentsLiveData.observe(this,
            Observer { model ->
                model?.let {
                    when (it.loadingStatus) {
                        // Loading only shows the loader, and every other view keeps whatever
                        // visibility it had before.
                        LoadingStatus.Loading -> documentsListLoader.show()
                        is LoadingStatus.Failure -> {
                            documentHeader.hide()
                            divider.hide()
                            documentsListLoader.hide()
                            documentsList.hide()
                            errorView.hide()
                            emptyView.show()
                            showErrorMessage(it.loadingStatus.errorState)
                        }
                        is LoadingStatus.ErrorRetry -> {
                            documentHeader.hide()
                            divider.hide()
                            documentsList.hide()
                            documentsListLoader.hide()
                            emptyView.hide()
                            errorView.show()
                            showErrorState(it.loadingStatus.errorState)
                        }
                        LoadingStatus.Completed -> {
                            documentsListLoader.hide()
                            errorView.hide()
                            emptyView.hide()
                            // A new adapter is built on every Completed value, and its row
                            // callback hands the tapped item to handleConfig.
                            documentsList.run {
                                adapter = DocumentsAdapter(it.data) {
                                    viewModel.handleConfig(it)
                                }
                            }
                            documentHeader.show()
                            divider.show()
                            documentsList.show()
                        }
                    }

                }
            })
    }

    private fun setupRetryButton() {
        retryButton.setOnClickListener {
            // The retry event is tracked before the reload starts.
            trackEvent(RetryToConnectEvent)
            viewModel.reload()
        }
    }

    private fun showErrorMessage(errorState: ErrorState) {
        // The title and subtitle are passed as translation keys rather than as display text.
        txtErrorMsg.setTranslationKey(errorState.errorTitle)
        txtInstructionMsg.setTranslationKey(errorState.errorSubtitle)
    }

    private fun setupRecyclerView() {
        documentsList.run {
            layoutManager = LinearLayoutManager(this@DocumentsActivity, LinearLayoutManager.VERTICAL, false)
            val divider: Drawable? =
                ContextCompat.getDrawable(this@DocumentsActivity, R.drawable.horizontal_item_divider)
            // getDrawable may return null, and in that case the list is drawn without dividers.
            if (divider != null) {
                addItemDecoration(DividerItemDecoration(divider))
            }
        }
    }

    private fun setupToolbar() {
        setSupportActionBar(documentsToolbar)

        supportActionBar?.apply {
            setDisplayHomeAsUpEnabled(true)
            setDisplayShowHomeEnabled(true)
            // The action bar's own title is hidden because txtToolbarTitle shows the title
            // instead.
            setDisplayShowTitleEnabled(false)
        }
    }

    private fun observeToolbarTitle() {
        toolbarTitleHandler.observe(this,
            Observer {
                it?.run {
                    // Null or blank titles are ignored, so the previous title stays on screen.
                    if (isNotBlank()) {
                        txtToolbarTitle.setTranslationKey(this)
                    }
                }
            })
    }

    private fun stopObservingTitle() {
        toolbarTitleHandler.removeObserver(this)
    }

    companion object {
        @JvmStatic
        fun start(
            callingActivity: Activity,
            carLead: CarLead,
            userFlow: UserFlow,
            step: AppointmentChoice
        ) {
            // These keys are the ones onCreate reads back, and all three values must be non-null
            // there.
            val activity = Intent(callingActivity, DocumentsActivity::class.java)
            val bundle = Bundle()
            with(bundle) {
                putParcelable("CarLeadModel", carLead)
                putParcelable("UserFlow", userFlow)
                putParcelable("AppointmentStep", step)
            }
            activity.putExtras(bundle)
            callingActivity.startActivity(activity)
        }
    }
}
