/*
 * Bundles a set of exceptions; the message joins their toString texts with commas, and equal
 * exceptions appear only once.
 */
package com.brisavia.consumerapp.domain.errors

class MultipleErrorException(val exceptions: Set<java.lang.Exception>) : java.lang.Exception("Multiple exceptions were thrown: ${exceptions.joinToString()}")
