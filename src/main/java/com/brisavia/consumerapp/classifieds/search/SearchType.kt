/*
 * Closed set of search modes that ClassifiedsSearchUseCase switches on.
 */
package com.brisavia.consumerapp.classifieds.search

sealed class SearchType

object SellerSearchType : SearchType()

object ProviderSearchType : SearchType()

object KeywordSearchType : SearchType()
