/*
 * Loads and displays one CMS content page. The content type and an optional magazine item travel
 * through the fragment arguments, and onViewCreated hands them to the view model's loadContent.
 * The view model's view-state LiveData, observed from onActivityCreated, decides which container
 * is visible: a skeleton placeholder, the error screen or the real content. Only an Empty state
 * fills the content, choosing header, footer and image handling by details type and then rendering
 * markdown through markdownHelper, which has to be assigned before that state arrives. The retry
 * button re-triggers loading through the view model.
 */
package com.brisavia.consumerapp.ui.magazines

import android.arch.lifecycle.Observer
import android.arch.lifecycle.ViewModelProviders
import android.os.Bundle
import android.support.constraint.ConstraintLayout
import android.support.constraint.ConstraintSet
import android.support.v4.content.ContextCompat
import android.support.v7.widget.CardView
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.brisavia.consumerapp.R.id.clCmsDetails
import com.brisavia.consumerapp.R.id.ivFooter
import com.brisavia.consumerapp.R.id.ivMasked
import com.brisavia.consumerapp.R.id.maskContainer
import com.brisavia.consumerapp.R.id.placeholderHowItWorks
import com.brisavia.consumerapp.R.id.placeholderMagazineDetails
import com.brisavia.consumerapp.R.id.publishInfoCard
import com.brisavia.consumerapp.R.id.retryButton
import com.brisavia.consumerapp.R.id.txtMarkDown
import com.brisavia.consumerapp.R.id.txtPublishedDuration
import com.brisavia.consumerapp.R.id.txtTitle
import com.brisavia.consumerapp.R.id.viewErrorScreen
import com.brisavia.consumerapp.data.analytics.events.AnalyticsEvent
import com.brisavia.consumerapp.data.analytics.events.RetryToConnectEvent
import com.brisavia.consumerapp.data.analytics.tracking.EventProvider
import com.brisavia.consumerapp.domain.cms.ContentType
import com.brisavia.consumerapp.ui.base.BaseFragment
import com.brisavia.consumerapp.ui.base.BaseViewModel
import com.brisavia.consumerapp.ui.home.MagazineItem
import com.brisavia.consumerapp.ui.magazines.model.CmsDetailsType.HeaderFooterDetails
import com.brisavia.consumerapp.ui.magazines.model.CmsDetailsType.ImageDetailsType.ImageDetails
import com.brisavia.consumerapp.ui.magazines.model.CmsDetailsType.ImageDetailsType.NoImageDetails
import com.brisavia.consumerapp.ui.magazines.model.MagazineContent
import com.brisavia.consumerapp.ui.magazines.model.ModelState
import com.brisavia.consumerapp.ui.views.widgets.CustomButton
import com.brisavia.consumerapp.util.markdown.MarkdownRenderer
import com.brisavia.consumerapp.util.view.hide
import com.brisavia.consumerapp.util.view.loadImage
import com.brisavia.consumerapp.util.view.show
import com.github.florent37.arclayout.ArcLayout
import es.compramostucoche.androidapp.R

class MagazineDetailFragment : BaseFragment<CmsDetailsViewModel>(), EventProvider {
    companion object {

        /**
         * The argument keys written here must match the ones read in onViewCreated, and the
         * content type is stored as its string value rather than the enum. With the default null
         * item, a null parcelable is stored under the payload key.
         */
        @JvmStatic fun create(cmsContentType: ContentType, magazineItem: MagazineItem? = null) =
                MagazineDetailFragment().apply {
                    arguments = Bundle().apply {
                        putParcelable("KEY_MAGAZINE_PAYLOAD", magazineItem)
                        putString("KEY_CMS_CONTENT_REQUEST_TYPE", cmsContentType.value)
                    }
                }
    }

    override val layoutId: Int get() = R.layout.cms_content_fragment
    /**
     * The analytics event comes from the view model's getContentSource, so it reflects whatever
     * content the view model has loaded.
     */
    override val event: AnalyticsEvent get() = (viewModel as CmsDetailsViewModel).getContentSource()

