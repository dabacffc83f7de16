/*
 * Replaces a child fragment in this fragment's container through childFragmentManager.
 */
package com.brisavia.consumerapp.util.view

import android.annotation.SuppressLint
import android.support.v4.app.Fragment
import com.brisavia.consumerapp.ui.base.BaseFragment

@SuppressLint("CommitTransaction")
fun Fragment.replaceFragment(
    fragment: BaseFragment<*>,
    containerViewId: Int,
    tag: String = fragment.javaClass.simpleName,
    addToBackStack: Boolean = true
) {
    val transaction = childFragmentManager.beginTransaction()

    transaction
        .replace(containerViewId, fragment, tag)

    // The back-stack entry is named by the tag, which defaults to the fragment's simple class
    // name.
    if (addToBackStack)
        transaction.addToBackStack(tag)

    transaction.commit()
}
