package com.brisavia.consumerapp.ui.views.dateTime

import android.content.Context
import android.support.v7.widget.LinearLayoutManager
import es.compramostucoche.androidapp.R

class TopPaddingLinearLayoutManager(
    private val context: Context,
    private val indexOfFirstVisibleItem: Int = 2
) : LinearLayoutManager(context) {

    /**
     * With the default of 2, the top padding is one dp64 size and the bottom padding the height minus two.
     */
    override fun getPaddingTop() = context.resources.getDimensionPixelSize(R.dimen.dp64) * (indexOfFirstVisibleItem - 1)

    override fun getPaddingBottom() = height - context.resources.getDimensionPixelSize(R.dimen.dp64) * indexOfFirstVisibleItem

}
