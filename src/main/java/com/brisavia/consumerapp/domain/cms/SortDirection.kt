/*
 * Sort order for CMS requests, carried as the string ASC or DESC.
 */
package com.brisavia.consumerapp.domain.cms

sealed class SortDirection(val value: String) {
    class Ascending : SortDirection("ASC")
    class Descending : SortDirection("DESC")
}
