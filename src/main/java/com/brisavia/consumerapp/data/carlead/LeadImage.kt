/*
 * Holds a key, a value and an image URL; it is a plain class, so equality is by reference.
 */
package com.brisavia.consumerapp.data.carlead

class LeadImage(val key: String, val value: String, val imageUrl: String) {
}
