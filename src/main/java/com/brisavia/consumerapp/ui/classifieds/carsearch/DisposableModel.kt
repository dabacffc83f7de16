/*
 * Pairs an Rx Disposable with a ModelState, defaulting to ModelState.Initial().
 */
package com.brisavia.consumerapp.ui.classifieds.carsearch

data class DisposableModel(val disposable: io.reactivex.disposables.Disposable, val priority: ModelState = ModelState.Initial())
