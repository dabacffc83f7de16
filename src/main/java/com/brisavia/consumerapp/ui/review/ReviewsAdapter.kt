/*
 * Shows Review items in a RecyclerView. setReviews replaces the whole list and redraws every row,
 * and each row's view holder fills a title, a description and a disk-cached image from its review.
 */
package com.brisavia.consumerapp.ui.review

import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.brisavia.consumerapp.domain.review.Review
import com.brisavia.consumerapp.util.view.inflateView
import com.brisavia.consumerapp.util.view.loadImageWithDiskCache
import es.compramostucoche.androidapp.R
import kotlinx.android.synthetic.main.list_item_reviews.view.*

class ReviewsAdapter : RecyclerView.Adapter<ReviewsAdapter.ReviewViewHolder>() {

    // Starts empty, so getItemCount returns 0 until setReviews is first called.
    private var reviews: List<Review> = ArrayList()

    override fun getItemCount(): Int = reviews.size

    override fun onBindViewHolder(holder: ReviewViewHolder, position: Int) {
        holder.bind(reviews[position])
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ReviewViewHolder {
        return ReviewViewHolder(parent.inflateView(R.layout.list_item_reviews))
    }

    fun setReviews(value: List<Review>) {
        reviews = value
        // Every row is rebound, because no per-item difference is computed between the old and new
        // lists.
        notifyDataSetChanged()
    }

    class ReviewViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(review: Review) {
            with(itemView) {
                txtReviewTitle.text = review.title
                txtReviewDescription.text = review.description
                // The image goes through the project's disk-cached loader, so a row reused by the
                // RecyclerView gets the new review's image.
                ivReview.loadImageWithDiskCache(review.image)

            }
        }

    }
}
