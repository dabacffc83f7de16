/*
 * The single result type for input that passed its check.
 */
package com.brisavia.consumerapp.domain.factory

object ValidType : ValidationType()
