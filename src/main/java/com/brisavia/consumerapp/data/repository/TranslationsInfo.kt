/*
 * Pairs a project name with its optional last translations update time.
 */
package com.brisavia.consumerapp.data.repository

import java.util.Date

data class TranslationsInfo(
    val projectName: String,
    val lastUpdate: Date?
)
