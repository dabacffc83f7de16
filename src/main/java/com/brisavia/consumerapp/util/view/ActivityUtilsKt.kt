/*
 * Extension helpers for activities and contexts: swapping a fragment into a container with a slide
 * animation picked by navigation direction, hiding the soft keyboard, reading pixel dimensions and
 * showing a one-button alert. The alert's button is wired to the shared DismissOnClickListener, so
 * tapping it only closes the dialog.
 */
package com.brisavia.consumerapp.util.view

import android.app.Activity
import android.app.AlertDialog
import android.content.Context
import android.support.v7.app.AppCompatActivity
import android.view.inputmethod.InputMethodManager
import com.brisavia.consumerapp.ui.base.BaseFragment
import com.brisavia.consumerapp.util.navigation.ResultNavigation
import es.compramostucoche.androidapp.R

fun AppCompatActivity.replaceFragmentWithDirection(
    fragment: BaseFragment<*>,
    containerViewId: Int,
    tag: String = fragment.javaClass.simpleName,
    addToBackStack: Boolean = true,
    navigationDirection: ResultNavigation = ResultNavigation.Dismiss
) {
    // The incoming fragment starts with its options menu disabled and hidden, so it adds no menu
    // items when it is attached.
    fragment.setHasOptionsMenu(false)
    fragment.setMenuVisibility(false)

    val transaction = supportFragmentManager.beginTransaction()

    // Only selects the slide animations; the transaction is not added to the back stack
    if (addToBackStack) {
        when (navigationDirection) {
            // Dismiss slides the new screen in from the right and Confirm from the left, so the
            // two directions animate as mirror images of each other.
            ResultNavigation.Dismiss -> transaction.setCustomAnimations(R.anim.slide_enter_from_right, R.anim.slide_exit_to_left)
            ResultNavigation.Confirm -> transaction.setCustomAnimations(R.anim.slide_enter_from_left, R.anim.slide_exit_to_right)
        }
    }

    transaction
        .replace(containerViewId, fragment, tag)
        .commit()
}

fun AppCompatActivity.hideKeyboard() {
    val imm = getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
    // With no focused view there is no window token to pass, so the call returns without touching
    // the input method.
    val view = currentFocus ?: return
    imm.hideSoftInputFromWindow(view.getWindowToken(), 0)
}

fun Context.getPixelDimension(dimenId: Int) = resources.getDimensionPixelSize(dimenId)

fun Activity.showAlertDialog(title: String?, message: String, buttonLabel: String) {
    val builder = AlertDialog.Builder(this)
    // A null title leaves the dialog with only its message and button.
    if (title != null) {
        builder.setTitle(title)
    }
    builder.setMessage(message)
        .setPositiveButton(buttonLabel, DismissOnClickListener)
        .create().show()
}
