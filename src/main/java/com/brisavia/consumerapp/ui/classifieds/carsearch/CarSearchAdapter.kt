/*
 * Keeps a private copy of search results and binds it to a RecyclerView, turning EmptySearchResult
 * entries into a loading row and every other entry into a car card. The adapter keeps a reference
 * to its RecyclerView when attached and uses it to skip list changes while layout is being
 * computed. updateCarList swaps in a new list through a DiffUtil pass with SearchDiffCallback, or
 * through a full refresh when the list is empty. appendCarList replaces the list and reports the
 * old last row as changed and the tail as inserted; removeLoadingItem drops placeholder entries.
 * Car rows read the shared items list at click time to hand the tapped position and stock number
 * to the callback.
 */
package com.brisavia.consumerapp.ui.classifieds.carsearch

import android.support.constraint.Group
import android.support.v7.util.DiffUtil
import android.support.v7.widget.RecyclerView
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import com.brisavia.consumerapp.AppIds
import com.brisavia.consumerapp.domain.cardata.CarAdData
import com.brisavia.consumerapp.domain.cardata.EmptySearchResult
import com.brisavia.consumerapp.domain.cardata.SearchResultBase
import com.brisavia.consumerapp.domain.cardata.SearchResultItem
import com.brisavia.consumerapp.domain.classifieds.search.SellerType
import com.brisavia.consumerapp.ui.views.widgets.CustomTextView
import com.brisavia.consumerapp.ui.views.widgets.CustomTextViewWithIndicator
import com.brisavia.consumerapp.util.format.DistanceFormatter
import com.brisavia.consumerapp.util.format.PriceFormatter
import com.brisavia.consumerapp.util.translation.TranslationManager
import com.brisavia.consumerapp.util.view.hide
import com.brisavia.consumerapp.util.view.inflateView
import com.brisavia.consumerapp.util.view.loadImageWithDiskCache
import com.brisavia.consumerapp.util.view.show
import es.compramostucoche.androidapp.R

/**
 * Shows car search results with two view types: car items and a loading item.
 */
