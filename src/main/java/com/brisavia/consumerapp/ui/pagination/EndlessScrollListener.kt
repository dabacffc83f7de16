package com.brisavia.consumerapp.ui.pagination

import android.support.v7.widget.GridLayoutManager
import android.support.v7.widget.LinearLayoutManager
import android.support.v7.widget.RecyclerView
import android.support.v7.widget.StaggeredGridLayoutManager

/**
 * Scroll listener for LoadMore functionality. Calls onLoadMore with the next page once the last visible item
 * comes within the threshold of the end of the list. After setLoading(true) the next scroll event
 * calls onLoadMore with the current page again.
 * */
internal class EndlessScrollListener : RecyclerView.OnScrollListener {
    private val onLoadMore: (Int, Int, RecyclerView) -> Unit

    // The minimum amount of items to have below your current scroll position
// before loading more.
    private var visibleThreshold = 5

    // The current offset index of data you have loaded
    private var currentPage = 0

    // The total number of items in the dataset after the last load
    private var previousItemCount = 0

    // When set, the next scroll event requests the current page again.
    private var loading = false

    private var canLoadMore = true

    // Set once the last page has arrived; no further page is requested until resetState.
    private var lastPage = false

    // The starting page index
    private val firstPage = 0

    /**
     * Must be assigned before the first scroll event, or the lateinit access throws.
     */
    lateinit var layoutManager: RecyclerView.LayoutManager    // 创建实例变量
        // 使用 lateinit 修饰符修饰实例变量

    override fun onScrolled(view: RecyclerView, dx: Int, dy: Int) {
        val totalItemCount = layoutManager.itemCount;

        // A requested reload calls onLoadMore with the current page and resets the flag.
        if (loading) {
            onLoadMore.invoke(currentPage, totalItemCount, view);
            // After a reload, another request waits until the item count grows.
            canLoadMore = true
            loading = false
        }

        // Stays -1 for any other layout manager, so the threshold check below never fires.
        var lastVisibleItemPosition = -1
        if (layoutManager is StaggeredGridLayoutManager) {
            val lastVisibleItemPositions = (layoutManager as StaggeredGridLayoutManager).findLastVisibleItemPositions(null)
            lastVisibleItemPosition = findMaxPosition(lastVisibleItemPositions)
        } else if (layoutManager is GridLayoutManager) {
            lastVisibleItemPosition = (layoutManager as GridLayoutManager).findLastVisibleItemPosition()
        } else if (layoutManager is LinearLayoutManager) {
            lastVisibleItemPosition = (layoutManager as LinearLayoutManager).findLastVisibleItemPosition()
        }

        // A smaller count means the data was replaced, so paging restarts from firstPage.
        if (totalItemCount < previousItemCount) {
            currentPage = firstPage;
            previousItemCount = totalItemCount;
            // When the list is empty, the next items that arrive are recorded again.
            if (totalItemCount == 0) {
                canLoadMore = true;
            }
        }
        // Once new items have arrived, remember their count.
        if (canLoadMore && totalItemCount > previousItemCount) {
            // While canLoadMore is true, no further request fires until the count grows past
            // previousItemCount.
            canLoadMore = false
            previousItemCount = totalItemCount
        }

        // If we have breached the visibleThreshold, we execute onLoadMore to fetch the next page.
        if (!lastPage && !canLoadMore && lastVisibleItemPosition != -1 && lastVisibleItemPosition + visibleThreshold > totalItemCount) {
            // Incremented before the call, so the first request from firstPage 0 asks for page 1.
            currentPage++
            onLoadMore.invoke(currentPage, totalItemCount, view);
            canLoadMore = true;
        }
    }


    /**
     * A staggered grid gives one last position per span, and the furthest one counts. An empty
     * array gives 0.
     */
    private fun findMaxPosition(lastVisibleItemPositions: IntArray): Int {
        return lastVisibleItemPositions.maxOrNull() ?: 0
    }

    fun setLoading(loading: Boolean) {
        this.loading = loading
    }

    fun setLastPage(lastPage: Boolean) {
        this.lastPage = lastPage
    }

    fun setCurrentPage(currentPage: Int){
        this.currentPage = currentPage
    }

    /**
     * Leaves any pending reload flag untouched.
     */
    fun resetState() {
        this.currentPage = this.firstPage;
        this.previousItemCount = 0;
        this.canLoadMore = true;
        this.lastPage = false
    }

    constructor(onLoadMore: (Int, Int, RecyclerView) -> Unit) : super() {
        this.onLoadMore = onLoadMore
    }
}
