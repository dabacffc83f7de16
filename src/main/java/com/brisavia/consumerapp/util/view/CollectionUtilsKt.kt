/*
 * Null-tolerant collection comparisons: a null receiver never "does not contain" anything. Sorted
 * equality treats two nulls as equal and a single null as unequal.
 */
package com.brisavia.consumerapp.util.view

infix fun <T> Collection<T>?.doesNotContain(element : T) = this?.contains(element)?.not() ?: false

fun <T> Collection<T>?.equalSortedCollections(other : Collection<T>?, comparator: Comparator<T>): Boolean {
    return when {
        this == null && other == null -> true
        this != null && other == null -> false
        this == null && other != null -> false
        // Comparing sizes first skips sorting when the counts already differ.
        this?.size != other?.size -> false
        else -> this?.sortedWith(comparator) == other?.sortedWith(comparator)
    }
}

fun <T> Collection<T>?.notEqualSortedCollections(other : Collection<T>?, comparator: Comparator<T>) = !this.equalSortedCollections(other, comparator)
