/*
 * Mutable flag holder; DebouncedClickListener flips ready to gate clicks.
 */
package com.brisavia.consumerapp.util

class Throttle(var ready: Boolean)
