/*
 * Subscription action carrying a string value, currently only confirmation.
 */
package com.brisavia.consumerapp.ui.home

sealed class SubscriptionAction(val value: String) {
    class ConfirmSubscription : SubscriptionAction("confirm-subscription")
}
