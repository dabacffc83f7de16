/*
 * Shows a fixed list of DocumentItem rows, each with a title and a checkbox that mirror the item's
 * isDownloaded flag. A tap on the row or on the checkbox goes to the supplied callback. The holder
 * then reads isDownloaded again, so the row shows any change the callback made to that flag. The
 * adapter never changes the flag itself.
 */
package com.brisavia.consumerapp.ui.documents

import android.support.v4.content.ContextCompat
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import com.brisavia.consumerapp.domain.cms.document.DocumentItem
import com.brisavia.consumerapp.util.ui.loadCompatDrawable
import com.brisavia.consumerapp.util.view.inflateView
import es.compramostucoche.androidapp.R
import kotlinx.android.synthetic.main.list_item_document.view.*

class DocumentsAdapter(private val documents: List<DocumentItem>,
                       private val onClickListener: (DocumentItem) -> Unit)
    : RecyclerView.Adapter<DocumentsAdapter.DocumentViewHolder>() {

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): DocumentViewHolder =
            DocumentViewHolder(parent.inflateView(R.layout.list_item_document), onClickListener).apply {
                // The checkbox drawable is set once per created holder rather than on every bind,
                // because a recycled holder keeps it.
                itemView.cbDocumentOption.apply {
                    buttonDrawable =
                            loadCompatDrawable(itemView.context, R.drawable.checkbox_selector)
                }
            }

    override fun onBindViewHolder(holder: DocumentViewHolder, position: Int) {
        holder.bind(documents[position])
    }

    override fun getItemCount() = documents.size

    class DocumentViewHolder(itemView: View,
                             private val onClickListener: (DocumentItem) -> Unit)
        : RecyclerView.ViewHolder(itemView) {

        fun bind(document: DocumentItem) {
            itemView.txtDocumentTitle.text = document.title
            applySelectedColor(document.isDownloaded)
            itemView.cbDocumentOption.isChecked = document.isDownloaded
            // After the callback, the checkbox and the title colour are set again from
            // isDownloaded, so the row shows whatever state the callback left.
            itemView.setOnClickListener {
                onClickListener(document)
                itemView.cbDocumentOption.isChecked = document.isDownloaded
                applySelectedColor(document.isDownloaded)
            }
            // A checkbox toggles itself when clicked, so here only the title colour is refreshed
            // from isDownloaded after the callback; the checked state is not set again.
            itemView.cbDocumentOption.setOnClickListener {
                onClickListener(document)
                applySelectedColor(document.isDownloaded)
            }
        }

        private fun applySelectedColor(isDownloaded: Boolean) {
            // A downloaded document gets a dusty_orange title, any other gets dark_grey.
            val colorResource = if (isDownloaded) R.color.dusty_orange else R.color.dark_grey
            itemView.txtDocumentTitle.setTextColor(ContextCompat.getColor(itemView.context, colorResource))
        }
    }
}
