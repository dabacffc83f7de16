/*
 * Shows a full-screen pager of the photo URLs passed in by start, and returns the last shown page
 * index when it finishes. onCreate checks the extras, hands them to the view model and observes
 * its state. Each state may set the background, rebuild the adapter, move the page, set up the
 * counter, and show or hide the overlay views. The activity keeps only the counter format itself,
 * and a saved fullscreen flag goes back to the view model after recreation.
 */
package com.brisavia.gallery.gallery

import android.app.Activity
import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.content.Intent
import android.os.Bundle
import android.support.v4.app.Fragment
import android.support.v4.content.ContextCompat
import android.view.View
import android.view.animation.LinearInterpolator

import com.brisavia.gallery.R
import com.brisavia.gallery.base.BaseActivity
import com.brisavia.gallery.base.ViewModelFactory
import com.brisavia.gallery.util.hide
import com.brisavia.gallery.util.isVisible
import com.brisavia.gallery.util.show

import java.util.Locale

import kotlin.jvm.JvmStatic

import kotlinx.android.synthetic.main.activity_gallery.*

class GalleryActivity : BaseActivity<GalleryViewModel>() {

  // Last counter format received; null means no page listener has been registered yet.
  private var countFormat: String? = null

  companion object {
    @JvmStatic
    fun start(fragment: Fragment, photoUrls: ArrayList<String>, options: GalleryOptions) {
      val intent =
          Intent(fragment.context, GalleryActivity::class.java).apply {
            putStringArrayListExtra(
                "photos", photoUrls)
            putExtra("options", options)
          }

      fragment.startActivityForResult(intent, 789)
    }
  }

  override val layoutResId: Int
    get() = R.layout.activity_gallery

  override fun createViewModel(viewModelFactory: ViewModelFactory): GalleryViewModel =
      ViewModelProviders.of(this, viewModelFactory).get(GalleryViewModel::class.java)

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    window?.decorView?.systemUiVisibility = View.SYSTEM_UI_FLAG_FULLSCREEN
    // Both extras are required; if either is missing, creation aborts with an exception instead of
    // showing an empty screen.
    if (intent == null || !intent.hasExtra("photos") || !intent.hasExtra("options"))
      throw IllegalArgumentException("You should provide list of images and options!")
    val photos: List<String> = intent.getStringArrayListExtra("photos")!!
    val options: GalleryOptions = intent.getParcelableExtra("options")!!
    if (photos.isEmpty()) {
      throw IllegalArgumentException("Image list should not be empty!")
    }

    initPhotos(photos, options)
    observeState()
    restoreFullscreen(savedInstanceState)
  }

  private fun initPhotos(list: List<String>, options: GalleryOptions) {
    viewModel.loadPhotos(list, options)
  }

  // Back goes through finish, so the page index result is always set.
  override fun onBackPressed() {
    finish()
  }

  private fun observeState() {
    viewModel.state.observe(
        this,
        Observer {
          // A nullable field that is null leaves the matching view unchanged.
          it?.run {

            backgroundColor?.run {
              parentConstraint
                  .setBackgroundColor(ContextCompat.getColor(this@GalleryActivity, this))
            }

            // The adapter is rebuilt only when the state carries both a position and photo URLs; a
            // position alone just moves the pager.
            position?.run {
              photoUrls?.run {
                vpImages.isDrawingCacheEnabled = true
                // Clicks handled inside the adapter call retry on the view model.
                vpImages.adapter =
                    ZoomPagerAdapter(photoUrls!!, scaleType, progress, placeholder, error, clickListener = {
                      viewModel.retry()
                    })
                ibClose.setOnClickListener { finish() }
              }

              vpImages.currentItem = position!!
            }

            withImageCount?.run {
              // The counter changes only when both the flag and a format are present.
              imageCountFormat?.let { format ->
                if (withImageCount == true) {
                  tvImageCount.show()
                  // A listener is added once; later states only update the format. The page
                  // index is zero-based, so page 0 of 5 formats as 1 and 5.
                  val firstCount = countFormat == null
                  countFormat = format
                  if (firstCount) vpImages.addPageChangeListener { current, count ->
                    tvImageCount.text = String.format(Locale.getDefault(), countFormat!!, current + 1, count)
                  }
                } else if (withImageCount == false) tvImageCount.hide()
              }
            }

            withCloseButton?.let { if (it) ibClose.show() else ibClose.hide() }

            // Idle slides the close button and counter back into place; shown slides them away,
            // animated or not as the state says.
            if (screenState is ScreenState.IdleState) {
              withCloseButton?.let { if (it) showCloseButton() }
              withImageCount?.let { if (it) showCounter() }
            } else if (screenState is ScreenState.ShownState) {
              withCloseButton?.let {
                if (it) {
                  animateCloseButton(screenState.animate)
                }
              }
              withImageCount?.let {
                if (it) {
                  animateCounter(screenState.animate)
                }
              }
            }
          }
        })
  }

  // Passes the flag saved in onSaveInstanceState to setLoading, defaulting to false; on a first
  // launch the bundle is null and nothing is called.
  private fun restoreFullscreen(savedInstanceState: Bundle?) =
      savedInstanceState?.let {
        viewModel.setLoading(savedInstanceState.getBoolean("fullscreen", false))
      }

  // Slides the counter down by its own height, e.g. 48 px for a 48 px tall view, then sets it
  // GONE; without animation it is hidden at once.
  private fun animateCounter(animate: Boolean) {
    val tvCounterHeight = tvImageCount.height.toFloat()
    if (animate)
        tvImageCount
            .animate()
            .translationY(tvCounterHeight)
            .withEndAction { tvImageCount.hide() }
            .setInterpolator(LinearInterpolator())
    else tvImageCount.hide()
  }

  private fun animateCloseButton(animate: Boolean) {
    // The negative height moves the button upward before it is hidden.
    val ibCloseHeight = ibClose.height.toFloat()
    if (animate)
        ibClose
            .animate()
            .translationY(-ibCloseHeight)
            .withEndAction { ibClose.hide() }
            .setInterpolator(LinearInterpolator())
    else ibClose.hide()
  }

  // Makes the counter visible before it slides back to its resting offset of zero.
  private fun showCounter() =
      tvImageCount
          .animate()
          .translationY(0f)
          .withStartAction { tvImageCount.show() }
          .setInterpolator(LinearInterpolator())

  private fun showCloseButton() =
      ibClose
          .animate()
          .translationY(0f)
          .withStartAction { ibClose.show() }
          .setInterpolator(LinearInterpolator())

  override fun finish() {
    val data = Intent()
    // The result carries the current page index under the key "options", for the caller that used
    // request code 789.
    data.putExtra("options", vpImages.currentItem)
    setResult(Activity.RESULT_OK, data)
    super.finish()
  }

  override fun onSaveInstanceState(outState: Bundle) {
    super.onSaveInstanceState(outState)
    // Fullscreen means both the close button and the counter are hidden
    outState?.putBoolean("fullscreen", !ibClose.isVisible() && !tvImageCount.isVisible())
  }

  // The up action leaves the same way as back, so the page index is returned.
  override fun onSupportNavigateUp(): Boolean {
    finish()
    return true
  }
}
