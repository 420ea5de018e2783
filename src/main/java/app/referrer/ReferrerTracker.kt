/*
 * Implements many unrelated interfaces in one class; each instance's behaviour depends on which
 * constructor filled `kind` and `target`. Every override casts `target` to the type it expects, so
 * calling a method meant for another kind throws ClassCastException. The companion holds a
 * singleton and the application context, which `getInstance` sets and which the flag and event
 * code read. It also offers helpers that query content providers into JSONObject results, validate
 * attribute maps and map file names to MIME types. `trackEvent` validates an event, fills a
 * JSONObject, refreshes the per-key flags in `target` from the `track_list` value, and hands the
 * event to `N0.e_2.f`.
 */
package app.referrer

import E0.O0_2
import E0.U0_2

import M.a0_2
import M.k0_2
import M.l0_2

import O0.f_2

import S.g_2

import X1.r_2

import Y1.k_2

import android.content.ClipData
import android.content.ClipDescription
import android.content.Context
import android.database.Cursor
import android.graphics.Bitmap
import android.graphics.ImageDecoder
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.text.TextUtils
import android.util.Log
import android.util.SparseIntArray
import android.view.ContentInfo
import android.view.MenuItem
import android.view.View
import android.view.Window
import android.view.accessibility.AccessibilityEvent
import android.webkit.MimeTypeMap
import android.widget.TextView

import androidx.appcompat.widget.Toolbar
import androidx.core.content.FileProvider

import c0.N
import c0.u_2
import c0.v_2

import com.meow.batch.MainActivity

import io.flutter.plugin.common.BasicMessageChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.MethodChannel
import io.flutter.plugin.common.StandardMethodCodec

import i.L_2

import io.flutter.embedding.engine.dart.DartMessenger
import io.flutter.embedding.engine.systemchannels.MouseCursorChannel

import java.io.File
import java.io.IOException
import java.nio.ByteBuffer
import java.util.Arrays
import java.util.Locale
import java.util.concurrent.atomic.AtomicBoolean
import java.util.concurrent.atomic.AtomicInteger

import kotlin.coroutines.Continuation
import kotlin.coroutines.coroutineContext
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

import m.G_2
import m.l_2
import m.n_2
import m.z_2

import n.c0_2
import n.j

import org.json.JSONArray
import org.json.JSONException
import org.json.JSONObject


/**
 * 渠道来源查询（iReferrer）、自定义事件上报，以及若干由 kind 区分的回调实现。
 */
