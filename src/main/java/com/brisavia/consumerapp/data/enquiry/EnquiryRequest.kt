/*
 * Declares EnquiryRequest as an empty interface, so any class can implement it without adding
 * members.
 */
package com.brisavia.consumerapp.data.enquiry

interface EnquiryRequest
