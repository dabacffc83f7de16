/*
 * Downloads images for Markwon's AsyncDrawable spans and hands each decoded bitmap back to its
 * span on the main thread. load() submits a LoadTask to the executor and records its Future under
 * the destination string in pendingTasks; cancel() removes and interrupts that Future and cancels
 * matching OkHttp calls. Each LoadTask blocks on a Glide download to a cached file, decodes it and
 * posts a ShowDrawableTask to the main looper. That task sets the result only if the span is still
 * reachable and attached. pendingTasks is shared between calling and worker threads, so every
 * access to it is synchronized on the map itself.
 */
package com.brisavia.consumerapp.util.markdown

import android.content.Context
import android.content.res.Resources
import android.graphics.BitmapFactory
import android.graphics.drawable.BitmapDrawable
import android.graphics.drawable.Drawable
import android.os.Handler
import android.os.Looper
import com.brisavia.consumerapp.util.glide.GlideApp
import com.bumptech.glide.load.engine.DiskCacheStrategy
import java.io.File
import java.io.InputStream
import java.lang.ref.WeakReference
import java.util.HashMap
import java.util.concurrent.ExecutorService
import java.util.concurrent.Future
import okhttp3.OkHttpClient
import ru.noties.markwon.spans.AsyncDrawable

class AsyncDrawableLoader(
    private val client: OkHttpClient,
    private val resources: Resources,
    private val executorService: ExecutorService,
    private val drawable: AsyncDrawable?,
    private val context: Context
) : AsyncDrawable.Loader {

    /**
     * Keyed by destination and holds one Future per destination; a repeated load for the same
     * destination overwrites the earlier entry without cancelling it.
     */
    private val pendingTasks = HashMap<String, Future<*>>(3)
    /**
     * Posts results to the main looper, where ShowDrawableTask applies them to the span.
     */
    private val mainHandler = Handler(Looper.getMainLooper())

    override fun load(destination: String, drawable: AsyncDrawable) {
        synchronized(pendingTasks) {
            pendingTasks[destination] = submitLoad(destination, drawable)
        }
    }

    // Cancels the pending task and any running HTTP call tagged with the destination.
    override fun cancel(destination: String) {
        synchronized(pendingTasks) { pendingTasks.remove(destination) }?.cancel(true)
        client.dispatcher().runningCalls().forEach { call ->
            if (!call.isCanceled() && destination == call.request().tag()) {
                call.cancel()
            }
        }
    }

    private fun submitLoad(destination: String, drawable: AsyncDrawable): Future<*> {
        // Held weakly so a pending download does not keep the span alive; if the span has been
        // collected by the time the result arrives, the result is dropped.
        val reference = WeakReference(drawable)
        val task = LoadTask(destination, reference)
        // The Future is handed to the task only after submit returns, so the task may already be
        // running when it is set.
        return executorService.submit(task).also { task.future = it }
    }


    private fun toDrawable(stream: InputStream): Drawable? {
        // decodeStream yields null for data it cannot decode, which makes this return null and
        // lets the caller fall back.
        return BitmapFactory.decodeStream(stream)?.let {
            BitmapDrawable(resources, it).apply { setBounds(0, 0, intrinsicWidth, intrinsicHeight) }
        }
    }

    private inner class LoadTask(private val destination: String,
                                 private val reference: WeakReference<AsyncDrawable>
    ) : Runnable {

        /**
         * Written by the submitting thread and read in run() on a worker thread, hence volatile.
         */
        @Volatile
        var future: Future<*>? = null

        override fun run() {
            try {
                // get() blocks this worker thread until Glide has the file; DATA keeps the
                // downloaded source bytes in Glide's disk cache, so a later load of the same
                // destination can be served from disk.
                val image = GlideApp.with(context)
                    .download(destination)
                    .diskCacheStrategy(DiskCacheStrategy.DATA)
                    .submit()
                    .get() as File
                image.inputStream().use {
                    // Falls back to the drawable given at construction when the file cannot be decoded.
                    (toDrawable(it) ?: drawable)
                        ?.let { drawable -> mainHandler.post(ShowDrawableTask(drawable, this)) }
                }
            } catch (e: Exception) {
                // Falls back to the drawable given at construction when the download fails.
                drawable?.let { mainHandler.post(ShowDrawableTask(it, this)) }
            } finally {
                // Cleared after the result is posted, so a later cancel() for this destination finds
                // no Future to cancel; a newer Future for the same destination is kept.
                synchronized(pendingTasks) {
                    if (pendingTasks[destination] === future) pendingTasks.remove(destination)
                }
            }
        }

        private inner class ShowDrawableTask(
            private val drawable: Drawable,
            private val loadTask: LoadTask
        ) :
            Runnable {
            override fun run() {
                loadTask.reference.get()?.let { drawDrawable(it, drawable) }
            }

            private fun drawDrawable(
                drawable: AsyncDrawable,
                responseDrawable: Drawable
            ) {
                // Skips spans that are no longer attached, so a result arriving after detach is
                // discarded.
                if (drawable.isAttached) {
                    drawable.setResult(responseDrawable)
                }
            }

        }
    }
}
