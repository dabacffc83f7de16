/*
 * Reads a named asset into a String, reporting any IOException to the crash reporter and returning
 * an empty string instead of throwing.
 */
package com.brisavia.consumerapp.util

import android.content.Context
import com.brisavia.consumerapp.util.crashlytics.CrashReporter
import java.io.IOException
import java.nio.charset.Charset

class AssetReader(
  private val context: Context,
  private val crashlytics: CrashReporter
) {

  fun readAsset(assetName: String): String {
    return try {
      val inputStream = context.assets.open(assetName)
      val size = inputStream.available()
      val buffer = ByteArray(size)

      inputStream.read(buffer)

      inputStream.close()

      // The bytes are decoded with the platform default charset, not a fixed one.
      String(buffer, Charset.defaultCharset())
    } catch (exception: IOException) {
      crashlytics.recordException(IllegalStateException(exception.localizedMessage))
      ""
    }
  }
}
