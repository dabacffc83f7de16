/*
 * Wraps a single string value exposed as carHash.
 */
package com.brisavia.consumerapp.domain.booking

class CarHash(val carHash: String)
