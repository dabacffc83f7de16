/*
 * Plain Throwable, not an Exception, so a catch on Exception will not catch it.
 */
package com.brisavia.consumerapp.domain.errors

class MessageThrowable(message: String) : Throwable(message)