class ReferrerTracker : G.f_2, Flow<Any?>, N, l_2, o1.a_2, io.flutter.plugin.editing.a_2, BinaryMessenger, z_2, c0_2,
    BasicMessageChannel.MessageHandler<Any?>,
    MethodChannel.MethodCallHandler {

    /**
     * State and helpers shared by every instance.
     */
    companion object {
        /**
         * Singleton slot; only `getInstance` assigns it.
         */
        @JvmField
        var instance: ReferrerTracker? = null

        /**
         * Application context published by `getInstance`; read by `saveFlags`, `syncTrackList` and
         * `trackEvent`. It stays null until `getInstance` runs with a context whose application
         * context is non-null.
         */
        @JvmField
        var appContext: Context? = null

        /**
         * 根据品牌和制造商判断设备是否属于指定厂商
         *
         * @param brand 目标品牌名称（可变参数，支持多个）
         * @return 如果当前设备的品牌或制造商与任一输入参数匹配则返回 true，否则返回 false
         */
        @JvmStatic
        fun matchesBrand(vararg brand: String): Boolean {
            val deviceBrand = Build.BRAND                // 获取设备品牌（商标）
            val deviceManufacturer = Build.MANUFACTURER  // 获取设备制造商
            // 遍历传入的品牌列表，与设备品牌或制造商进行不区分大小写的比较
            for (b in brand) {
                // An empty argument list skips the loop and returns false. Example:
                // matchesBrand("xiaomi", "redmi") on a device whose Build.BRAND is "Redmi" returns
                // true because the comparison ignores case.
                if (b.equals(deviceBrand, ignoreCase = true) ||
                    b.equals(deviceManufacturer, ignoreCase = true)
                ) {
                    // 只要品牌或制造商匹配，直接返回 true，无需继续循环
                    return true
                }
            }
            // 所有品牌/制造商均不匹配，返回 false
            return false
        }

        /**
         * Synchronized on the companion, so concurrent first calls create exactly one tracker.
         * Later calls ignore their context and return the stored instance. The tracker is built
         * with kind 0, and its target is an `f_2` holding the application context in `a_3`.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(context: Context): ReferrerTracker {
            if (instance == null) {
                // Checked for null because the platform getter may return null; in that case
                // `appContext` keeps its previous value.
                val applicationContext = context.applicationContext
                val tracker = ReferrerTracker(0, false)
                val holder = f_2()
                if (applicationContext != null) {
                    holder.a_3 = applicationContext.applicationContext
                    appContext = holder.a_3
                }
                tracker.target = holder
                instance = tracker
            }
            return instance!!
        }

        /**
         * 判断设备中是否存在指定的 ContentProvider
         *
         * @param authority 要查询的 ContentProvider 的 authority
         * @return 如果成功找到 ContentProvider 返回 true，否则返回 false
         */
        @JvmStatic
        fun isProviderPresent(context: Context, authority: String?): Boolean {
            // Resolves the authority with flags 0. Any Throwable from the lookup is swallowed and
            // treated as "not present".
            try {
                // 尝试获取指定 authority 的 ContentProvider 信息
                val info = context.packageManager.resolveContentProvider(authority, 0)
                if (info != null) {
                    H0.d_2.m("MobclickRT", "[iReferrer] pi: ${info.packageName}/${info.name}")
                    return true
                }
            } catch (th: Throwable) {
            }
            // Both outcomes pass a message tagged "MobclickRT" to `H0.d_2.m`.
            H0.d_2.m("MobclickRT", "[iReferrer] pi: null")
            return false
        }

        /**
         * 校验自定义事件的属性表
         *
         * @param params 属性表，key 为字符串
         * @return 属性表为空或含非法项时返回 false，否则返回 true
         */
        @JvmStatic
        fun checkAttributes(params: Map<*, *>): Boolean {
            // Keys and string values are trimmed of characters up to and including space, then
            // measured in encoded bytes (UTF-8 on Android). Example: a key of 43 CJK characters is
            // 129 bytes and fails the 1..128 range.
            try {
                if (params.isEmpty()) return false                          // 空 map 不允许
                for ((rawKey, value) in params) {
                    val key = rawKey as String?
                    // 校验 key：长度在 1~128 字节之间
                    val keyValid = key != null && try {
                        key.trim { it <= ' ' }.toByteArray().size in 1..128 // 将 String 转为字节数组并检查长度
                    } catch (ex: Exception) {
                        false                                              // 转换失败视为不合法
                    }
                    if (!keyValid) return false                             // key 不合法直接返回 false

                    // 校验 value：不能为 null
                    if (value == null) return false

                    // 如果 value 是字符串，再根据特殊 key 进行长度限制
                    if (value is String) {
                        // 对 URL / LINK 字段放宽到 1024 字节，其它字段限制为 256 字节
                        val limit = when (key) {
                            "_\$!url", "_\$!link" -> 1024
                            else -> 256
                        }
                        // Example: a 300-byte string passes under "_$!url" (limit 1024) but fails
                        // under any other key (limit 256). Non-string values are only checked for
                        // null.
                        val strValid = try {
                            value.trim { it <= ' ' }.toByteArray().size <= limit
                        } catch (ex: Exception) {
                            false
                        }
                        if (!strValid) return false       // 字符串超过限制
                    }
                }
                return true            // 全部检查通过
            } catch (th: Exception) {
                // 捕获其他异常（如类型转换错误等），默认认为合法
                return true
            }
        }

        /**
         * Returns null unless the URI's authority resolves to a provider. It then calls the
         * provider method "read_channel" with the caller's package name and copies each non-null
         * entry of the reply Bundle into a JSONObject as its toString().
         */
        @JvmStatic
        fun readChannel(context: Context): JSONObject? {
            try {
                val uri = Uri.parse(String(ByteArray(0)))
                if (!isProviderPresent(context, uri.authority)) return null

                // 构造参数 Bundle：只需传入当前包名
                val bundle = Bundle().apply {
                    putString("package_name", context.packageName)
                }

                // 根据 SDK 版本选择调用 ContentResolver.call 的方式
                val reply = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                    // Android 10+ 使用 acquireUnstableContentProviderClient 获取 Provider 客户端
                    val client = context.contentResolver
                        .acquireUnstableContentProviderClient(uri)
                    // A null client yields a null reply, which the check below turns into a null
                    // result; `use` closes the client after the call.
                    client?.use { it.call("read_channel", null, bundle) }   // 调用远端 "read_channel" 方法，之后关闭客户端
                } else {
                    // Android 10 以下直接使用 ContentResolver.call
                    context.contentResolver
                        .call(uri, "read_channel", null, bundle)
                }

                // 如果返回结果为空，直接返回 null
                if (reply == null || reply.isEmpty) return null

                // 将 Bundle 中的所有键值对转换为 JSONObject
                val json = JSONObject().apply {
                    for (key in reply.keySet()) {
                        reply.get(key)?.let { value ->
                            put(key, value.toString())   // 所有值统一转为字符串
                        }
                    }
                }
                return json
            } catch (th: Throwable) {
                // 捕获任意异常，记录错误日志后返回 null
                H0.d_2.r("[iReferrer] failed: ${th.message}")
                return null
            }
        }

        /**
         * Same flow as `readChannel`, but it calls "getTrackInfo" with no extras and uses
         * ContentResolver.call on every SDK level.
         */
        @JvmStatic
        fun readTrackInfo(context: Context): JSONObject? {
            try {
                val uri = Uri.parse(String(ByteArray(0)))

                // 检查是否存在所需的 ContentProvider，若不存在则直接返回 null
                if (!isProviderPresent(context, uri.authority)) return null

                // 调用 ContentResolver 的 call 方法获取 Bundle
                val reply = context.contentResolver.call(uri, "getTrackInfo", null, null)

                // 如果返回结果为空，直接返回 null
                if (reply == null || reply.isEmpty) return null

                // 将 Bundle 中的所有键值对转换成 JSONObject
                val json = JSONObject()
                for (key in reply.keySet()) {
                    val value = reply.get(key)
                    if (value != null) {
                        json.put(key, value.toString())    // 所有值统一转为字符串存储
                    }
                }
                return json
            } catch (th: Throwable) {
                // 记录异常信息，返回 null 表示获取失败
                H0.d_2.r("[iReferrer] failed: ${th.message}")
                return null
            }
        }

        // 统计 count 个元素按 size 分段后的段数
        @JvmStatic
        fun countSegments(count: Int, size: Int): Int {
            // For a positive size this is ceiling division. Example: count 5, size 2: the counter
            // reaches 2 at elements 2 and 4 (groups 1, 2) and ends at 1 after element 5, so the
            // tail check makes 3. A count of 0 returns 0.
            var groups = 0      // 已完成的段数
            var filled = 0      // 当前段内已有的元素数

            var index = 0
            while (index < count) {
                filled++
                if (filled == size) {
                    // 已凑齐一个完整段
                    groups++
                    filled = 0               // 重新开始
                } else if (filled > size) {
                    // 本元素开启一个新段
                    groups++
                    filled = 1               // 当前元素是新段的第一个
                }
                index++
            }

            // 处理最后可能未满的段
            if (filled > 0) {
                groups++
            }
            return groups
        }

        /**
         * Only the text after the last dot counts, lowercased with the root locale. Example:
         * "report.PDF" looks up "pdf". ".profile" (dot at 0) and "file." return null, as does any
         * extension MimeTypeMap does not know.
         */
        @JvmStatic
        fun getMimeType(fileName: String): String? {
            // 获取扩展名分隔点的位置
            val dot = fileName.lastIndexOf('.')

            // 若没有点或点在首尾，说明无法确定扩展名，直接返回 null
            if (dot <= 0 || dot == fileName.length - 1) {
                return null
            }

            // 提取扩展名并转换为小写
            val extension = fileName.substring(dot + 1).lowercase(Locale.ROOT)

            // 通过系统的 MimeTypeMap 获取对应的 MIME 类型
            return MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension)
        }

        /**
         * Non-string elements are dropped silently. Example: arguments ["a", 1, null, "b"] yield
         * ["a", "b"]; a map or null argument yields an empty list.
         */
        @JvmStatic
        fun stringArguments(call: MethodCall): List<String> {
            // 从 MethodCall 中取出 arguments 为 List<*>
            val list = call.arguments as? List<*>
            return if (list != null) {
                // 只保留列表中的 String 类型元素
                list.filterIsInstance<String>()
            } else {
                // 参数不是列表时，返回空列表
                emptyList()
            }
        }

        /**
         * Queries all columns with no selection but with the given selection arguments, then reads
         * only the first row and at most its first 20 columns as strings. A column that fails is
         * reported and skipped while the others remain. A null cursor, an empty result or a query
         * exception all give null.
         */
        @JvmStatic
        fun queryFirstRow(context: Context, uri: Uri, selectionArgs: Array<String>?): JSONObject? {
            var cursor: Cursor? = null
            try {
                cursor = context.contentResolver.query(uri, null, null, selectionArgs, null)
                // 1. 如果有返回记录且能移动到第一行才继续
                if (cursor != null && cursor.moveToFirst()) {
                    // 2. 创建一个空的 JSONObject，用来保存列名 → 值的映射
                    val json = JSONObject()

                    // 3. 最多只处理前 20 列
                    val columnCount = minOf(cursor.columnCount, 20)
                    for (i in 0 until columnCount) {
                        try {
                            // org.json removes the key when the value is null, so NULL columns are
                            // absent from the result instead of stored as null.
                            json.put(cursor.getColumnName(i), cursor.getString(i))
                        } catch (e: Throwable) {
                            H0.d_2.r("[iReferrer] failed: ${e.message}")
                        }
                    }
                    return json
                }
                // 4. 若没有记录或移动失败，返回 null
                return null
            } catch (e: Throwable) {
                H0.d_2.r("[iReferrer] failed: ${e.message}")
                return null
            } finally {
                // 5. 无论结果如何都关闭 cursor
                try {
                    // Runs on every exit path, including the early returns above; close failures
                    // are ignored.
                    cursor?.close()
                } catch (e: Throwable) {
                }
            }
        }
    }

    /**
     * Chooses the behaviour in `i`, `onMethodCall` and `toString` and records which constructor
     * ran. Fixed values set here are 0, 1, 3, 4, 6, 7, 8, 10 and 28; others arrive through the
     * (target, kind) and (kind) constructors.
     */
    val kind: Int
    /**
     * Delegate or state object; its runtime type must match what the invoked override casts it to.
     */
    var target: Any? = null

    /**
     * Leaves `target` null; `getInstance` assigns it afterwards.
     */
    constructor(kind: Int, marker: Boolean) {
        this.kind = kind
    }

    constructor(target: Any?, kind: Int) {
        this.kind = kind
        this.target = target
    }

    /**
     * Kind 1; `getFileInfo`, `toUri` and the content branch of `getDisplayName` need this activity
     * as target.
     */
    constructor(activity: MainActivity) {
        kind = 1
        target = activity
    }

    constructor(kind: Int) {
        this.kind = kind
        // Kind 6 holds the `r_2` read by `currentState` and changed by `updateState`. Kind 12
        // holds a SparseIntArray, and every other kind starts from an AtomicInteger at 0.
        target = when (kind) {
            6 -> r_2(l0_2.b)
            12 -> SparseIntArray()
            else -> AtomicInteger(0)
        }
    }

    constructor(value: Boolean) {
        kind = 7
        target = AtomicBoolean(value)
    }

    /**
     * Kind 28 keeps a null target. It registers a `D.c_2` built from this instance as the handler
     * of the "flutter/keyboard" method channel, using the standard codec.
     */
    constructor(messenger: BinaryMessenger) {
        kind = 28
        val handler = D.c_2(this)
        MethodChannel(messenger, "flutter/keyboard", StandardMethodCodec.INSTANCE).setMethodCallHandler(handler)
    }

    constructor(view: TextView) {
        kind = 8
        target = g_2(view)
    }

    constructor(contentUri: Uri, description: ClipDescription, linkUri: Uri?) {
        kind = 4
        // Picks the `I.g_2` form from API 25 (N_MR1) onward and the `U0_2` form below it.
        target = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N_MR1) {
            I.g_2(contentUri, description, linkUri)
        } else {
            U0_2(contentUri, description, linkUri, 1)
        }
    }

    constructor(block: Function2<*, *, *>) {
        kind = 10
        // The argument must also be a Continuation at runtime; otherwise this cast throws during
        // construction.
        target = block as Continuation<*>
    }

    /**
     * Kind 3; `b`, `m`, `o`, `s` and `toString` read this ContentInfo.
     */
    constructor(info: ContentInfo) {
        kind = 3
        target = info
    }

    // --- 辅助方法 ---

    fun putFlagIfAbsent(key: String, value: Boolean) {
        try {
            // Adds the key only when absent, so a flag already stored, such as true, is never
            // overwritten. A null or non-JSONObject target makes the cast throw, and the call does
            // nothing.
            if ("" != key && "" != key && "" != key && "" != key && !(target as JSONObject).has(key)) {
                (target as JSONObject).put(key, value)
            }
        } catch (e: Exception) {
        }
    }

    /**
     * Serialises the flag object and writes it through the preferences from
     * `W0.a_2.a(appContext)`. `commit` writes synchronously; its result and any failure are
     * ignored. A null target leaves storage untouched.
     */
    fun saveFlags() {
        try {
            val flags = target as JSONObject?
            // 仅在已有本地状态时才持久化
            if (flags != null) {
                val string = (target as JSONObject).toString()
                val preferences = W0.a_2.a(appContext)
                val editor = preferences.edit()
                editor.putString("", string)
                editor.commit()
            }
        } catch (e: Throwable) {
        }
    }

    fun decodeImage(buffer: ByteBuffer, options: l1.d_2): Bitmap? {
        // ImageDecoder.createSource(ByteBuffer) needs API 28. The decode listener is an `l1.a_2`
        // built from this instance. Only IOException is caught, logged and turned into null; other
        // exceptions reach the caller.
        val source = ImageDecoder.createSource(buffer)
        try {
            return ImageDecoder.decodeBitmap(source, l1.a_2(this))
        } catch (e: IOException) {
            Log.e("FlutterImageDecoderImplDefault", "Failed to decode image", e)
            return null
        }
    }

    fun currentState(): k0_2? {
        val state = target as r_2
        // When the stored value is the object `k_2.a`, the result is null.
        val value = r_2.j.get(state)
        return (if (value === k_2.a) null else value) as k0_2?
    }

    /**
     * Plain paths return the last path component, for example "/sdcard/a/b.txt" gives "b.txt".
     * Content URIs try the provider's display name, then the URI's last segment, then "". Any
     * exception, including the MainActivity cast in `getFileInfo`, also ends in "".
     */
    fun getDisplayName(path: String): String {
        if (!path.startsWith("content://")) {
            return File(path).name
        }
        try {
            val name = getFileInfo(path)["displayName"] as? String
            if (name != null) {
                return name
            }
            val lastPathSegment = Uri.parse(path).lastPathSegment
            if (lastPathSegment != null) {
                return lastPathSegment
            }
        } catch (e: Exception) {
        }
        return ""
    }

    @Throws(IOException::class)
    fun getFileInfo(path: String): Map<*, *> {
        val contentResolver = (target as MainActivity).contentResolver
        val uri = Uri.parse(path)
        val projection = arrayOf("_size", "_display_name")
        val cursor = contentResolver.query(uri, projection, null, null, null)
        cursor?.use {
            if (it.moveToFirst()) {
                val sizeIndex = it.getColumnIndex("_size")
                val nameIndex = it.getColumnIndex("_display_name")
                return mapOf(
                    "uri" to path,
                    "exists" to true,
                    "sizeBytes" to if (sizeIndex >= 0) it.getLong(sizeIndex) else null,
                    "displayName" to if (nameIndex >= 0) it.getString(nameIndex) else null,
                )
            }
        }
        return mapOf(
            "uri" to path,
            "exists" to false,
            "sizeBytes" to null,
            "displayName" to null,
        )
    }

    /**
     * Content URIs are parsed as they are. Other paths go through FileProvider with authority
     * "<package>.fileprovider", which throws IllegalArgumentException for files outside the
     * provider's configured roots.
     */
    fun toUri(path: String): Uri {
        if (path.startsWith("content://")) {
            return Uri.parse(path)
        }
        val activity = target as MainActivity
        return FileProvider.getUriForFile(activity, activity.packageName + ".fileprovider", File(path))
    }

    /**
     * Compare-and-set retry loop on the `r_2` target. It reads the current value, computes the
     * replacement and retries while `state.a` reports the value changed meanwhile.
     */
    fun updateState(newState: k0_2) {
        val state = target as r_2
        var expected: Any?
        var update: Any?
        do {
            expected = r_2.j.get(state)
            update = k_2.a
            if (expected === update) {
                expected = null
            }
            // A stored `k_2.a` is treated as null here, and a null current value matches no branch
            // below and reaches the throw.
            var current = expected as k0_2?
            if (current is M.c0_2 || current == l0_2.b) {
                current = newState
            } else if (current is M.c_2) {
                // Compared by field `a`. Example: current.a 3 and newState.a 5 replaces it;
                // newState.a 2 keeps the current value. An `a0_2` value is never replaced.
                if (newState.a > current.a) {
                    current = newState
                }
            } else if (current !is a0_2) {
                throw NoWhenBranchMatchedException()
            }
            // Restores the exact object that was read, so the compare step matches what is stored.
            if (expected == null) {
                expected = k_2.a
            }
            if (current != null) {
                update = current
            }
        } while (!state.a(expected, update))
    }

    /**
     * An empty `track_list` changes nothing. Otherwise each "!"-separated entry is mapped through
     * `U0.a_2.f`. Old flags for listed keys are carried over, the target is replaced by a fresh
     * object, and the first ten keys get their old flag or false. Keys no longer listed are
     * dropped, then the result is saved.
     */
    fun syncTrackList() {
        // 按 track_list 重建标记状态，最多保留前 10 项
        try {
            val str = N0.a_2.g(appContext, "track_list", "")
            if (!TextUtils.isEmpty(str)) {
                // Trailing empty entries are removed. Example: "a!b!!" gives ["a", "b"], while an
                // empty entry in the middle stays.
                val split = str.split("!").dropLastWhile { it.isEmpty() }
                val previous = JSONObject()
                // With no previous flags, every listed key starts as false.
                if (target as JSONObject? != null) {
                    for (i in split.indices) {
                        val key = U0.a_2.f(split[i])
                        if ((target as JSONObject).has(key)) {
                            previous.put(key, (target as JSONObject).get(key))
                        }
                    }
                }
                target = JSONObject()
                // Both branches differ only in the bound, which is min(entries, 10). Example: 12
                // entries keep the first 10.
                if (split.size >= 10) {
                    // 只保留最多前 10 项
                    for (i in 0 until 10) {
                        val key = U0.a_2.f(split[i])
                        if (previous.has(key)) {
                            // A stored value that is not a Boolean throws here. The outer catch
                            // then stops the sync with `target` already replaced and nothing
                            // saved.
                            putFlagIfAbsent(key, previous.get(key) as Boolean)
                        } else {
                            putFlagIfAbsent(key, false)
                        }
                    }
                } else {
                    for (i in split.indices) {
                        val key = U0.a_2.f(split[i])
                        if (previous.has(key)) {
                            putFlagIfAbsent(key, previous.get(key) as Boolean)
                        } else {
                            putFlagIfAbsent(key, false)
                        }
                    }
                }
                saveFlags()
            }
        } catch (e: Exception) {
        }
    }

    /**
     * 校验并上报一条自定义事件
     *
     * @param key 事件名（长度 [1,128]，字节数）
     * @param value 事件属性；值仅允许 String、Int、Long、Short、Float、Double 及最多 10 个元素的对应数组
     * @param extra 附加的 JSON 字符串，可为空
     * @param immediate 为 true 时使用另一种上报类型
     */
    fun trackEvent(key: String?, value: Map<*, *>, extra: String?, immediate: Boolean) {
        // Every rejection returns silently with nothing submitted, and any Throwable is swallowed,
        // so the caller cannot tell whether the event was sent.
        try {
            // 1. key 校验：
            // - 不能为 null
            // - 字节数必须在 1~128 之间
            if (key == null) return
            // Same trim-and-byte-length rule as attribute keys. Example: "  login  " counts 5
            // bytes.
            val keyValid = try {
                key.trim { it <= ' ' }.toByteArray().size in 1..128
            } catch (e: Exception) {
                false
            }
            if (!keyValid) return

            // 2. 属性校验
            if (!checkAttributes(value)) return

            // 3. 属性表最大容量限制
            if (value.size > 100) return

            // 4. 禁用键检查
            val banned = O0_2.d
            // The event is dropped when its name appears in the `O0_2.d` list, compared by equals.
            if (Arrays.asList(*banned).contains(key)) return
            val event = JSONObject()
            event.put("", key)

            // 5. 时间戳（事件发生时间）
            event.put("", System.currentTimeMillis())

            event.put("", 2049)

            // --- 逐项处理属性表中的字段 ---
            for (entry in value.entries) {
                // 防止属性表含有被禁止的 key
                if (Arrays.asList(*banned).contains(entry.key)) return
                val k = entry.key as String?
                val v = entry.value

                // Only these six scalar types go in directly. Everything else must be one of the
                // array types below. Example: a Boolean or nested Map value drops the event.
                if (v !is String && v !is Int && v !is Long && v !is Short && v !is Float && v !is Double) {
                    // ----- 数组类型 -----
                    if (v == null || !v.javaClass.isArray) return
                    when (v) {
                        is IntArray -> {
                            // Every array type is capped at 10 elements; an 11-element array drops
                            // the event.
                            if (v.size > 10) return
                            val arr = JSONArray()
                            for (item in v) {
                                arr.put(item)
                            }
                            event.put(k, arr)
                        }

                        is DoubleArray -> {
                            if (v.size > 10) return
                            val arr = JSONArray()
                            for (item in v) {
                                arr.put(item)
                            }
                            event.put(k, arr)
                        }

                        is LongArray -> {
                            if (v.size > 10) return
                            val arr = JSONArray()
                            for (item in v) {
                                arr.put(item)
                            }
                            event.put(k, arr)
                        }

                        is FloatArray -> {
                            if (v.size > 10) return
                            val arr = JSONArray()
                            for (item in v) {
                                // Widened so JSONArray stores it as a double. org.json rejects NaN
                                // and infinite doubles with JSONException, which the outer catch
                                // turns into a dropped event.
                                arr.put(item.toDouble())
                            }
                            event.put(k, arr)
                        }

                        is ShortArray -> {
                            if (v.size > 10) return
                            val arr = JSONArray()
                            for (item in v) {
                                // Widened to Int so the int overload of `put` is used.
                                arr.put(item.toInt())
                            }
                            event.put(k, arr)
                        }

                        else -> if (v is Array<*> && v.isArrayOf<String>()) {
                            if (v.size > 10) return
                            val arr = JSONArray()
                            for (item in v) {
                                // 数组中不允许 null
                                if (item == null) return
                                // 长度校验（最多 256 字节）
                                if (!try {
                                        (item as String).trim { it <= ' ' }.toByteArray().size <= 256
                                    } catch (e: Exception) {
                                        false
                                    }) return

                                arr.put(item)
                            }
                            event.put(k, arr)
                        } else return
                    }
                } else {
                    // ----- 基本类型直接放入 -----
                    event.put(k, v)
                }
            }

            // --- 额外上下文数据 ---
            val sessionValue = if (Z0.c_2.n(appContext)) {
                E0.e_2.c().m(E0.e_2.t(appContext))
            } else {
                val session = E0.e_2.c()
                E0.e_2.t(appContext)
                session.e(event.getLong(""))
            }

            event.put("", if (TextUtils.isEmpty(sessionValue)) "-1" else sessionValue)

            // 外部附加数据（转为 JSONObject）
            var customExtra: JSONObject? = null
            // Malformed JSON is ignored, and a parsed object with no entries is not attached.
            if (!TextUtils.isEmpty(extra)) {
                try {
                    customExtra = JSONObject(extra)
                    if (customExtra.length() > 0) {
                        event.put("", customExtra)
                    }
                } catch (e: JSONException) {
                }
            }
            event.put("", 0)
            E0.e_2.u(appContext)

            // 取缓存值，为空时由上下文重新计算
            val holder = R0.a_2.a
            val context = appContext
            // Cached in `holder.i` and computed once by `N0.c_2.b`. `holder.h` is preferred over
            // `appContext`, and if both are null, null is passed.
            if (TextUtils.isEmpty(holder.i as String?)) {
                if (context != null) {
                    val holderContext = holder.h as Context?
                    if (holderContext != null) {
                        holder.i = N0.c_2.b(holderContext)
                    } else {
                        holder.i = N0.c_2.b(context)
                    }
                } else {
                    holder.i = N0.c_2.b(holder.h as Context?)
                }
            }
            event.put("", holder.i as String?)

            // Runs before the check below, so the flags reflect the current track list.
            syncTrackList()

            // 事件首次出现时打上标记并记录
            if (target as JSONObject? != null && (target as JSONObject).has(key)
                && !((target as JSONObject).get(key) as Boolean)
            ) {
                event.put("", 1)
                (target as JSONObject).put(key, true)
                this.saveFlags()
            }

            // 实际提交事件
            val sender = C0.c_2.a
            try {
                // Both paths call `C0.b_2.d` first; `immediate` only changes the integer passed to
                // `N0.e_2.f` (4355 instead of 4097).
                if (!immediate) {
                    val current = appContext
                    C0.b_2.d(current)
                    N0.e_2.f(current, 4097, sender, event)
                } else {
                    val current = appContext
                    C0.b_2.d(current)
                    N0.e_2.f(current, 4355, sender, event)
                }
            } catch (_: Throwable) {
                // 上报失败不影响调用方
            }
        } catch (e: Throwable) {
        }
    }

    /**
     * Requires `target` to be an `n.j`. A `G_2` menu is first handled through
     * `menu.A.k().c(false)`, then the close is forwarded to that object's callback `j` when one is
     * set.
     */
    override fun a(menu: n_2, allMenusAreClosing: Boolean) {
        if (menu is G_2) {
            menu.A.k().c(false)
        }
        val callback = (target as j).j
        if (callback != null) {
            callback.a(menu, allMenusAreClosing)
        }
    }

    override fun b(): ClipData {
        // Requires the kind-3 ContentInfo target, as do `m`, `o` and `s`.
        return (this.target as ContentInfo).clip
    }

    /**
     * Always reports the item as unhandled.
     */
    override fun c(menu: n_2?, item: MenuItem?): Boolean {
        return false
    }

    /**
     * The BinaryMessenger overrides forward to a DartMessenger target; the overloads without a
     * task queue pass null.
     */
    override fun setMessageHandler(channel: String?, handler: BinaryMessenger.BinaryMessageHandler?, taskQueue: BinaryMessenger.TaskQueue?) {
        (target as DartMessenger).setMessageHandler(channel, handler, taskQueue)
    }

    override fun e(value: Int) {
    }

    /**
     * Returns `helper.f` minus `helper.t()` from the `u_2` target.
     */
    override fun f(): Int {
        val helper = target as u_2
        return helper.f - helper.t()
    }

    /**
     * Example: left 40, `lp.a.left` 8 and leftMargin 12 give 20.
     */
    override fun g(child: View): Int {
        val lp = child.layoutParams as v_2
        return child.left - lp.a.left - lp.leftMargin
    }

    override fun setMessageHandler(channel: String?, handler: BinaryMessenger.BinaryMessageHandler?) {
        (target as DartMessenger).setMessageHandler(channel, handler, null)
    }

    /**
     * Kind 16 uses the `L_2` target. If `bar.a.a.o()` is true the panel is reported closed;
     * otherwise `onMenuOpened` runs only when `onPreparePanel` for the options panel returns true.
     * Other kinds expect a Toolbar.
     */
    override fun i(menu: n_2) {
        when (kind) {
            16 -> {
                val bar = target as L_2
                val callback = bar.b
                if (bar.a.a.o()) {
                    callback.onPanelClosed(108, menu)
                } else if (callback.onPreparePanel(Window.FEATURE_OPTIONS_PANEL, null, menu)) {
                    callback.onMenuOpened(108, menu)
                }
            }

            else -> {
                val tb = target as Toolbar
                val presenter = tb.f.y
                // `tb.L.c()` is skipped only when a presenter exists and its `f()` returns true;
                // the listener `tb.T` is notified either way.
                if (presenter == null || !presenter.f()) {
                    tb.L.c()
                }
                val listener = tb.T
                if (listener != null) {
                    listener.i(menu)
                }
            }
        }
    }

    /**
     * Handles accessibility messages shaped as a HashMap with a "type" string, an optional "data"
     * map and an optional "nodeId". If `bridge.i` is null it replies null at once; unknown types
     * are ignored. Normal paths reply null exactly once.
     */
    override fun onMessage(message: Any?, reply: BasicMessageChannel.Reply<Any?>) {
        val bridge = target as U0_2
        if (bridge.i as io.flutter.view.e_2? == null) {
            reply.reply(null)
            return
        }
        val map = message as HashMap<*, *>
        val type = map["type"] as String
        val data = map["data"] as HashMap<*, *>?
        when (type) {
            "announce" -> {
                // "announce" and "tooltip" require a "data" map; a missing one throws here before
                // any reply.
                val msg = data!!["message"] as String?
                if (msg != null) {
                    val channel = bridge.i as io.flutter.view.e_2
                    // From API 36 a deprecation warning is logged, but the announcement is still
                    // made.
                    if (Build.VERSION.SDK_INT >= 36) {
                        Log.w(
                            "AccessibilityBridge",
                            "Using AnnounceSemanticsEvent for accessibility is deprecated on Android. Migrate to using semantic properties for a more robust and accessible user experience.\nFlutter: If you are unsure why you are seeing this bug, it might be because you are using a widget that calls this method. See https://github.com/flutter/flutter/issues/165510 for more details.\nAndroid documentation: https://developer.android.com/reference/android/view/View#announceForAccessibility(java.lang.CharSequence)"
                        )
                    }
                    channel.a.rootAccessibilityView.announceForAccessibility(msg)
                }
            }
            "longPress" -> {
                // A missing node id skips the event.
                val id = map["nodeId"] as Int?
                if (id != null) {
                    val channel = bridge.i as io.flutter.view.e_2
                    channel.a.sendAccessibilityEvent(id, AccessibilityEvent.TYPE_VIEW_LONG_CLICKED)
                }
            }
            "tooltip" -> {
                val msg = data!!["message"] as String?
                if (msg != null) {
                    val accessibility = (bridge.i as io.flutter.view.e_2).a
                    // Only below API 28 is a window-state-changed event carrying the text sent; on
                    // newer versions the tooltip sends nothing.
                    if (Build.VERSION.SDK_INT < Build.VERSION_CODES.P) {
                        val event = accessibility.obtainAccessibilityEvent(0, AccessibilityEvent.TYPE_WINDOW_STATE_CHANGED)
                        event.text.add(msg)
                        accessibility.sendAccessibilityEvent(event)
                    }
                }
            }
            "tap" -> {
                val id = map["nodeId"] as Int?
                if (id != null) {
                    val channel = bridge.i as io.flutter.view.e_2
                    channel.a.sendAccessibilityEvent(id, AccessibilityEvent.TYPE_VIEW_CLICKED)
                }
            }
            "focus" -> {
                val id = map["nodeId"] as Int?
                if (id != null) {
                    val channel = bridge.i as io.flutter.view.e_2
                    channel.a.sendAccessibilityEvent(id, AccessibilityEvent.TYPE_VIEW_FOCUSED)
                }
            }
        }
        reply.reply(null)
    }

    override fun send(channel: String?, message: ByteBuffer?, callback: BinaryMessenger.BinaryReply?) {
        (target as DartMessenger).send(channel, message, callback)
    }

    override fun l(menu: n_2): Boolean {
        val presenter = target as j
        // The presenter's own root menu `h` is never handled here.
        if (menu === presenter.h) return false
        // 子菜单须带有对应的菜单项
        (menu as G_2).B!!
        val callback = presenter.j
        if (callback != null) {
            return callback.l(menu)
        }
        return false
    }

    override fun m(): Int {
        return (target as ContentInfo).flags
    }

    override fun send(channel: String?, message: ByteBuffer?) {
        (target as DartMessenger).send(channel, message, null)
    }

    /**
     * Returns the wrapped ContentInfo itself.
     */
    override fun o(): ContentInfo {
        return target as ContentInfo
    }

    /**
     * Kind 27 only casts the target and returns. Other kinds expect a MouseCursorChannel, and
     * nothing happens when its handler is null. Only "activateSystemCursor" is answered; any other
     * method name gets no reply.
     */
    override fun onMethodCall(call: MethodCall, result: MethodChannel.Result) {
        if (kind == 27) {
            target as M0.d_2
            return
        }
        val bridge = target as MouseCursorChannel
        if (bridge.mouseCursorMethodHandler != null) {
            val method = call.method
            try {
                if (method == "activateSystemCursor") {
                    // Arguments must be a HashMap; a cast failure lands in the outer catch and
                    // replies with "Unhandled error".
                    val args = call.arguments as HashMap<*, *>
                    val arg = args["kind"] as String?
                    try {
                        bridge.mouseCursorMethodHandler.activateSystemCursor(arg)
                    } catch (e2: Exception) {
                        val errMsg = "Error when setting cursors: " + e2.message
                        result.error("error", errMsg, null)
                        // Returns after the error so `success` is not also sent, since a Flutter
                        // Result accepts a single reply.
                        return
                    }
                    result.success(true)
                }
            } catch (e2: Exception) {
                val errMsg = "Unhandled error: " + e2.message
                result.error("error", errMsg, null)
            }
        }
    }

    override fun p(index: Int): View {
        val helper = target as u_2
        // Delegates to the `u_2` target, as do `f` and `q`.
        return helper.o(index)
    }

    override fun q(): Int {
        val helper = target as u_2
        return helper.s()
    }

    /**
     * Intentionally empty, like `e`.
     */
    override fun r(value: Int) {
    }

    override fun s(): Int {
        return (target as ContentInfo).source
    }

    override fun t(child: View): Int {
        val lp = child.layoutParams as v_2
        // Example: right 100, `lp.a.right` 8 and rightMargin 12 give 120.
        return child.right + lp.a.right + lp.rightMargin
    }

    override fun toString(): String {
        // Kind 3 wraps the ContentInfo text and kind 11 requires a String target shown in angle
        // brackets; other kinds use Object.toString.
        return when (kind) {
            3 -> {
                val ci = target as ContentInfo
                "ContentInfoCompat{$ci}"
            }
            11 -> {
                val d = target as String
                "<$d>"
            }
            else -> super.toString()
        }
    }

    override fun makeBackgroundTaskQueue(options: BinaryMessenger.TaskQueueOptions?): BinaryMessenger.TaskQueue? {
        return (target as DartMessenger).makeBackgroundTaskQueue(options)
    }

    override suspend fun collect(collector: FlowCollector<Any?>) {
        // Wraps the collector with the caller's coroutine context. The target must be a suspend
        // function taking a FlowCollector, and `releaseIntercepted` in `finally` runs even when
        // that function throws or is cancelled.
        val safeCollector = Y1.m_2(collector, coroutineContext)
        try {
            (target as suspend (FlowCollector<Any?>) -> Unit).invoke(safeCollector)
        } finally {
            safeCollector.releaseIntercepted()
        }
    }
}