    /**
     * Delegates to observeToolbarTitle, which only looks up the fragment-scoped
     * CmsDetailsViewModel from viewModelFactory and observes nothing itself.
     */
    override fun createViewModel(): CmsDetailsViewModel = observeToolbarTitle()

    /**
     * Read only in renderContent, so rendering throws UninitializedPropertyAccessException if no
     * instance has been assigned by the time an Empty state is delivered.
     */
    lateinit var markdownHelper: MarkdownRenderer

    protected fun observeToolbarTitle(): CmsDetailsViewModel {
        return ViewModelProviders.of(this, viewModelFactory)[CmsDetailsViewModel::class.java]
    }

    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)

        (viewModel as CmsDetailsViewModel).getViewStateLiveData().observe(this, Observer {
            // Null emissions are dropped, and inside the block modelState, detailsType and it all
            // refer to the emitted MagazineContent.
            it?.apply {
                when (modelState) {
                    is ModelState.Loading -> {
                        requireView().findViewById<ConstraintLayout>(clCmsDetails).hide()
                        requireView().findViewById<ConstraintLayout>(viewErrorScreen).hide()

                        // The skeleton is picked by details type: HeaderFooterDetails content gets
                        // the how-it-works placeholder and any image or no-image content gets the
                        // magazine placeholder, so the skeleton resembles the layout that follows.
                        if (detailsType is HeaderFooterDetails) {
                            requireView().findViewById<ConstraintLayout>(placeholderMagazineDetails).hide()
                            requireView().findViewById<ConstraintLayout>(placeholderHowItWorks).show()
                        } else {
                            requireView().findViewById<ConstraintLayout>(placeholderHowItWorks).hide()
                            requireView().findViewById<ConstraintLayout>(placeholderMagazineDetails).show()
                        }
                    }
                    is ModelState.Error -> {
                        requireView().findViewById<ConstraintLayout>(placeholderHowItWorks).hide()
                        requireView().findViewById<ConstraintLayout>(placeholderMagazineDetails).hide()
                        requireView().findViewById<ConstraintLayout>(clCmsDetails).hide()

                        requireView().findViewById<ConstraintLayout>(viewErrorScreen).show()

                        // Every content and placeholder container is hidden first, so only the
                        // error screen is visible when showErrorState fills it.
                        showErrorState(modelState.errorState)
                    }
                    is ModelState.Idle -> Unit
                    is ModelState.Empty -> {
                        requireView().findViewById<ConstraintLayout>(placeholderHowItWorks).hide()
                        requireView().findViewById<ConstraintLayout>(placeholderMagazineDetails).hide()
                        requireView().findViewById<ConstraintLayout>(viewErrorScreen).hide()
                        requireView().findViewById<ConstraintLayout>(clCmsDetails).show()

                        // Empty is the state that carries loaded content here, so the content
                        // container is made visible before it is filled.
                        renderContent(it)
                    }
                }
            }
        })
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        arguments?.apply {
            val payload = this.getParcelable<MagazineItem?>("KEY_MAGAZINE_PAYLOAD")
            // If the key is missing, an empty string is passed to loadContent, and the view model
            // decides what that means.
            val cmsContentType = this.getString("KEY_CMS_CONTENT_REQUEST_TYPE", "")

            (viewModel as CmsDetailsViewModel).loadContent(cmsContentType, payload)
        }
        // Despite its name, this call only wires the retry button; back presses are not touched.
        shouldHandleBackPress()
    }

    private fun shouldHandleBackPress() {
        requireView().findViewById<CustomButton>(retryButton).setOnClickListener {
            // The retry is reported to analytics before the view model is asked to reload.
            trackEvent(RetryToConnectEvent)
            (viewModel as CmsDetailsViewModel).retry()
        }
    }

    private fun renderContent(magazineContent: MagazineContent) {
        magazineContent.apply {
            // Card visibility follows hasHeader while the duration text follows hasFooter, so a
            // visible card can still have its duration hidden.
            setPublishInfoVisible(hasHeader)
            setPublishedDuration(hasFooter, this.publishedDuration)
            setTitle(this.isPremium, this.title)
            when (detailsType) {
                is ImageDetails -> {
                    val imageView = requireView().findViewById<ImageView>(ivMasked)
                    imageView.loadImage(detailsType.imageUrl)
                    imageView.show()
                }
                is NoImageDetails -> {
                    val arcLayout = requireView().findViewById<ArcLayout>(maskContainer)
                    // With no image, the arc container shrinks to a fixed height and ivMasked
                    // shows a solid color instead of a loaded picture.
                    arcLayout.layoutParams.height = resources.getDimensionPixelSize(R.dimen.magazine_header_no_img)

                    val headerImage = requireView().findViewById<ImageView>(ivMasked)
                    headerImage.setBackgroundColor(ContextCompat.getColor(headerImage.context, R.color.duck_egg_blue))
                    headerImage.show()

                    // The card's top margin is changed only when it is shown; a hidden card was
                    // already bypassed by applyPublishInfoConstraints.
                    if (hasHeader) {
                        val publishMarginCard = requireView().findViewById<CardView>(publishInfoCard)
                        val layoutParams = publishMarginCard.layoutParams as ConstraintLayout.LayoutParams
                        layoutParams.topMargin = publishMarginCard.resources.getDimensionPixelSize(R.dimen.publish_info_card_no_pic_margin)

                        // Reassigning layoutParams is what makes the view re-lay out with the new
                        // margin.
                        publishMarginCard.layoutParams = layoutParams
                    }
                }
                is HeaderFooterDetails -> {
                    val headerImage = requireView().findViewById<ImageView>(ivMasked)
                    headerImage.loadImage(detailsType.headerUrl)
                    headerImage.show()

                    val footerImage = requireView().findViewById<ImageView>(ivFooter)
                    footerImage.loadImage(detailsType.footerUrl)
                    footerImage.show()
                }
            }
            // Markdown rendering runs after the images for every details type, writing the payload
            // into txtMarkDown.
            markdownHelper.render(requireView().findViewById(txtMarkDown), payload)
        }
    }

    /**
     * Only premium content shows its title, and non-premium content hides the view without
     * clearing its text.
     */
    private fun setTitle(premium: Boolean, title: String) {
        if (premium) {
            requireView().findViewById<TextView>(txtTitle).text = title
            requireView().findViewById<TextView>(txtTitle).show()
        } else {
            requireView().findViewById<TextView>(txtTitle).hide()
        }
    }

    private fun setPublishedDuration(publishInfoAvailable: Boolean, duration: String) {

        if (publishInfoAvailable) {
            requireView().findViewById<TextView>(txtPublishedDuration).text = duration
            requireView().findViewById<TextView>(txtPublishedDuration).show()
        } else {
            requireView().findViewById<TextView>(txtPublishedDuration).hide()
        }
    }

    private fun setPublishInfoVisible(hasHeader: Boolean) {
        if (hasHeader) {
            requireView().findViewById<CardView>(publishInfoCard).show()
        } else {
            requireView().findViewById<CardView>(publishInfoCard).hide()
            // Hiding alone would leave the markdown anchored to a gone card, so its constraints
            // are rewritten.
            applyPublishInfoConstraints()
        }
    }

    // with the publish info card hidden, the markdown text sits directly below the header
    private fun applyPublishInfoConstraints() {
        // clone copies the current constraints, connect replaces only the markdown view's top
        // anchor, and applyTo writes the set back to the same layout.
        ConstraintSet().apply {
            clone(requireView().findViewById<ConstraintLayout>(clCmsDetails))
            connect(txtMarkDown, ConstraintSet.TOP, maskContainer, ConstraintSet.BOTTOM)
            applyTo(requireView().findViewById<ConstraintLayout>(clCmsDetails))
        }
    }

    /**
     * Adds nothing beyond the base class teardown.
     */
    override fun onDestroyView() {
        super.onDestroyView()
    }

}
