/*
 * Builds a fresh path for each capture under a camera subfolder, creating the folder if needed.
 */
package photo

import com.blankj.utilcode.util.Utils
import java.io.File

/**
 * File paths for camera captures: the app's files dir, one timestamped .jpg per capture.
 */
object PhotoFiles {
    fun newFilePath(): String {
        val app = Utils.getApp()
        // Uses internal files when getExternalFilesDir returns null, for example when external
        // storage is unavailable.
        val dir = File(app.getExternalFilesDir(null) ?: app.filesDir, "camera")
        dir.mkdirs()
        // Two captures in the same millisecond would get the same path.
        return File(dir, "IMG_${System.currentTimeMillis()}.jpg").absolutePath
    }
}
