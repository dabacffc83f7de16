/*
 * Queues text banners and shows them one at a time in a single reused view. That view is added to
 * each message's anchor ViewGroup, slid in, and removed five seconds later by dismissRunnable
 * posted on the given Handler. The queue head is the message on screen, and messageTypes holds
 * each queued message's type until it leaves the queue. show enqueues and displays at once only
 * when nothing is pending on the handler. dismissRunnable hides the head and shows the next
 * message, while dismissCurrent hides the head and empties both collections.
 */
package com.brisavia.consumerapp.ui.views.snackbar

import android.content.Context
import android.os.Handler
import android.support.v4.content.ContextCompat
import android.support.v4.view.ViewCompat
import android.support.v4.view.animation.FastOutSlowInInterpolator
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams.MATCH_PARENT
import android.view.ViewGroup.LayoutParams.WRAP_CONTENT
import android.view.animation.AnimationUtils
import android.view.animation.Interpolator
import com.brisavia.consumerapp.AppIds
import com.brisavia.consumerapp.ui.views.widgets.CustomTextView
import es.compramostucoche.androidapp.R
import java.lang.ref.WeakReference
import java.util.Queue
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.ConcurrentLinkedQueue

class SnackbarManager(private val context: Context, private val handler: Handler) {
    private val messages: Queue<SnackbarMessage> = ConcurrentLinkedQueue()
    private val messageTypes: MutableMap<SnackbarMessage, MessageType> = ConcurrentHashMap()

    private val interpolatorLazy = lazy { FastOutSlowInInterpolator() }
    private val interpolator: Interpolator get() = interpolatorLazy.value

    /**
     * Messages shown after a dismissal use this type when no type is stored for them. The type
     * passed to show is stored with its message.
     */
    private var currentType: MessageType = MessageType.Error

    private val dismissRunnable = object : Runnable {
        override fun run() {
            val msg = messages.poll()
            hideMessage(msg)
            messageTypes.remove(msg)
            showNextMessage(currentType)
        }
    }

    private var currentView: View? = null

    fun show(anchorView: ViewGroup, message: String, messageType: MessageType = MessageType.Error) {
        val msg = SnackbarMessage(WeakReference(anchorView), message)
        // SnackbarMessage compares by text only, so a second request with the same text is dropped
        // while the first is queued, even for a different anchor.
        if (!messages.contains(msg)) {
            messages.add(msg)
            messageTypes[msg] = messageType
            if (!isShowing()) {
                showMessage(msg, messageType)
            }
        }
    }

    fun dismissCurrent() {
        val msg = messages.poll()
        if (msg != null) {
            hideMessage(msg)
            // The pending dismissal is cancelled so it cannot pop and hide another message later.
            handler.removeCallbacks(dismissRunnable)
            messages.clear()
            messageTypes.clear()
        }
    }

    private fun showMessage(msg: SnackbarMessage, messageType: MessageType) {
        val anchor = msg.anchorViewReference.get()
        if (anchor == null) {
            // The anchor has been collected, so the queue head is discarded with its type and the
            // next message is tried.
            messages.poll()?.let { messageTypes.remove(it) }
            showNextMessage(messageType)
        } else {
            // The banner view is inflated once and reused for every message.
            if (currentView == null) createView()
            currentView?.let {
                it.findViewById<CustomTextView>(AppIds.popupWindowError).translationKey = msg.message
                applyMessageType(it, messageType)
                anchor.addView(it)
                animateView(it, R.anim.slide_down_popup)
            }
            // The 5000 ms delay is how long each banner stays up; this pending post is also what
            // isShowing detects.
            handler.postDelayed(dismissRunnable, 5000)
        }
    }

    private fun applyMessageType(it: View, messageType: MessageType) {
        val color = when (messageType) {
            MessageType.Info -> R.color.steel
            MessageType.Error -> R.color.red
        }
        it.setBackgroundColor(ContextCompat.getColor(it.context, color))
    }

    /**
     * Posted Runnables travel as messages with what 0, so this is true while dismissRunnable, or
     * any other runnable posted to this handler, is still pending.
     */
    private fun isShowing(): Boolean = handler.hasMessages(0)

    private fun createView() {
        val inflater = LayoutInflater.from(context)
        val view = inflater.inflate(R.layout.view_snack_toolbar, null, false)
        view.layoutParams = ViewGroup.LayoutParams(MATCH_PARENT, WRAP_CONTENT)
        ViewCompat.setElevation(view, 18f)
        currentView = view
    }

    private fun showNextMessage(messageType: MessageType) {
        if (messages.isNotEmpty()) {
            val next = messages.peek()
            showMessage(next, messageTypes[next] ?: messageType)
        }
    }

    private fun animateView(view: View, animResource: Int) {
        val animation = AnimationUtils.loadAnimation(context, animResource).apply {
            interpolator = this@SnackbarManager.interpolator
            duration = 300
        }
        view.startAnimation(animation)
    }

    private fun hideMessage(msg: SnackbarMessage) {
        currentView?.let {
            animateView(it, R.anim.slide_up_popup)
            // Removing the view from its anchor lets the same view be added to the next anchor,
            // since a View can have only one parent.
            msg.anchorViewReference.get()?.removeView(it)
        }
    }
}
