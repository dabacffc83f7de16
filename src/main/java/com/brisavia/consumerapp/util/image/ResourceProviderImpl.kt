package com.brisavia.consumerapp.util.image

import android.content.Context
import com.bumptech.glide.Glide
import io.reactivex.Flowable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Downloads the images through Glide on the IO scheduler and emits true when all of them loaded.
 * A failed image does not fail the stream.
 */
class ResourceProviderImpl(private val context: Context) : ImageLoaderUtils {

    override fun loadImages(imageUrls: List<String>): Flowable<Boolean> =
        Flowable.fromIterable(imageUrls)
            .map { download(it) }
            .toList()
            .map { loaded -> loaded.all { it } }
            .toFlowable()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())

    private fun download(imageUrl: String): Boolean = try {
        Glide.with(context).download(imageUrl).submit().get()
        true
    } catch (e: Exception) {
        false
    }
}
