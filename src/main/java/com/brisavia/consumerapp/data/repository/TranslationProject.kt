/*
 * Lists translation projects; projectName keys the stored update records.
 */
package com.brisavia.consumerapp.data.repository

enum class TranslationProject(val projectName: String) {
    MOBILE("Consumer App")
}
