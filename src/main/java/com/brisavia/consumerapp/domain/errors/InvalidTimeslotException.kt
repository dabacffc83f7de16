/*
 * Timeslot error whose only content is the message the caller passes.
 */
package com.brisavia.consumerapp.domain.errors

class InvalidTimeslotException(message: String) : java.lang.Exception(message)
