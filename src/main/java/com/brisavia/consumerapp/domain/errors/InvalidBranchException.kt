/*
 * Reports a rejected Branch, using the branch's toString as the message.
 */
package com.brisavia.consumerapp.domain.errors

import com.brisavia.consumerapp.domain.Branch

data class InvalidBranchException(
    private val payload: Branch
) : Exception(payload.toString())
