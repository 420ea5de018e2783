/*
 * Robolectric tests that drive FileBridge through MainActivity's method channels, with mode 0 for
 * saving, mode 1 for file operations and mode 2 for FFmpeg status. start clears FileProvider's
 * cache and serves MediaStoreProvider under the media authority before building the activity.
 * Saves return content URIs that the tests query back through the content resolver, while plain
 * files are written into filesDir. onSdk28 runs one block with SDK_INT at 28 to reach the branch
 * that writes directly into the public Downloads folder, and restores SDK_INT to 35 afterwards.
 */
package app.files

import android.content.ContentValues
import android.content.Intent
import android.graphics.BitmapFactory
import android.net.Uri
import android.os.Build
import android.os.Environment
import android.provider.MediaStore
import androidx.core.content.FileProvider
import com.meow.batch.MainActivity
import com.meow.batch.call
import com.meow.batch.png
import device.MediaStoreProvider
import java.io.File
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.util.ReflectionHelpers

@RunWith(RobolectricTestRunner::class)
class FileBridgeTest {
    private lateinit var app: MainActivity
    /**
     * This is the public Downloads folder, where saves and listings read and write files directly
     * when SDK_INT is 28.
     */
    private val downloads get() = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)

    @Before
    fun start() {
        // FileProvider keeps its roots per authority; each test's app has its own data directory.
        ReflectionHelpers.getStaticField<HashMap<*, *>>(FileProvider::class.java, "sCache").clear()
        // The media authority is served before the activity is built, so saveFile's inserts and
        // every query below reach MediaStoreProvider.
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
        app = Robolectric.buildActivity(MainActivity::class.java).setup().get()
    }

    /**
     * Calls saveFile in mode 0 and takes the first reply element as the saved location. On current
     * SDKs it is a content URI, and under onSdk28 it is an absolute path. A null name or subdir
     * goes into the map as a null value.
     */
    private fun save(name: String?, bytes: ByteArray = byteArrayOf(1, 2, 3), subdir: String? = null) =
        app.call(0, "saveFile", hashMapOf("name" to name, "bytes" to bytes, "subdir" to subdir))!![0] as String

    /**
     * Reads one column of the first row behind a content URI as a string. The !! makes the test
     * fail at once if the query returns null.
     */
    private fun column(uri: String, name: String) =
        app.contentResolver.query(Uri.parse(uri), arrayOf(name), null, null, null)!!.use { it.moveToFirst(); it.getString(0) }

    /**
     * SDK_INT is a static final field, so it is changed by reflection. The finally block puts 35
     * back even when the block throws.
     */
    private fun <T> onSdk28(block: () -> T): T {
        ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 28)
        try {
            return block()
        } finally {
            ReflectionHelpers.setStaticField(Build.VERSION::class.java, "SDK_INT", 35)
        }
    }

    /**
     * Writes the bytes to a private file in filesDir and returns its absolute path, the plain-path
     * form that the file operations accept next to content URIs.
     */
    private fun file(name: String, bytes: ByteArray = byteArrayOf(1, 2, 3)) =
        File(app.filesDir, name).apply { writeBytes(bytes) }.absolutePath

    @Test
    fun saveFile() {
        // Saving with subdir batch makes relative_path read Download/batch/ below.
        val uri = save("notes.txt", "hi".toByteArray(), "batch")
        assertEquals("hi", app.contentResolver.openInputStream(Uri.parse(uri))!!.use { String(it.readBytes()) })
        assertEquals("notes.txt", column(uri, "_display_name"))
        assertEquals("text/plain", column(uri, "mime_type"))
        assertEquals("Download/batch/", column(uri, "relative_path"))
        // The MIME type follows the last extension, so photo.v2.png gives image/png.
        assertEquals("image/png", column(save("photo.v2.png"), "mime_type"))

        // With an empty argument map, the save falls back to the name file and the type
        // application/octet-stream.
        val unnamed = app.call(0, "saveFile", hashMapOf<String, Any>())!![0] as String
        assertEquals("file", column(unnamed, "_display_name"))
        assertEquals("application/octet-stream", column(unnamed, "mime_type"))

        // On SDK 28 the bytes go straight to Downloads/batch/old.bin, and the reply is that file's
        // absolute path, not a URI.
        val path = onSdk28 { save("old.bin", byteArrayOf(7), "batch") }
        assertEquals(File(downloads, "batch/old.bin").absolutePath, path)
        assertEquals(listOf<Byte>(7), File(path).readBytes().toList())
    }

    @Test
    fun listHistory() {
        val uri = save("mine.txt", "abcd".toByteArray())
        // This row belongs to another package, so listHistory must leave it out and single() sees
        // only mine.txt.
        app.contentResolver.insert(MediaStore.Downloads.EXTERNAL_CONTENT_URI,
            ContentValues().apply { put("_display_name", "theirs.txt"); put("owner_package_name", "other.app") })
        val entry = (app.call(1, "listHistory")!![0] as List<*>).single() as Map<*, *>
        // The entry keys must come in this order: name, location, size, save time.
        assertEquals(listOf("fileName", "uri", "sizeBytes", "savedAt"), entry.keys.toList())
        assertEquals(listOf("mine.txt", uri, 4L), entry.values.take(3))
        // The save time is expected to have no remainder modulo 1000.
        assertEquals(0L, entry["savedAt"] as Long % 1000)
        save("in.txt", subdir = "batch")
        // Passing batch limits the list to that subfolder, so mine.txt, saved without a subdir, no
        // longer appears.
        assertEquals("in.txt", ((app.call(1, "listHistory", "batch")!![0] as List<*>).single() as Map<*, *>)["fileName"])

        // On SDK 28 listHistory reads the folder itself, so a file written by hand is listed with
        // its absolute path and its 2-byte size.
        File(downloads, "batch").mkdirs()
        File(downloads, "batch/old.bin").writeBytes(byteArrayOf(1, 2))
        val old = onSdk28 { app.call(1, "listHistory", "batch")!![0] as List<*> }.single() as Map<*, *>
        assertEquals(listOf("old.bin", File(downloads, "batch/old.bin").absolutePath, 2L), old.values.take(3))
    }

    @Test
    fun openFile() {
        val uri = save("notes.txt")
        // A successful open replies with a single null, and the view intent is checked next.
        assertEquals(listOf(null), app.call(1, "openFile", uri))
        val intent = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_VIEW, intent.action)
        assertEquals(Uri.parse(uri), intent.data)
        assertEquals("text/plain", intent.type)
        // The viewer gets read permission on the content URI through the intent flag.
        assertTrue(intent.flags and Intent.FLAG_GRANT_READ_URI_PERMISSION != 0)

        // With checkActivities on, startActivity fails when no activity resolves the intent, which
        // leads to the no_app error whose message names the file.
        shadowOf(app.application).checkActivities(true)
        val error = app.call(1, "openFile", uri)!!
        assertEquals("no_app", error[0])
        assertTrue((error[1] as String).contains("notes.txt"))
    }

    @Test
    fun deleteFiles() {
        val uri = save("a.txt")
        val path = file("b.txt")
        // An unknown MediaStore id and a missing file still come back in the reply, which lists
        // every input in its original order.
        val gone = listOf("content://media/external/downloads/99", File(app.filesDir, "none").absolutePath)
        assertEquals(listOf(listOf(uri, path) + gone), app.call(1, "deleteFiles", listOf(uri, path) + gone))
        // statFiles then confirms that the deleted MediaStore row no longer exists.
        assertEquals(false, app.call(1, "statFiles", listOf(uri))!![0].let { (it as List<*>)[0] as Map<*, *> }["exists"])
        assertFalse(File(path).exists())
    }

    @Test
    fun shareFiles() {
        val one = save("a.txt")
        // A single item is sent as ACTION_SEND with EXTRA_STREAM, wrapped in a chooser intent.
        app.call(1, "shareFiles", listOf(one))
        val chooser = shadowOf(app).nextStartedActivity
        assertEquals(Intent.ACTION_CHOOSER, chooser.action)
        val send = chooser.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND, send.action)
        assertEquals(Uri.parse(one), send.getParcelableExtra(Intent.EXTRA_STREAM, Uri::class.java))
        assertEquals("text/plain", send.type)

        // Two items, one content URI and one plain path, switch to ACTION_SEND_MULTIPLE with both
        // URIs in the stream list.
        app.call(1, "shareFiles", listOf(one, file("b.txt")))
        val multiple = shadowOf(app).nextStartedActivity.getParcelableExtra(Intent.EXTRA_INTENT, Intent::class.java)!!
        assertEquals(Intent.ACTION_SEND_MULTIPLE, multiple.action)
        assertEquals(2, multiple.getParcelableArrayListExtra(Intent.EXTRA_STREAM, Uri::class.java)!!.size)

        // An empty list replies with a single null and starts no activity.
        assertEquals(listOf(null), app.call(1, "shareFiles", emptyList<String>()))
        assertNull(shadowOf(app).nextStartedActivity)
    }

    @Test
    fun getThumbnail() {
        // The same 400 by 300 PNG is read once through MediaStore and once from a plain file.
        // maxSize 100 must shrink it, so its width is expected to be at least 1 and under 400.
        for (source in listOf(save("p.png", png(400, 300)), file("p.png", png(400, 300)))) {
            val bytes = app.call(1, "getThumbnail", hashMapOf("uri" to source, "maxSize" to 100))!![0] as ByteArray
            val thumbnail = BitmapFactory.decodeByteArray(bytes, 0, bytes.size)
            assertTrue(thumbnail.width in 1 until 400)
        }
        // A content URI with no row gives a null thumbnail, not an error reply.
        assertEquals(listOf(null), app.call(1, "getThumbnail", hashMapOf("uri" to "content://media/external/downloads/99")))
    }

    @Test
    fun statFiles() {
        val uri = save("a.txt", byteArrayOf(1, 2))
        val path = file("b.txt")
        val missing = File(app.filesDir, "none").absolutePath
        // A missing path reports exists false, a null size, and the last path segment as its
        // display name.
        val stats = app.call(1, "statFiles", listOf(uri, path, missing))!![0] as List<*>
        assertEquals(listOf(
            mapOf("uri" to uri, "exists" to true, "sizeBytes" to 2L, "displayName" to "a.txt"),
            mapOf("uri" to path, "exists" to true, "sizeBytes" to 3L, "displayName" to "b.txt"),
            mapOf("uri" to missing, "exists" to false, "sizeBytes" to null, "displayName" to "none"),
        ), stats)
    }

    @Test
    fun renameFile() {
        val uri = save("a.txt")
        // A rename replies with the new name. The MediaStore row keeps its URI while _display_name
        // changes.
        assertEquals(listOf("c.txt"), app.call(1, "renameFile", hashMapOf("uri" to uri, "newName" to "c.txt")))
        assertEquals("c.txt", column(uri, "_display_name"))
        val path = file("b.txt")
        assertEquals(listOf("d.txt"), app.call(1, "renameFile", hashMapOf("uri" to path, "newName" to "d.txt")))
        assertTrue(File(app.filesDir, "d.txt").exists())
        // Without newName the first reply element is the rename_failed error code.
        assertEquals("rename_failed", app.call(1, "renameFile", hashMapOf("uri" to path))!![0])
    }

    @Test
    fun ffmpegStatus() {
        // No .so files exist under filesDir/ffmpeg here, so status is libsMissing and ensureLoaded
        // is false, as FfmpegLoader requires a non-empty list.
        assertEquals(listOf("libsMissing"), app.call(2, "getStatus"))
        assertEquals(listOf(false), app.call(2, "ensureLoaded"))
        assertTrue(app.call(2, "getFreeSpace")!![0] as Long > 0)
        // Unlike a successful call, load is expected to make call return null rather than a list.
        assertNull(app.call(2, "load"))
    }
}