class CarSearchAdapter(
    private val priceFormatter: PriceFormatter,
    private val mileageFormatter: DistanceFormatter,
    private val translationManager: TranslationManager,
    private val onCarSearchItemClicked: (Int, String) -> Unit
) : RecyclerView.Adapter<CarSearchAdapter.BaseViewHolder>() {

    /**
     * Working copy of the shown list; it changes only through replaceItems or removeLoadingItem,
     * each followed by a notify call so RecyclerView's idea of the size stays in step.
     */
    private val items: MutableList<SearchResultBase> = mutableListOf()
    /**
     * Set in onAttachedToRecyclerView; until then updateCarList and appendCarList do nothing.
     */
    private var recyclerView: RecyclerView? = null

    override fun getItemCount() = items.size

    /**
     * Only EmptySearchResult maps to the loading row; every other SearchResultBase is treated as a
     * car and is later cast to SearchResultItem in onBindViewHolder.
     */
    override fun getItemViewType(position: Int) = when (items[position]) {
        is EmptySearchResult -> VIEW_TYPE_LOADING
        else -> VIEW_TYPE_CAR
    }

    override fun onAttachedToRecyclerView(recyclerView: RecyclerView) {
        super.onAttachedToRecyclerView(recyclerView)
        this.recyclerView = recyclerView
    }

    /**
     * Any view type other than the two constants throws, so this method and getItemViewType must
     * change together.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): BaseViewHolder = when (viewType) {
        VIEW_TYPE_CAR -> CarItemViewHolder(
            parent.inflateView(R.layout.fragment_car_search_list_item),
            priceFormatter,
            mileageFormatter,
            onCarSearchItemClicked
        )
        VIEW_TYPE_LOADING -> LoadingItemViewHolder(parent.inflateView(R.layout.fragment_car_search_list_loading_layout))
        else -> throw IllegalStateException("Unknown viewtype $viewType")
    }

    /**
     * Loading rows have nothing to bind; car holders rely on the entry at this position being a
     * SearchResultItem, or the cast throws ClassCastException.
     */
    override fun onBindViewHolder(holder: BaseViewHolder, position: Int) {
        return when (holder) {
            is CarItemViewHolder -> {
                val carItem = items[position] as SearchResultItem
                holder.bind(carItem)
            }
            else -> Unit
        }
    }

    /**
     * Update car list inside RecyclerView UI.
     */
    fun updateCarList(newCarList: List<SearchResultBase>) {
        // When the adapter is not attached or the RecyclerView is mid-layout, the new list is
        // dropped rather than queued, because RecyclerView rejects change notifications during
        // layout computation.
        recyclerView?.takeIf { !it.isComputingLayout }?.let {
            if (items.isNotEmpty()) {
                updateItemsWithDiff(newCarList)
            } else {
                replaceItems(newCarList)
                // With nothing shown before there is no old list to diff against, so a full
                // refresh is used.
                notifyDataSetChanged()
            }
        }
    }

    /**
     * Add new cars to list inside RecyclerView UI.
     */
    fun appendCarList(newCarList: List<SearchResultBase>) {
        recyclerView?.takeIf { !it.isComputingLayout }?.let {
            if (items.isNotEmpty()) {
                // newCarList replaces all items, so it must hold the whole list, not just the new
                // page; the old trailing loading entry becomes a car. Nothing happens while items
                // is empty.
                val sizeBefore = items.size
                replaceItems(newCarList)
                // Example: 10 old entries (9 cars, then the loading row) and a 20-entry new list
                // report position 9 as changed and 10 entries inserted from position 10.
                notifyItemChanged(sizeBefore - 1)
                notifyItemRangeInserted(sizeBefore, items.size - sizeBefore)
            }
        }
    }

    /**
     * Removes every loading entry but reports only one removed position, so the notification is
     * correct only while the list holds at most one placeholder.
     */
    fun removeLoadingItem() {
        // The index is taken before removal because the entry's position is lost once it is
        // removed.
        val index = items.indexOfFirst { it is EmptySearchResult }
        if (index != -1) {
            if (items.removeAll { it is EmptySearchResult }) {
                notifyItemRemoved(index)
            }
        }
    }

    private fun replaceItems(list: List<SearchResultBase>) {
        items.clear()
        items.addAll(list)
    }

    private fun updateItemsWithDiff(newSearchList: List<SearchResultBase>) {
        // The diff is computed against items before replaceItems clears it; SearchDiffCallback
        // holds this same list object, so the two steps cannot swap order. Move detection is off.
        val difference = DiffUtil.calculateDiff(SearchDiffCallback(items, newSearchList), false)
        replaceItems(newSearchList)
        // Dispatched after the replacement so getItemCount already reports the new size when
        // RecyclerView applies the updates.
        difference.dispatchUpdatesTo(this)
    }

    abstract class BaseViewHolder(view: View) : RecyclerView.ViewHolder(view)

    /**
     * Inner so the click listener can read the adapter's items list; the formatters are passed in
     * even though the adapter holds the same ones.
     */
    inner class CarItemViewHolder(
        view: View,
        private val priceFormatter: PriceFormatter,
        private val mileageFormatter: DistanceFormatter,
        private val clickHandler: (position: Int, stockNumber: String) -> Unit
    ) : BaseViewHolder(view) {

        fun bind(carItem: SearchResultItem) {
            val view = itemView

            val carDetailTitle = view.findViewById<CustomTextView>(AppIds.ViewIds.txtItemDetailTitle)
            carDetailTitle.text = carItem.adData.title

            val carDetailMileage = view.findViewById<CustomTextViewWithIndicator>(AppIds.ViewIds.txtDetailMileage)
            carDetailMileage.setPointerLabel(formatMileage(carItem.adData, mileageFormatter))

            val carDetailPrice = view.findViewById<CustomTextView>(AppIds.ViewIds.txtDetailPrice)
            carDetailPrice.text = formatPrice(carItem.adData)

            // Exactly one of the three seller groups ends up visible; each branch hides the other
            // two because a recycled view keeps whatever visibility the previous item left.
            when (carItem.sellerType) {
                SellerType.MerchantSellerType -> {
                    val carDetailMerchantSellerInfo = view.findViewById<TextView>(AppIds.ViewIds.txtMerchantSellerInfo)
                    carDetailMerchantSellerInfo.text = carItem.merchantInfo

                    val carPrivateSellerGroup = view.findViewById<Group>(AppIds.ViewIds.privateSellersGroup)
                    carPrivateSellerGroup.hide()

                    val carAutoheroSellerGroup = view.findViewById<Group>(AppIds.ViewIds.autoheroSellersGroup)
                    carAutoheroSellerGroup.hide()

                    val carMerchantSellerGroup = view.findViewById<Group>(AppIds.ViewIds.merchantSellersGroup)
                    carMerchantSellerGroup.show()
                }
                SellerType.BusinessSellerType -> {
                    val carPrivateSellerGroup = view.findViewById<Group>(AppIds.ViewIds.privateSellersGroup)
                    carPrivateSellerGroup.hide()

                    val carMerchantSellerGroup = view.findViewById<Group>(AppIds.ViewIds.merchantSellersGroup)
                    carMerchantSellerGroup.hide()

                    val carAutoheroSellerGroup = view.findViewById<Group>(AppIds.ViewIds.autoheroSellersGroup)
                    carAutoheroSellerGroup.show()
                }
                else -> {
                    val carDetailAddress = view.findViewById<CustomTextView>(AppIds.ViewIds.txtDetailAddress)
                    carDetailAddress.text = carItem.address

                    val carMerchantSellerGroup = view.findViewById<Group>(AppIds.ViewIds.merchantSellersGroup)
                    carMerchantSellerGroup.hide()

                    val carAutoheroSellerGroup = view.findViewById<Group>(AppIds.ViewIds.autoheroSellersGroup)
                    carAutoheroSellerGroup.hide()

                    val carPrivateSellerGroup = view.findViewById<Group>(AppIds.ViewIds.privateSellersGroup)
                    carPrivateSellerGroup.show()
                }
            }

            val carDetailYear = view.findViewById<CustomTextViewWithIndicator>(AppIds.ViewIds.txtDetailYear)
            carDetailYear.setPointerLabel("${carItem.adData.firstRegistrationYear}")

            if (carItem.adData.carAdFuelTypeData.getValidationResult().isValid) {
                val carDetailFuelType = view.findViewById<CustomTextViewWithIndicator>(AppIds.ViewIds.txtDetailFuelType)
                // The !! relies on a valid validation result implying a non-null translation; the
                // gear type below relies on the same rule.
                carDetailFuelType.setPointerLabel(carItem.adData.carAdFuelTypeData.fuelTypeTranslation!!)
                carDetailFuelType.show()
            } else {
                val carDetailFuelType = view.findViewById<CustomTextViewWithIndicator>(AppIds.ViewIds.txtDetailFuelType)
                // Hiding is needed so a recycled row does not keep the previous car's fuel label.
                carDetailFuelType.hide()
            }

            if (carItem.adData.carAdGearTypeData.getValidationResult().isValid) {
                val carDetailGearType = view.findViewById<CustomTextViewWithIndicator>(AppIds.ViewIds.txtDetailGearType)
                carDetailGearType.setPointerLabel(carItem.adData.carAdGearTypeData.gearTypeTranslation!!)
                carDetailGearType.show()
            } else {
                val carDetailGearType = view.findViewById<CustomTextViewWithIndicator>(AppIds.ViewIds.txtDetailGearType)
                carDetailGearType.hide()
            }

            val carImage = view.findViewById<ImageView>(AppIds.ViewIds.ivCarThumbnailImage)
            carImage.loadImageWithDiskCache(carItem.adData.imageFullUrl, R.drawable.ic_car_image_placeholder)

            // The listener reads items at the current adapterPosition when tapped instead of
            // capturing carItem, so position and stock number reflect changes made after binding.
            view.setOnClickListener {
                val carSearchResultItem = items[adapterPosition] as SearchResultItem
                clickHandler(adapterPosition, carSearchResultItem.adData.stockNumber)
            }
        }

        /**
         * Passes the offer's minor-unit amount and its conversionMajor to the formatter, which
         * does the scaling.
         */
        private fun formatPrice(carAdData: CarAdData) = with(carAdData.offerPrice) {
            priceFormatter.formatScaledAmount(amountMinorUnits, conversionMajor)
        }

        private fun formatMileage(carAdData: CarAdData, distanceFormatter: DistanceFormatter): String {
            val mileageInUnit = carAdData.mileage.distance
            // The unit is lowercased with the default locale before it reaches the formatter.
            val unit = carAdData.mileage.unit.toLowerCase()
            return distanceFormatter.formatDistanceWithUnit(mileageInUnit, unit)
        }
    }

    class LoadingItemViewHolder(view: View) : BaseViewHolder(view)

    companion object {
        /**
         * Values returned by getItemViewType and switched on in onCreateViewHolder.
         */
        private const val VIEW_TYPE_CAR = 0
        private const val VIEW_TYPE_LOADING = 1
    }
}
