package app.soundboard.android.core.presentation.utils

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.Uri
import java.io.File

/**
 * Writes a raw sound to a file in the cache dir (which the FileProvider serves) and shares it.
 */
object ShareHelper {
    fun writeTempAudio(context: Context, resourceId: Int, fileName: String) {
        context.resources.openRawResource(resourceId).use { input ->
            getTempFile(context, fileName).outputStream().use { input.copyTo(it) }
        }
    }

    fun getTempFile(context: Context, fileName: String) = File(context.cacheDir, fileName)

    fun shareUri(uri: Uri, activity: Activity, safeToRemove: Boolean) {
        val share = Intent(Intent.ACTION_SEND)
            .setType("audio/*")
            .putExtra(Intent.EXTRA_STREAM, uri)
            .addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        activity.startActivity(Intent.createChooser(share, null))
    }
}
