/*
 * Saves bitmaps and videos to storage and the device gallery, and prepares camera photos for
 * display. Bitmaps go either to the album as PNG or to timestamped JPEG files under saveDirectory,
 * which createSaveFilePath and createFileName build. Videos are inserted into MediaStore with the
 * values from buildVideoContentValues, and copyFileToUri then fills the new entry.
 * cropBitmapToScreen combines getExifRotationMatrix with the screen's aspect ratio to produce a
 * bitmap for display. Save outcomes go to the callbacks passed in rather than to return values.
 */
package app.login

import android.content.ContentResolver
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.graphics.Matrix
import android.media.ExifInterface
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore

import com.blankj.utilcode.util.ToastUtils

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.OutputStream
import java.nio.file.Files
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

object ImageSaver {
    /**
     * Built once, when the object is first initialized, from the app's external files directory
     * with pic appended.
     */
    private var saveDirectory = "${com.blankj.utilcode.util.Utils.getApp()?.getExternalFilesDir(null)}/pic"
    fun saveBitmapPng(bitmap: Bitmap, success: (String) -> Unit, error: (String) -> Unit){
        // Only a status message reaches the callbacks, never the saved path.
        val  filePath = com.blankj.utilcode.util.ImageUtils.save2Album(bitmap, Bitmap.CompressFormat.PNG)
        if(filePath==null){
            error("保存失败")
        }else{
            success("保存成功")
        }
    }

