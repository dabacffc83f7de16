/*
 * Bundles car entries with a loading status and an error code defaulting to 0.
 */
package com.brisavia.consumerapp.ui.cars

import java.util.ArrayList

data class CarUiModel(val data: ArrayList<CarListEntry> = ArrayList(),
                      val loadingStatus: LoadingStatus,
                      val errorCode: Int = 0)
