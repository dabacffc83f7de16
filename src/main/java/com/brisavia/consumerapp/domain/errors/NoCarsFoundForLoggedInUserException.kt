/*
 * No-cars error for a user; a null manufacturer or phone number shows as null in the message.
 */
package com.brisavia.consumerapp.domain.errors

class NoCarsFoundForLoggedInUserException(
    email: String,
    manufacturer: String?,
    phoneNumber: String?
) : Exception(
    "User email $email for The manufacturer $manufacturer and phone number $phoneNumber hasn't got any cars from backend"
)