    fun buildVideoContentValues(context: Context, videoFile: File, dateTaken: Long): ContentValues {
        val values = ContentValues()
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // RELATIVE_PATH is only set from Q on, placing the entry under DCIM followed by the
            // package name.
            values.put(MediaStore.Images.ImageColumns.RELATIVE_PATH, Environment.DIRECTORY_DCIM + File.separator + context.packageName)
        }
        values.put(MediaStore.Video.Media.TITLE, videoFile.name)
        values.put(MediaStore.Video.Media.DISPLAY_NAME, videoFile.name)
        values.put(MediaStore.Video.Media.MIME_TYPE, "video/mp4")
        values.put(MediaStore.Video.Media.DATE_TAKEN, dateTaken)
        // DATE_MODIFIED and DATE_ADDED are in seconds, DATE_TAKEN in milliseconds.
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, dateTaken / 1000)
        values.put(MediaStore.MediaColumns.DATE_ADDED, dateTaken / 1000)
        // Size is the file's length in bytes at the time the values are built.
        values.put(MediaStore.MediaColumns.SIZE, videoFile.length())
        return values
    }



    /**
     * Writes at quality 100 to a new timestamped file. If the file cannot be created, it shows a
     * toast and returns without calling either callback.
     */
    fun saveBitmapJpeg(bitmap: Bitmap, success: (String) -> Unit, error: (String) -> Unit){
        val fileFullPath = createSaveFilePath()

        if (!com.blankj.utilcode.util.FileUtils.createOrExistsFile(fileFullPath)) {
            ToastUtils.showShort("图片生成失败")
            return
        }
        try {
            FileOutputStream(fileFullPath).use {
                bitmap.compress(Bitmap.CompressFormat.JPEG, 100, it)
                it.flush()
            }
            // Unlike saveBitmapPng, success here receives the full file path.
            success(fileFullPath)
        } catch (e: IOException) {
            e.printStackTrace()
            error(e.message?:"")
        }
    }
    /**
     * saveBitmapPng runs on a new thread, so success and error are invoked from that thread and
     * not from the caller's.
     */
    fun saveBitmapAsync(bitmap: Bitmap, success: (String) -> Unit, error: (String) -> Unit){
        try {
            Thread {
                saveBitmapPng(bitmap, success, error)
            }.start()
        }catch(e: IOException){
            e.printStackTrace()
            error(e.message?:"")
        }
    }

    /**
     * Inserts a MediaStore row, copies the file's bytes into it, clears IS_PENDING on Q and later,
     * then broadcasts a scan request. Both the success and the failure outcomes are passed to
     * success, a failure as the exception message.
     */
    fun saveVideoToGallery(context: Context, videoFile: String, success: (String) -> Unit) {
        try {
            val contentResolver = context.contentResolver
            val tempFile = File(videoFile)
            val dateTaken = System.currentTimeMillis()
            val videoCollections: Uri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI
            val values = buildVideoContentValues(context,tempFile,dateTaken)
            // 保存视频到系统
            val videoUri = contentResolver.insert(videoCollections, values)
            // If insert returns null, this throws and the catch reports the exception message.
            videoUri!!.also {
                copyFileToUri(context, contentResolver, tempFile, it)
            }
            // The same ContentValues object is reused, and clearing it makes the update change
            // IS_PENDING only.
            values.clear()
            // IS_PENDING exists only from Q.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                values.put(MediaStore.Video.Media.IS_PENDING, 0)
                context.contentResolver.update(videoUri, values, null, null)
            }
            context.sendBroadcast(Intent(Intent.ACTION_MEDIA_SCANNER_SCAN_FILE, videoUri))
            success("保存成功")
        }catch (e: Exception){
            e.printStackTrace()
            success(e.message.toString())
        }
    }

    /**
     * Maps the EXIF orientation to a clockwise rotation of 90, 180 or 270. Any other value,
     * including flipped orientations and a missing tag (-1), gives no rotation. If the file cannot
     * be read, the identity matrix is returned and isMirror is not applied.
     */
    fun getExifRotationMatrix(imgPath: String, isMirror: Boolean): Matrix {
        val matrix = Matrix()
        var exif: ExifInterface? = null
        try {
            exif = ExifInterface(imgPath)
        } catch (e: IOException) {
            e.printStackTrace()
        }
        if (exif == null) {
            return matrix
        }
        val orientation = exif.getAttributeInt(ExifInterface.TAG_ORIENTATION, -1)
        val rotate = when (orientation) {
            ExifInterface.ORIENTATION_ROTATE_90 -> 90
            ExifInterface.ORIENTATION_ROTATE_180 -> 180
            ExifInterface.ORIENTATION_ROTATE_270 -> 270
            else -> 0
        }
        matrix.postRotate(rotate.toFloat())
        if (isMirror) {
            // The horizontal flip comes after the rotation in the matrix.
            matrix.postScale(-1F, 1F)
        }
        return matrix
    }

    /**
     * Throws if the resolver returns no output stream. Files.copy requires API 26.
     */
    @Throws(IOException::class)
    private fun copyFileToUri(context: Context, resolver: ContentResolver, file: File, uri: Uri) {
        // The file is copied into the inserted entry on every version.
        resolver.openOutputStream(uri)!!.use { outputStream: OutputStream ->
            Files.copy(file.toPath(), outputStream)
        }
    }

    /**
     * Every outcome is passed to success as a message, including a missing file and an exception.
     */
    fun saveImageToGallery(context: Context, filePath: String, success: (String) -> Unit){
        val file = File(filePath)
        if (!file.exists()) {
            success("照片文件不存在")
            return
        }
        try {
            // insertImage answers null when the gallery did not take the image.
            val uri = MediaStore.Images.Media.insertImage(
                    context.contentResolver, file.absolutePath, file.name, null
            )
            success(if (uri == null) "保存失败" else "保存成功")
        } catch (e: Exception) {
            e.printStackTrace()
            success(e.message.toString())
        }
    }

    /**
     * Creates the directory on demand before building the full path.
     */
    private fun createSaveFilePath(): String {
        val fileDir = File(saveDirectory)
        if (!fileDir.exists()) {
            fileDir.mkdirs()
        }
        return "$saveDirectory/${createFileName()}"
    }
    private fun createFileName(): String {
        // The timestamp has second precision, so two saves within the same second get the same
        // name and the later write replaces the earlier file.
        val sdf = SimpleDateFormat("yyyyMMddHHmmss", Locale.getDefault())
        val date = sdf.format(Date())
        return "img_${date}.jpg"
    }


    /**
     * A photo that is proportionally taller than the screen is cropped to the screen's
     * height-to-width ratio, keeping its full width and centring the crop vertically. Any other
     * photo keeps its full size. createBitmap applies the EXIF matrix, so the crop rectangle is
     * measured in the unrotated source's coordinates.
     */
    fun cropBitmapToScreen(context: Context, imgPath: String, isMirror: Boolean = false): Bitmap {
        // 读取图片
        val bitmap = BitmapFactory.decodeFile(imgPath)
        LogHelper.logError("width:${bitmap.width}--->height:${bitmap.height}")
        // 获取图片的旋转角度，有些系统把拍出来的照片变了方向保存
        val matrix = getExifRotationMatrix(imgPath, isMirror)
        val screenRatio = context.resources.displayMetrics.run { heightPixels * 1.0 / widthPixels }
        val realRatio = bitmap.height * 1.0 / bitmap.width
        val newWidth: Int
        val newHeight: Int

        // 调整图片的宽和高
        val newBitmap: Bitmap
        if (realRatio > screenRatio) {
            // 高的比例大，按宽缩放
            newWidth = bitmap.width
            // With a 2400x1080 screen (ratio about 2.222) and a 1000-wide, 3000-tall image (ratio
            // 3), newHeight is 2222.
            newHeight = (screenRatio * newWidth).toInt()
            val x = 0
            // shr 1 halves the leftover height, centring the crop: (3000 - 2222) / 2 gives y =
            // 389.
            val y = (bitmap.height - newHeight) shr 1
            newBitmap = Bitmap.createBitmap(
                bitmap, x, y, newWidth, newHeight, matrix, true
            )
        } else {
            // 反之，保留原图尺寸
            newHeight = bitmap.height
            newWidth = bitmap.width
            val x = 0
            val y = 0
            newBitmap = Bitmap.createBitmap(
                    bitmap, x, y, newWidth, newHeight, matrix, true
            )

        }

        return newBitmap
    }

}
