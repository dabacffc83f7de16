/*
 * Loads the document list for a car and a user flow, publishes it to the activity as
 * DocumentsUiModel values, and saves taps on single documents. loadDocuments must run first,
 * because reload and handleConfig read car and userFlow, which are lateinit. The flow decides
 * which DocumentType is requested, and the car detail hash is sent to both use cases. Fetch
 * subscriptions are kept in disposables and run through rxTransformer.singleOnIo.
 */
package com.brisavia.consumerapp.ui.documents

import android.arch.lifecycle.MutableLiveData
import com.brisavia.consumerapp.domain.CarLead
import com.brisavia.consumerapp.domain.cms.document.DocumentItem
import com.brisavia.consumerapp.domain.cms.document.DocumentType
import com.brisavia.consumerapp.factory.text.DocumentCountUseCase
import com.brisavia.consumerapp.factory.text.DocumentListUseCase
import com.brisavia.consumerapp.ui.appointment.AppointmentChoice
import com.brisavia.consumerapp.ui.appointment.UserFlow
import com.brisavia.consumerapp.ui.base.ToolbarViewModel
import com.brisavia.consumerapp.util.ErrorDispatcher
import com.brisavia.consumerapp.util.ErrorState
import com.brisavia.consumerapp.util.RxTransformer
import com.brisavia.consumerapp.util.navigation.NavigationManager
import com.brisavia.consumerapp.util.translation.TranslationManager
import io.reactivex.Single
import io.reactivex.rxkotlin.subscribeBy

class DocumentsViewModel(
    override val rxTransformer: RxTransformer,
    private val getDocumentsUseCase: DocumentListUseCase,
    private val saveDocumentsUseCase: DocumentCountUseCase,
    private val translationManager: TranslationManager,
    override val navigator: NavigationManager
) : ToolbarViewModel() {

    /**
     * These fields are set only in loadDocuments, and reading them earlier throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var car: CarLead
    private lateinit var userFlow: UserFlow
    private lateinit var step: AppointmentChoice

    /**
     * The activity only reads this, and every value is set here with .value, which must happen on
     * the main thread.
     */
    var documentsLiveData: MutableLiveData<DocumentsUiModel> = MutableLiveData()
        private set

    private val carTitle: String
        get() = car.carDetail.hash

    /**
     * Computed again on every access, for example HandoverScreen gives Handover and
     * DirectBookingScreen gives Appointment.
     */
    private val flowType: DocumentType
        get() = when (userFlow) {
            is UserFlow.EvaluationScreen,
            is UserFlow.DefaultAppointmentScreen,
            is UserFlow.RescheduledAppointmentScreen,
            is UserFlow.DirectBookingScreen -> DocumentType.Appointment
            is UserFlow.HandoverScreen,
            is UserFlow.ScheduledAppointmentScreen -> DocumentType.Handover
        }


    fun loadDocuments(
        car: CarLead,
        userFlow: UserFlow,
        step: AppointmentChoice
    ) {
        // Loading is published before the fields are stored, so the loader appears at once.
        documentsLiveData.value = DocumentsUiModel(loadingStatus = LoadingStatus.Loading)
        this.car = car
        this.userFlow = userFlow
        this.step = step
        loadTitle()
        fetchDocuments(carTitle, flowType)
    }

    fun handleConfig(document: DocumentItem) {
        // The flag is changed in place on the item, and no new value is posted to
        // documentsLiveData.
        document.isDownloaded = !document.isDownloaded
        val singleUseCase = Single.fromCallable {
            saveDocumentsUseCase.countDocuments(document, carTitle)
        }.compose(rxTransformer.singleOnIo())
        // The empty onError swallows failures, so the toggled flag stays even if saving fails.
        singleUseCase.subscribeBy(onError = {})
    }

    fun reload() {
        // Reuses the stored car and flow and publishes no Loading value, so the current views stay
        // until the result arrives.
        fetchDocuments(carTitle, flowType)
    }


    private fun loadTitle() {
        // The screen title is translated by its key before it is handed to the toolbar.
        setTitle(translationManager.translate("consumerapp_DocumentsList_ScreenTitle"))
    }

    private fun fetchDocuments(
        car: String, type: DocumentType
    ) {
        disposables.add(
            getDocumentsUseCase.getDocuments(car, type)
                .compose(rxTransformer.singleOnIo())
                .subscribe({
                    // An empty list becomes Failure with the document error keys, so zero
                    // documents shows the empty view, while any non-empty list becomes Completed.
                    documentsLiveData.value = DocumentsUiModel(
                        it, if (it.isEmpty()) {
                            LoadingStatus.Failure(
                                ErrorState(
                                    "consumerapp_DocumentsList_Error_Title",
                                    "consumerapp_DocumentsList_Error_Body",
                                    ""
                                )
                            )
                        } else {
                            LoadingStatus.Completed
                        }
                    )
                }, {
                    // The dispatcher's block turns the ErrorState it receives into ErrorRetry,
                    // which the activity shows together with the retry button.
                    ErrorDispatcher.dispatch(it) {
                        documentsLiveData.value = DocumentsUiModel(
                            loadingStatus = LoadingStatus.ErrorRetry(it)
                        )
                    }
                })
        )
    }

}
