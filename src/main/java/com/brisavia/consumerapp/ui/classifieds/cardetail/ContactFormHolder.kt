/*
 * Wraps a ContactFormPrefill in a single read-only property and adds no other behaviour.
 */
package com.brisavia.consumerapp.ui.classifieds.cardetail

import com.brisavia.consumerapp.ui.contactform.model.ContactFormPrefill

class ContactFormHolder(val contactFormOptions: ContactFormPrefill)
