/*
 * Saves a captured still and clip to the shared Pictures collection, either as one combined
 * motion-photo file or as a plain JPEG. saveLivePhoto is the entry point: it asks
 * isMotionPhotoSupported, which maps Build.BRAND to a brand and checks the API level.
 * saveMotionPhoto then puts an APP1 XMP segment from buildXmpSegment into the JPEG bytes after
 * their start marker, appends the MP4 bytes, and writeToGallery inserts the result through
 * MediaStore. Any failure on that path falls back to MediaSaver.saveJpegToGallery with the JPEG
 * alone. The cache-directory helpers and createTimestampName only build paths and names for
 * callers; nothing here writes to those files.
 */
package com.melvorio.overseas.utils

import android.content.ContentValues
import android.content.Context
import android.media.MediaScannerConnection
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.InputStream
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Live Photo生成助手
 * 
 * 兼容性说明：
 * - Xiaomi、Samsung：Android 10+ (API 29+) 保存为Motion Photo格式
 * - Google、Oppo、Vivo：Android 11+ (API 30+) 保存为Motion Photo格式
 * - 其他设备及更低版本：保存为静态图片
 */
object LivePhotoHelper {
    
    private const val TAG = "LivePhotoHelper"
    
    /**
     * Live Photo捕获结果
     */
    data class LivePhotoCaptureResult(
        val imageFile: File,
        val videoFile: File,
        val success: Boolean,
        val errorMessage: String? = null
    )
    
    /**
     * 设备品牌类型
     */
    enum class DeviceBrand {
        /**
         * Brand buckets returned by detectBrand; isMotionPhotoSupported maps each to a minimum API
         * level, and UNKNOWN never qualifies.
         */
        XIAOMI,     // 小米/Redmi
        SAMSUNG,    // 三星
        GOOGLE,     // Google Pixel
        OPPO,       // Oppo/OnePlus
        VIVO,       // Vivo
        UNKNOWN     // 其他
    }
    
    /**
     * 获取临时JPEG文件
     */
    fun getTempJpegFile(context: Context, fileName: String): File {
        val dir = getCaptureDir(context)
        // Only the path is built here, so the file may not exist yet; the caller creates and
        // deletes it.
        return File(dir, "$fileName.jpg")
    }
    
    /**
     * 获取临时视频文件
     */
    fun getTempVideoFile(context: Context, fileName: String): File {
        val dir = getCaptureDir(context)
        return File(dir, "$fileName.mp4")
    }
    
    /**
     * 获取Live Photo捕获目录
     */
    fun getCaptureDir(context: Context): File {
        // The directory is under the app's private cache, so no storage permission is needed and
        // the system may clear it.
        val dir = File(context.cacheDir, "live_photo_capture")
        if (!dir.exists()) {
            dir.mkdirs()
        }
        return dir
    }
    
    /**
     * 生成统一的时间戳文件名
     */
    fun createTimestampName(): String {
        // Resolution is one second, so two calls within the same second return the same
        // LIVE_yyyyMMdd_HHmmss name; a new formatter per call means no SimpleDateFormat state is
        // shared between threads.
        val dateFormat = SimpleDateFormat("yyyyMMdd_HHmmss", Locale.getDefault())
        return "LIVE_${dateFormat.format(Date())}"
    }
    
    /**
     * 检测设备品牌
     */
    fun detectBrand(): DeviceBrand {
        // Matching uses plain substring checks on the lowercased brand, tried top to bottom, so
        // the first branch that matches wins.
        val manufacturer = Build.BRAND.lowercase(Locale.ROOT)
        return when {
            manufacturer.contains("xiaomi") || manufacturer.contains("mi") || manufacturer.contains("redmi") -> DeviceBrand.XIAOMI
            manufacturer.contains("samsung") -> DeviceBrand.SAMSUNG
            manufacturer.contains("google") -> DeviceBrand.GOOGLE
            manufacturer.contains("oppo") || manufacturer.contains("oneplus") -> DeviceBrand.OPPO
            manufacturer.contains("vivo") -> DeviceBrand.VIVO
            else -> DeviceBrand.UNKNOWN
        }
    }
    
    /**
     * 检测设备是否支持Motion Photo
     */
    fun isMotionPhotoSupported(): Boolean {
        val brand = detectBrand()
        val apiLevel = Build.VERSION.SDK_INT
        
        // The when is exhaustive over DeviceBrand, so adding an enum value forces a decision here.
        return when (brand) {
            DeviceBrand.XIAOMI -> apiLevel >= Build.VERSION_CODES.Q    // Android 10+
            DeviceBrand.SAMSUNG -> apiLevel >= Build.VERSION_CODES.Q   // Android 10+
            DeviceBrand.GOOGLE -> apiLevel >= Build.VERSION_CODES.R    // Android 11+
            DeviceBrand.OPPO -> apiLevel >= Build.VERSION_CODES.R      // Android 11+
            DeviceBrand.VIVO -> apiLevel >= Build.VERSION_CODES.R      // Android 11+
            DeviceBrand.UNKNOWN -> false
        }
    }
    
