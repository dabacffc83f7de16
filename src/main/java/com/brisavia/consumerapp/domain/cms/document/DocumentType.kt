/*
 * Tells appointment documents apart from handover documents in a DocumentItem.
 */
package com.brisavia.consumerapp.domain.cms.document

enum class DocumentType {
    Appointment,
    Handover
}
