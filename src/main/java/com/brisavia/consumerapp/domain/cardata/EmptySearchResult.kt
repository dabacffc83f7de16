/*
 * Data-free SearchResultBase case; as a plain class, separate instances never compare equal.
 */
package com.brisavia.consumerapp.domain.cardata

class EmptySearchResult : SearchResultBase()
