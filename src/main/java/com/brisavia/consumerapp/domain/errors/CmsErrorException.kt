/*
 * Reports a CMS Failure for a content type; the message is that type's value.
 */
package com.brisavia.consumerapp.domain.errors

import com.brisavia.consumerapp.data.Failure
import com.brisavia.consumerapp.domain.cms.ContentType

data class CmsErrorException(
    val cmsTemplate: ContentType,
    private val failure: Failure<*>
) : Exception(cmsTemplate.value)
