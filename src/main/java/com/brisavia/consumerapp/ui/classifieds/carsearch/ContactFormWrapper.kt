/*
 * Wraps a ContactFormPrefill in a class that exposes it as a read-only property.
 */
package com.brisavia.consumerapp.ui.classifieds.carsearch

import com.brisavia.consumerapp.ui.contactform.model.ContactFormPrefill

class ContactFormWrapper(val contactFormOptions: ContactFormPrefill)
