/*
 * Exposes the gear types as a top-level list, and keeps the provider types private to this file.
 */
package com.brisavia.consumerapp.ui.classifieds.carsearch.filter

import com.brisavia.consumerapp.domain.classifieds.search.GearType
import com.brisavia.consumerapp.domain.classifieds.search.ProviderType

val gearTypes: List<GearType> = GearType.listAll().toList()
private val providerTypes: List<ProviderType> = ProviderType.listAll()