    /**
     * 主要保存方法：保存Live Photo
     */
    fun saveLivePhoto(
        context: Context,
        jpegBytes: ByteArray,
        mp4Bytes: ByteArray,
        fileName: String = "LIVE_${System.currentTimeMillis()}"
    ): Boolean {
        // Returns true only when the combined motion photo was written; false covers both a saved
        // static fallback and a failed save.
        return try {
            when {
                isMotionPhotoSupported() -> {
                    // 支持Motion Photo的设备
                    val success = saveMotionPhoto(context, jpegBytes, mp4Bytes, fileName)
                    if (success) {
                        Log.d(TAG, "保存为Motion Photo成功")
                        true
                    } else {
                        // Motion Photo失败，降级为静态图
                        Log.w(TAG, "Motion Photo保存失败，降级为静态图")
                        // saveMotionPhoto catches its own exceptions and returns false, so this is
                        // the usual fallback; the outer catch sees only errors from brand
                        // detection or from saveStaticImage.
                        saveStaticImage(context, jpegBytes, fileName)
                        false
                    }
                }
                else -> {
                    // 不支持Motion Photo的设备，直接保存静态图
                    Log.d(TAG, "设备不支持Motion Photo，保存为静态图")
                    saveStaticImage(context, jpegBytes, fileName)
                    false // 标记为未保存为Live Photo
                }
            }
        } catch (e: Exception) {
            // Reached when saveStaticImage throws on either branch; the static save is then tried
            // once more, and a second failure is only logged.
            Log.e(TAG, "保存实况图异常", e)
            // 即使出错也要尝试保存静态图
            try {
                saveStaticImage(context, jpegBytes, fileName)
            } catch (e2: Exception) {
                Log.e(TAG, "降级保存也失败", e2)
            }
            false
        }
    }
    
    /**
     * 保存Motion Photo（根据品牌选择格式）
     */
    private fun saveMotionPhoto(context: Context, jpegBytes: ByteArray, mp4Bytes: ByteArray, fileName: String): Boolean {
        return try {
            // Every branch resolves to combineXiaomi, so the same byte layout is written for all
            // brands; the switch only chooses which wrapper is called.
            val motionPhotoBytes = when (detectBrand()) {
                DeviceBrand.XIAOMI -> combineXiaomi(jpegBytes, mp4Bytes)
                DeviceBrand.SAMSUNG -> combineSamsung(jpegBytes, mp4Bytes)
                DeviceBrand.GOOGLE -> combineGoogle(jpegBytes, mp4Bytes)
                else -> combineDefault(jpegBytes, mp4Bytes)
            }
            
            // true means writeToGallery returned without throwing; it throws when MediaStore
            // gives no Uri or no output stream.
            writeToGallery(context, motionPhotoBytes, "$fileName.jpg")
            true
        } catch (e: Exception) {
            Log.e(TAG, "创建Motion Photo失败", e)
            false
        }
    }
    
    /**
     * 保存静态图
     */
    private fun saveStaticImage(context: Context, jpegBytes: ByteArray, fileName: String) {
        // The stream wraps the in-memory array, and the display name gets the .jpg extension
        // appended.
        MediaSaver.saveJpegToGallery(
            context,
            ByteArrayInputStream(jpegBytes),
            "$fileName.jpg"
        )
    }
    
    /**
     * 通用MediaStore写入方法
     */
    private fun writeToGallery(context: Context, data: ByteArray, fileName: String) {
        val values = ContentValues().apply {
            put(MediaStore.Images.Media.DISPLAY_NAME, fileName)
            put(MediaStore.Images.Media.MIME_TYPE, "image/jpeg")
            // DATE_ADDED is in seconds, hence the millisecond clock divided by 1000.
            put(MediaStore.Images.Media.DATE_ADDED, System.currentTimeMillis() / 1000)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                // RELATIVE_PATH exists only from API 29, so below that it is not set.
                put(MediaStore.Images.Media.RELATIVE_PATH, Environment.DIRECTORY_PICTURES)
            }
        }
        
