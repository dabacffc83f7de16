/*
 * Creates the file when absent and returns the same File for chaining.
 */
package com.brisavia.consumerapp.util.view

import java.io.File

fun File.ensureExists(): File {
    if (!exists()) {
        createNewFile()
    }
    return this
}
