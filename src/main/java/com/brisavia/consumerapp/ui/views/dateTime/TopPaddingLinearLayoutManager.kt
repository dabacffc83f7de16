package com.brisavia.consumerapp.ui.views.dateTime

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import es.compramostucoche.androidapp.R

class TopPaddingLinearLayoutManager(
    private val context: Context,
    private val indexOfFirstVisibleItem: Int = 2
) : LinearLayoutManager(context) {

    /**
     * With the default of 2, C() returns one dp64 size and E() returns A() minus two.
     */
    override fun C() = context.resources.getDimensionPixelSize(R.dimen.dp64) * (indexOfFirstVisibleItem - 1)

    override fun E() = A() - context.resources.getDimensionPixelSize(R.dimen.dp64) * indexOfFirstVisibleItem

}