        val resolver = context.contentResolver
        val uri = resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values)
            ?: error("MediaStore insert returned no Uri")
        
        uri?.let {
            // If openOutputStream returns null, an exception is thrown before the scan runs.
            (resolver.openOutputStream(it) ?: error("No output stream for $it")).use { os ->
                os.write(data)
            }
            
            // 通知媒体扫描器
            MediaScannerConnection.scanFile(
                context, arrayOf(it.toString()), arrayOf("image/jpeg"), null
            )
        }
    }
    
    /**
     * 读取流数据
     */
    private fun readStream(stream: InputStream): ByteArray {
        // Reads the whole stream into memory and closes it, so the caller must not reuse the
        // stream.
        return stream.use { input ->
            ByteArrayOutputStream().use { output ->
                input.copyTo(output)
                output.toByteArray()
            }
        }
    }

    /**
     * 合并数据：Xiaomi/Redmi格式
     * 结构：JPEG + 简化Google XMP + MP4
     * 支持版本：Android 10+
     */
    private fun combineXiaomi(jpegBytes: ByteArray, mp4Bytes: ByteArray): ByteArray {
        // 构建XMP segment
        val xmp = buildXmpSegment(
            version = 1,
            timestampUs = 0,
            videoLength = mp4Bytes.size
        )
        
        // The segment follows the JPEG's two-byte start marker, where readers look for it, and the
        // MP4 begins at jpegBytes.size + xmp.size; for a 300000-byte JPEG and a 600-byte segment
        // the clip starts at offset 300600.
        return ByteArrayOutputStream().use { out ->
            out.write(jpegBytes, 0, 2)
            out.write(xmp)
            out.write(jpegBytes, 2, jpegBytes.size - 2)
            out.write(mp4Bytes)
            out.toByteArray()
        }
    }

    /**
     * 合并数据：默认格式（Xiaomi）
     */
    private fun combineDefault(jpegBytes: ByteArray, mp4Bytes: ByteArray): ByteArray {
        // Serves OPPO, VIVO and any other brand that reaches saveMotionPhoto.
        return combineXiaomi(jpegBytes, mp4Bytes)
    }

    /**
     * 合并数据：Google格式
     * 结构：JPEG + XMP + MP4
     * 支持版本：Android 11+
     */
    private fun combineGoogle(jpegBytes: ByteArray, mp4Bytes: ByteArray): ByteArray {
        // 使用Xiaomi格式
        return combineXiaomi(jpegBytes, mp4Bytes)
    }

    /**
     * 合并数据：Samsung格式
     * 结构：JPEG + XMP + MP4
     * 支持版本：Android 10+
     */
    private fun combineSamsung(jpegBytes: ByteArray, mp4Bytes: ByteArray): ByteArray {
        // 使用Xiaomi格式
        return combineXiaomi(jpegBytes, mp4Bytes)
    }
    
    /**
     * 构建简化版Google XMP数据
     * The container directory names the still (primary) and the MP4 appended after it, whose
     * length tells a reader where the clip begins.
     */
    private fun buildXmpSegment(version: Int, timestampUs: Long, videoLength: Int): ByteArray {
        // 简化的XMP格式
        val xmp = """
            <?xpacket begin="" id="W5M0MpCehiHzreSzNTczkc9d"?>
            <x:xmpmeta xmlns:x="adobe:ns:meta/" x:xmptk="Adobe XMP Core 5.6-c140 79.160451, 2017/05/06-01:08:21        ">
             <rdf:RDF xmlns:rdf="http://www.w3.org/1999/02/22-rdf-syntax-ns#">
              <rdf:Description rdf:about=""
                xmlns:GCamera="http://ns.google.com/photos/1.0/camera/"
                xmlns:Container="http://ns.google.com/photos/1.0/container/"
                xmlns:Item="http://ns.google.com/photos/1.0/container/item/"
               GCamera:MotionPhoto="1"
               GCamera:MotionPhotoVersion="$version"
               GCamera:MotionPhotoPresentationTimestampUs="$timestampUs">
               <Container:Directory>
                <rdf:Seq>
                 <rdf:li rdf:parseType="Resource">
                  <Container:Item Item:Mime="image/jpeg" Item:Semantic="Primary" Item:Length="0" Item:Padding="0"/>
                 </rdf:li>
                 <rdf:li rdf:parseType="Resource">
                  <Container:Item Item:Mime="video/mp4" Item:Semantic="MotionPhoto" Item:Length="$videoLength"/>
                 </rdf:li>
                </rdf:Seq>
               </Container:Directory>
              </rdf:Description>
             </rdf:RDF>
            </x:xmpmeta>
            <?xpacket end="w"?>
        """.trimIndent()

        // toByteArray encodes as UTF-8, so the length below counts encoded bytes, not characters.
        val xmpBytes = xmp.toByteArray()
        // The sum of the two length bytes, the 28-byte namespace identifier, its NUL terminator
        // and the XMP payload; a 500-byte packet gives 2 + 28 + 1 + 500 = 531.
        val app1Length = 2 + "http://ns.adobe.com/xap/1.0/".length + 1 + xmpBytes.size

        return ByteArrayOutputStream().use { out ->
            out.write(0xFF)
            out.write(0xE1)
            // Length is written big-endian in two bytes: 531 (0x0213) becomes 0x02 then 0x13.
            out.write((app1Length shr 8) and 0xFF)
            out.write(app1Length and 0xFF)
            out.write("http://ns.adobe.com/xap/1.0/".toByteArray())
            // The NUL byte ends the namespace identifier before the XMP packet starts.
            out.write(0)
            out.write(xmpBytes)
            out.toByteArray()
        }
    }
}
