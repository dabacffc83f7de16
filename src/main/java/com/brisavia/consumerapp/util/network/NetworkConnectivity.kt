/*
 * Puts the check for an active network connection behind a single call.
 */
package com.brisavia.consumerapp.util.network

interface NetworkConnectivity {
    fun isConnected(): Boolean
}
