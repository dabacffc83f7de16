/*
 * A closed set of loading states. Seven singleton objects carry no data, while the two error
 * variants each wrap an ErrorState. This lets a when over LoadingStatus cover every case.
 */
package com.brisavia.consumerapp.ui.cars

import com.brisavia.consumerapp.util.ErrorState

sealed class LoadingStatus {

    object IdleStatus : LoadingStatus()

    object LoadedStatus: LoadingStatus()

    object RefreshingStatus: LoadingStatus()

    object CompletedStatus: LoadingStatus()

    object SuccessStatus : LoadingStatus()

    object EmptyStatus : LoadingStatus()

    object ReadyStatus : LoadingStatus()

    class ErrorStatus(val errorState: ErrorState) : LoadingStatus()

    class ErrorStatusDetailed(val errorState: ErrorState) : LoadingStatus()
}
