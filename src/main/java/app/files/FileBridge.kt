package app.files

import android.content.ActivityNotFoundException
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import android.util.Log
import android.webkit.MimeTypeMap
import androidx.core.content.FileProvider
import com.meow.batch.MainActivity
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import app.referrer.ReferrerTracker
import java.io.ByteArrayOutputStream
import java.io.File
import java.io.IOException
import java.io.OutputStream

/**
 * MethodChannel handler: saving files to Downloads (mode 0), file operations on saved files
 * (mode 1) and FFmpeg library status (any other mode).
 */
class FileBridge(
    val activity: MainActivity,
    val mode: Int,   // 0 = saveFile, 1 = file ops, other = ffmpeg status
) : MethodChannel.MethodCallHandler

{
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        when (mode) {
            0 -> {
                val context: Context =activity
                // Only "saveFile" is served in this mode. Missing arguments fall back to the name
                // "file" and an empty byte array, so a call without bytes still creates an empty
                // file.
                if (call.method != "saveFile") { result.notImplemented(); return }
                val file = call.argument<String>("name") ?: "file"
                val bytes = call.argument<ByteArray>("bytes") ?: ByteArray(0)
                val subdir = call.argument<String>("subdir")
                val mime = run {
                    val dot = file.lastIndexOf('.')
                    // Extension is everything after the last dot, so "a.tar.gz" looks up "gz". A
                    // name with no dot, only a leading dot, or a trailing dot falls back to
                    // application/octet-stream.
                    if (dot <= 0 || dot == file.length - 1) "application/octet-stream"
                    else MimeTypeMap.getSingleton()
                        .getMimeTypeFromExtension(file.substring(dot + 1).lowercase())
                        ?: "application/octet-stream"
                }

                try {
                    // From Android 10 the file goes through the Downloads collection and the
                    // answer is a content URI. Older versions write straight to the public folder
                    // and answer with the absolute path.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        val values = ContentValues().apply {
                            put(MediaStore.MediaColumns.DISPLAY_NAME, file)
                            put(MediaStore.MediaColumns.MIME_TYPE, mime)
                            // With no subdir, RELATIVE_PATH is left unset and the collection's
                            // default folder is used.
                            if (!subdir.isNullOrEmpty()) {
                                put(MediaStore.MediaColumns.RELATIVE_PATH, "${Environment.DIRECTORY_DOWNLOADS}/$subdir")
                            }
                        }
                        val uri = context.contentResolver
                            .insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI, values)
                        if (uri == null) {
                            Log.e("AppFileSaver", "MediaStore insert returned null for $file")
                            result.error("save_failed", "创建下载文件失败，请稍后重试", null); return
                        }
                        // The row already exists at this point, so every later failure has to
                        // delete it again to leave no empty entry behind.
                        val os: OutputStream? = context.contentResolver.openOutputStream(uri)
                        if (os == null) {
                            Log.e("AppFileSaver", "openOutputStream returned null for $uri")
                            context.contentResolver.delete(uri, null, null)
                            result.error("save_failed", "系统存储拒绝了写入，请稍后重试", null); return
                        }
                        // A failed write removes the inserted row, as above, before the IOException
                        // is answered below.
                        try { os.use { it.write(bytes); it.flush() } }
                        catch (e: IOException) { context.contentResolver.delete(uri, null, null); throw e }
                        Log.i("AppFileSaver", "saved ${bytes.size} bytes to $uri")
                        result.success(uri.toString())
                    } else {
                        var dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
                        // A subdir with slashes gives nested folders, which mkdirs creates in one
                        // step.
                        if (!subdir.isNullOrEmpty()) dir = java.io.File(dir, subdir)
                        if (!dir.exists() && !dir.mkdirs()) {
                            result.error("save_failed", "无法访问下载目录，请检查存储权限", null); return
                        }
                        val target = java.io.File(dir, file)
                        // An existing file of the same name is truncated and overwritten.
                        target.outputStream().use { it.write(bytes) }
                        Log.i("AppFileSaver", "saved ${bytes.size} bytes to ${target.absolutePath}")
                        result.success(target.absolutePath)
                    }
                } catch (e: SecurityException) {
                    Log.e("AppFileSaver", "no permission for $file", e)
                    result.error("save_failed", "缺少存储权限，请在系统设置中授予", null)
                } catch (e: IOException) {
                    Log.e("AppFileSaver", "write failed for $file", e)
                    result.error("save_failed", "写入文件失败：${e.message}", null)
                }
            }
            1 -> handleFileCall(call, result)
            else -> {
                val context: Context =activity
                // Every branch but the last yields a value, so null means only an unknown method
                // name.
                val reply = when (call.method) {
                    "ensureLoaded" -> FfmpegLoader.ensureLoaded(context)
                    "getStatus" -> if (FfmpegLoader.isLoaded) "loaded" else "libsMissing"
                    "getFreeSpace" -> {
                        // parentFile of File(filesDir, "ffmpeg") is filesDir itself, so this
                        // reports the usable bytes on the volume holding the app's files
                        // directory.
                        val ffmpegDir = java.io.File(activity.filesDir, "ffmpeg").parentFile
                        ffmpegDir?.usableSpace ?: -1L
                    }
                    else -> null
                }
                if (reply != null) result.success(reply) else result.notImplemented()
            }
        }
    }




    // ── file ops ───────────────────────────────────────────────────────────

    private fun handleFileCall(call: MethodCall, result: MethodChannel.Result) {
        // A fresh helper is built for each call. It turns strings into URIs and reads names, types
        // and file info.
        val helper = ReferrerTracker(activity)
        val ctx=activity
        val cr = ctx.contentResolver
        // The type that the resolver gives, or null where it has none or refuses the lookup.
        fun typeOf(uri: Uri) = try { cr.getType(uri) } catch (_: SecurityException) { null }

        when (call.method) {
            "listHistory" -> {
                // A missing or non-string argument lists the top Downloads folder.
                val subfolder = call.arguments as? String ?: ""
                val entries = mutableListOf<Map<String, Any?>>()

                try {
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q) {
                        // Android 9 及以下：直接扫描下载目录
                        // （saveFile 在此版本写到 Environment.DIRECTORY_DOWNLOADS）。
                        val baseDir = Environment.getExternalStoragePublicDirectory(
                            Environment.DIRECTORY_DOWNLOADS
                        )
                        // A subfolder that does not exist makes listFiles return null, which gives
                        // an empty list. Only direct children that are regular files are listed,
                        // with no descent into folders.
                        val targetDir = if (subfolder.isEmpty()) baseDir
                            else java.io.File(baseDir, subfolder)
                        targetDir.listFiles()?.forEach { f ->
                            if (!f.isFile) return@forEach
                            entries.add(mapOf(
                                "fileName" to f.name,
                                "uri" to f.absolutePath,
                                "sizeBytes" to f.length(),
                                "savedAt" to f.lastModified(),
                            ))
                        }
                    } else {
                        // Android 10+：按 owner_package_name 只查询本应用写入的下载文件。
                        val collection = MediaStore.Downloads.EXTERNAL_CONTENT_URI
                        val projection = arrayOf(
                            MediaStore.Downloads._ID,
                            MediaStore.Downloads.DISPLAY_NAME,
                            MediaStore.Downloads.SIZE,
                            MediaStore.Downloads.DATE_MODIFIED,
                        )
                        // Only rows this package inserted are listed. Files saved by other apps in
                        // Downloads are excluded. A subfolder keeps to the folder that saveFile's
                        // RELATIVE_PATH gave, which MediaStore stores with a trailing slash.
                        val sel = "${MediaStore.Downloads.OWNER_PACKAGE_NAME} = ?" +
                            if (subfolder.isEmpty()) "" else " AND ${MediaStore.MediaColumns.RELATIVE_PATH} = ?"
                        val selArgs = if (subfolder.isEmpty()) arrayOf(ctx.packageName)
                            else arrayOf(ctx.packageName, "${Environment.DIRECTORY_DOWNLOADS}/$subfolder/")

                        // No sort order is given, so rows come in the provider's default order. A
                        // null cursor leaves the list empty.
                        cr.query(collection, projection, sel, selArgs, null)?.use { cursor ->
                            val idCol = cursor.getColumnIndex(MediaStore.Downloads._ID)
                            val nameCol = cursor.getColumnIndex(MediaStore.Downloads.DISPLAY_NAME)
                            val sizeCol = cursor.getColumnIndex(MediaStore.Downloads.SIZE)
                            val dateCol = cursor.getColumnIndex(MediaStore.Downloads.DATE_MODIFIED)

                            while (cursor.moveToNext()) {
                                val id = cursor.getLong(idCol)
                                val name = cursor.getString(nameCol) ?: ""
                                // A column the provider lacks has index -1, so size and date fall
                                // back to 0.
                                val size = if (sizeCol >= 0) cursor.getLong(sizeCol) else 0L
                                val dateSec = if (dateCol >= 0) cursor.getLong(dateCol) else 0L

                                // The URI is built from the row id, in the same form that saveFile
                                // answers with. DATE_MODIFIED is in seconds, so 5 becomes 5000 ms,
                                // the unit of lastModified in the older branch.
                                entries.add(mapOf(
                                    "fileName" to name,
                                    "uri" to "content://media/external/downloads/$id",
                                    "sizeBytes" to size,
                                    "savedAt" to dateSec * 1000,
                                ))
                            }
                        }
                    }
                    // Every failure below also answers with an empty list, so Dart cannot tell a
                    // failed query from an empty folder.
                    result.success(entries)
                } catch (e: SecurityException) {
                    // 查询权限被拒时返回空列表
                    result.success(emptyList<Any>())
                } catch (e: Exception) {
                    // 查询异常降级为空列表
                    result.success(emptyList<Any>())
                }
            }

            "openFile" -> {
                // The argument is the URI or path string that listHistory or saveFile gave.
                val uriStr = call.arguments as String
                try {
                    val fileUri = helper.toUri(uriStr)
                    // 优先用 ContentResolver 给出的 MIME，取不到时按文件名推断。
                    val mime = typeOf(fileUri)
                        ?: ReferrerTracker.getMimeType(helper.getDisplayName(uriStr))
                    val intent = Intent(Intent.ACTION_VIEW).apply {
                        setDataAndType(fileUri, mime ?: "*/*")
                        // The read grant lets the viewing app open a content URI it holds no
                        // permission for.
                        addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                    }
                    // The Activity starts the viewer, so no new-task flag is needed.
                    ctx.startActivity(intent)
                    result.success(null)
                } catch (_: ActivityNotFoundException) {
                    val name = helper.getDisplayName(uriStr)
                    result.error("no_app", "未找到可打开「$name」的应用", null)
                } catch (_: SecurityException) {
                    result.error("open_failed", "系统拒绝了打开请求，请稍后重试", null)
                }
            }

            "deleteFiles" -> {
                // The result holds only the inputs that are gone afterwards, in input order, so
                // Dart can drop just those from its list.
                val uris = ReferrerTracker.stringArguments(call)
                val deletedUris = mutableListOf<String>()
                val contentResolver = cr
                for (uri in uris) {
                    try {
                        if (uri.startsWith("content://")) {
                            // MediaStore URI — delete via ContentResolver; also counts as deleted if already gone
                            val deleted = contentResolver.delete(Uri.parse(uri), null, null)
                            // A delete count of 0 still counts as success when the file info no
                            // longer reports it as existing, for example when it was removed
                            // earlier.
                            if (deleted > 0 || (helper.getFileInfo(uri)["exists"] as? Boolean) != true) {
                                deletedUris.add(uri)
                            }
                        } else {
                            // File path — delete via File API
                            val file = File(uri)
                            // A path that is already missing counts as deleted.
                            if (!file.exists() || file.delete()) {
                                deletedUris.add(uri)
                            }
                        }
                    } catch (_: SecurityException) {
                        // Cannot delete — do not add to list
                    }
                }
                result.success(deletedUris)
            }

            "shareFiles" -> {
                val uris = ReferrerTracker.stringArguments(call)
                // An empty list answers success without showing the chooser.
                if (uris.isEmpty()) {
                    result.success(null); return
                }
                try {
                    // Every entry, path or URI, goes through the same conversion, since the share
                    // intent carries URIs.
                    val shareUris = uris.map { helper.toUri(it) }
                    val action = if (shareUris.size == 1) Intent.ACTION_SEND
                                 else Intent.ACTION_SEND_MULTIPLE
                    val intent = Intent(action)
                    // 让接收方可以读取分享的 content:// URI
                    intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)

                    // 用首个能解析出类型的 URI 推断 MIME（跳过 SecurityException），
                    // 否则按首个文件名推断
                    val firstMime = run {
                        // This asks the resolver for each URI in turn until one has a type, and
                        // then asks again for that URI's type.
                        val typedUri = shareUris.firstOrNull { u ->
                            typeOf(u) != null
                        }
                        val rawMime = typedUri?.let { typeOf(it) }
                            ?: ReferrerTracker.getMimeType(helper.getDisplayName(uris.first()))
                        rawMime ?: "*/*"
                    }
                    // Files of different types are shared as */*, so no receiver takes them all as
                    // the first one's type.
                    intent.type = if (shareUris.size > 1 && shareUris.any { typeOf(it) != firstMime }) "*/*" else firstMime

                    // ACTION_SEND takes a single Uri extra, while ACTION_SEND_MULTIPLE needs an
                    // ArrayList of them.
                    if (shareUris.size == 1) {
                        intent.putExtra(Intent.EXTRA_STREAM, shareUris.first())
                    } else {
                        intent.putParcelableArrayListExtra(
                            Intent.EXTRA_STREAM, ArrayList(shareUris))
                    }

                    // The chooser shows the list of apps each time, even when the user has set a
                    // default.
                    val chooser = Intent.createChooser(intent, "分享文件")
                    ctx.startActivity(chooser)
                    result.success(null)
                } catch (_: ActivityNotFoundException) {
                    result.error("no_app", "未找到可分享的应用", null)
                }
            }

            "getThumbnail" -> {
                val uriStr = call.argument<String>("uri") ?: ""
                // maxSize is the target length of the longer side in pixels. A value of 0 makes
                // the division below throw ArithmeticException, which the catch answers with null.
                val maxSize = call.argument<Int>("maxSize") ?: 128

                val contentResolver = cr

                try {
                    val uri = if (uriStr.startsWith("content://")) {
                        Uri.parse(uriStr)
                    } else {
                        // A path is turned into a content URI through the app's FileProvider. A
                        // file outside its configured paths throws and leads to a null reply.
                        FileProvider.getUriForFile(activity,
                            "${activity.packageName}.fileprovider", File(uriStr))
                    }

                    // 先只读取图片尺寸，据此计算采样率，再重新打开流解码缩略图
                    val stream = contentResolver.openInputStream(uri)
                    // A null stream, an undecodable image and any exception all give null rather
                    // than an error, so Dart treats them all as no thumbnail.
                    if (stream == null) { result.success(null); return }

                    stream.use { input ->
                        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
                        BitmapFactory.decodeStream(input, null, bounds)
                        // For example, 4000x3000 with maxSize 128 gives 4000/128 = 31.
                        // BitmapFactory rounds this down to the power of two 16, so the result is
                        // about 250x187. An image smaller than maxSize gets 1. When the bounds
                        // could not be read, outWidth is -1 and the factor is also 1.
                        val scaleFactor = maxOf(1, maxOf(bounds.outWidth, bounds.outHeight) / maxSize)

                        val opts = BitmapFactory.Options().apply {
                            this.inSampleSize = scaleFactor
                            inPreferredConfig = Bitmap.Config.RGB_565 // 缩略图不需要全色彩
                        }

                        // The first stream was used up by the bounds pass, so a second one is
                        // opened for the real decode.
                        contentResolver.openInputStream(uri)?.use { decodeInput ->
                            val bitmap = BitmapFactory.decodeStream(decodeInput, null, opts)
                            // This return leaves handleFileCall. Since use is inline, both streams
                            // are still closed first.
                            if (bitmap == null) { result.success(null); return }

                            val bos = ByteArrayOutputStream()
                            // PNG is lossless, so the quality 100 has no effect. Recycling right
                            // after compress frees the pixel memory before the bytes are sent.
                            bitmap.compress(Bitmap.CompressFormat.PNG, 100, bos)
                            bitmap.recycle()
                            result.success(bos.toByteArray())
                        } ?: result.success(null)
                    }
                } catch (_: Exception) {
                    result.success(null)
                }
            }

            "statFiles" -> {
                val uris = ReferrerTracker.stringArguments(call)
                // One map per input, in input order. Content URIs take their map from the helper,
                // and paths get a map built here with the same keys.
                val results = uris.map { uriStr ->
                    if (uriStr.startsWith("content://")) {
                        helper.getFileInfo(uriStr)
                    } else {
                        val file = File(uriStr)
                        mapOf(
                            "uri" to uriStr,
                            "exists" to file.exists(),
                            "sizeBytes" to if (file.exists()) file.length() else null,
                            "displayName" to file.name,
                        )
                    }
                }
                result.success(results)
            }

            "renameFile" -> {
                val uriStr = call.argument<String>("uri") ?: ""
                val newName = call.argument<String>("newName") ?: ""
                // A missing argument becomes the empty string, so this check covers null too.
                if (uriStr.isEmpty() || newName.isEmpty()) {
                    result.error("rename_failed", "参数不完整", null); return
                }
                try {
                    if (uriStr.startsWith("content://")) {
                        // MediaStore URI：用 ContentValues 更新 DISPLAY_NAME
                        val values = android.content.ContentValues().apply {
                            put(MediaStore.MediaColumns.DISPLAY_NAME, newName)
                        }
                        val updated = cr.update(Uri.parse(uriStr), values, null, null)
                        // The name is read back after the update because the provider may store a
                        // different name than asked. newName is the fallback when none can be
                        // read.
                        if (updated > 0) result.success(helper.getFileInfo(uriStr)["displayName"] ?: newName)
                        else result.error("rename_failed", "重命名失败，请稍后重试", null)
                    } else {
                        // File path
                        val file = File(uriStr)
                        // The file stays in its folder and only its last name part changes. The
                        // reply is that name, so a stored old path no longer names the file.
                        val newFile = File(file.parentFile, newName)
                        // A missing file or a failed rename, such as when the target name is taken
                        // on some filesystems, gives the generic error.
                        if (file.exists() && file.renameTo(newFile)) {
                            result.success(newName)
                        } else {
                            result.error("rename_failed", "重命名失败，请稍后重试", null)
                        }
                    }
                } catch (_: SecurityException) {
                    result.error("rename_failed", "系统拒绝了重命名请求", null)
                } catch (_: Exception) {
                    result.error("rename_failed", "重命名失败，请稍后重试", null)
                }
            }

            else -> result.notImplemented()
        }
    }

}
