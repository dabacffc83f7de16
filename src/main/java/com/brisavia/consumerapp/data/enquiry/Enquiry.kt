/*
 * Declares Enquiry as a sealed type with no members, so a when over its subclasses can be
 * exhaustive.
 */
package com.brisavia.consumerapp.data.enquiry

sealed class Enquiry
