/*
 * Declares a single no-argument refresh() hook, with no return value, for classes to implement.
 */
package com.brisavia.consumerapp.util.refresh

interface Refreshable {
    fun refresh()
}
