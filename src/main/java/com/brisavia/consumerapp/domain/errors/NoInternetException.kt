/*
 * No-network error with a fixed, user-facing connection message.
 */
package com.brisavia.consumerapp.domain.errors

class NoInternetException : Exception("No network available, please check your WiFi or Data connection")
