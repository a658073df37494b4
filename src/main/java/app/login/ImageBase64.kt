/*
 * Converts between images and Base64 text. Bitmaps are compressed to PNG before encoding, Base64
 * text is decoded back into a bitmap, and a file's raw bytes can be encoded directly. The three
 * functions are independent and share no state.
 */
package app.login

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.util.Base64

import java.io.ByteArrayOutputStream
import java.io.FileInputStream
import java.io.IOException

object ImageBase64 {
    // Bitmap转为base64
    fun encodeBitmapToBase64(bitmap: Bitmap, compressRate : Int) : String {
        // 将Bitmap压缩为PNG并放入ByteArrayOutputStream
        val outStream = ByteArrayOutputStream()
        // PNG is lossless, so Android ignores compressRate for this format.
        bitmap.compress(Bitmap.CompressFormat.PNG, compressRate, outStream)
        // 将ByteArrayOutputStream放入字节数组
        val bytes = outStream.toByteArray()

        return Base64.encodeToString(bytes, Base64.DEFAULT)
    }

    //base64转为Bitmap
    fun decodeBase64ToBitmap(base64:String) : Bitmap? {
        var bitmap : Bitmap?
        try {
            // Malformed Base64 throws here and ends as null through the catch; decodeByteArray
            // also returns null when the bytes are not a decodable image.
            val bytes = Base64.decode(base64, Base64.DEFAULT)
            bitmap = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
        }catch (e:Exception){
            e.printStackTrace()
            bitmap =  null
        }
        return bitmap

    }

    /**
     * 转换为base64
     * @param filePath 文件路径
     * @return 转换后的字符串
     */
    fun fileToBase64(filePath: String?): String? {
        var base64: String? = null
        var `in`: FileInputStream? = null
        // A null or empty path returns null without opening anything, and a read failure also
        // yields null because base64 stays unset.
        if (filePath == null || filePath.isEmpty()) {
            return null
        }
        try {
            `in` = FileInputStream(filePath)
            val bytes = ByteArray(`in`.available())
            `in`.read(bytes)
            base64 = Base64.encodeToString(bytes, Base64.DEFAULT)
        } catch (e: Exception) {
            e.printStackTrace()
        } finally {
            // The stream is closed whether or not reading succeeded, and a failing close is only
            // logged.
            if (`in` != null) {
                try {
                    `in`.close()
                } catch (e: IOException) {
                    e.printStackTrace()
                }
            }

        }
        return base64
    }
}
