/*
 * Robolectric tests for ReferrerTracker, whose constructors, chosen by argument type and an int,
 * wrap very different objects. The tests cover event tracking into a shared pending list,
 * first-row content-provider reads, brand matching and segment counts, a binary messenger with
 * keyboard state, accessibility messages, mouse cursors, menu and panel callbacks, ContentInfo
 * access, layout bounds, image decoding, a state holder and a flow. Most tests build their target
 * from plain Android views or Flutter classes and check only what comes back or what gets
 * recorded.
 */
package app.referrer

import android.content.ClipData
import android.content.ClipDescription
import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.provider.MediaStore
import android.view.ContentInfo
import android.view.MenuItem
import android.view.PointerIcon
import android.view.View
import android.view.Window
import android.view.accessibility.AccessibilityEvent
import android.widget.FrameLayout
import androidx.appcompat.widget.Toolbar
import com.meow.batch.answer
import com.meow.batch.call
import com.meow.batch.png
import device.MediaStoreProvider
import io.flutter.embedding.engine.dart.DartMessenger
import io.flutter.embedding.engine.systemchannels.MouseCursorChannel
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.mouse.MouseCursorPlugin
import io.flutter.view.AccessibilityBridge
import java.lang.reflect.Proxy
import java.nio.ByteBuffer
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext
import kotlin.coroutines.startCoroutine
import kotlinx.coroutines.flow.FlowCollector
import m.G_2
import m.n_2
import m.z_2
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertSame
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.shadows.ShadowBuild
import prefs.PrefsHelper

@RunWith(RobolectricTestRunner::class)
class ReferrerTrackerTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Every query returns 21 columns named c0 to c20 and two rows, the first holding each column's
     * index. This makes it possible to check how much of a wide first row queryFirstRow keeps.
     */
    class WideProvider : ContentProvider() {
        override fun onCreate() = true
        override fun query(uri: Uri, p: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(Array(21) { "c$it" }).apply { addRow(Array(21) { it }); addRow(Array(21) { -1 }) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    @Test
    fun trackEvent() {
        // track_list holds buy and view with ! between them. After buy is tracked, the stored
        // flags mark buy true and view false.
        PrefsHelper.getPrefs(app).edit().putString("track_list", "buy!view").commit()
        // The singleton is cleared so that getInstance builds a new tracker after track_list has
        // been seeded.
        ReferrerTracker.instance = null
        val tracker = ReferrerTracker.getInstance(app)
        // Sent events are read from this shared list, which is cleared first so that earlier tests
        // leave nothing in it.
        val sent = C0.c_2.a.pending.apply { clear() }
        tracker.trackEvent("buy", mapOf("item" to "cat", "count" to 2, "tags" to arrayOf("a", "b")), null, false)
        tracker.trackEvent("buy", mapOf("item" to "dog"), """{"k":1}""", true)
        // The two calls differ in their last two arguments, and the test expects the codes 4097
        // and 4355.
        assertEquals(listOf(4097, 4355), sent.map { it[0] })
        val first = sent[0][1] as JSONObject
        // Numbers keep their type, and a string array becomes a JSON array.
        assertEquals(listOf("cat", 2, """["a","b"]"""), listOf(first["item"], first["count"], first["tags"].toString()))
        assertEquals(1, first[""])
        assertNotEquals(1, (sent[1][1] as JSONObject)[""])
        val flags = JSONObject(PrefsHelper.getPrefs(app).getString("", "{}")!!)
        assertEquals(listOf(true, false), listOf(flags["buy"], flags["view"]))

        sent.clear()
        // None of these may be sent: an empty key, empty attributes, a string of 257 characters,
        // an 11-element array, or a null value.
        for ((key, attributes) in listOf("" to mapOf("a" to 1), "e" to emptyMap(), "e" to mapOf("a" to "x".repeat(257)),
            "e" to mapOf("a" to IntArray(11)), "e" to mapOf("a" to null))) {
            tracker.trackEvent(key, attributes, null, false)
        }
        assertTrue(sent.isEmpty())
    }

    @Test
    fun readProviders() {
        // With no providers registered, both reads return null.
        assertNull(ReferrerTracker.readChannel(app))
        assertNull(ReferrerTracker.readTrackInfo(app))
        Robolectric.setupContentProvider(WideProvider::class.java, "wide")
        val row = ReferrerTracker.queryFirstRow(app, Uri.parse("content://wide/"), null)!!
        // Only the first row is read, and only its first 20 of 21 columns, with every value turned
        // into a string.
        assertEquals((0 until 20).map { "c$it" to "$it" }, row.keys().asSequence().map { it to row[it] }.toList())
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
        // A provider that returns no rows for the query also gives null.
        assertNull(ReferrerTracker.queryFirstRow(app, MediaStore.Downloads.EXTERNAL_CONTENT_URI, null))
    }

    @Test
    fun brandsAndSegments() {
        // Brand is HONOR and manufacturer Huawei, in different case from the arguments below.
        ShadowBuild.setBrand("HONOR")
        ShadowBuild.setManufacturer("Huawei")
        // The test expects a match when any argument equals either field, ignoring case: honor
        // matches the brand, and HUAWEI matches the manufacturer.
        assertTrue(ReferrerTracker.matchesBrand("xiaomi", "honor"))
        assertTrue(ReferrerTracker.matchesBrand("HUAWEI"))
        assertFalse(ReferrerTracker.matchesBrand("samsung"))
        // The expected counts are 2 for (4, 2) and 3 for (5, 2), the same as rounding 4/2 and 5/2
        // up.
        assertEquals(listOf(2, 3), listOf(4 to 2, 5 to 2).map { ReferrerTracker.countSegments(it.first, it.second) })
    }

    @Test
    fun binaryMessenger() {
        val messenger = ReferrerTracker(DartMessenger(), 5)
        messenger.setMessageHandler("echo") { message, reply -> reply.reply(message) }
        val replies = mutableListOf<ByteBuffer?>()
        // The echo handler sends message 1 back to its reply callback, while message 2 is sent
        // with no callback.
        messenger.send("echo", ByteBuffer.wrap(byteArrayOf(1))) { replies += it }
        messenger.send("echo", ByteBuffer.wrap(byteArrayOf(2)))
        // Once the handler is replaced with null on a background task queue, message 3 gets a null
        // reply, so replies holds the echo and then null.
        messenger.setMessageHandler("echo", null, messenger.makeBackgroundTaskQueue(BinaryMessenger.TaskQueueOptions()))
        messenger.send("echo", ByteBuffer.wrap(byteArrayOf(3))) { replies += it }
        assertEquals(listOf(ByteBuffer.wrap(byteArrayOf(1)), null), replies)
    }

    @Test
    fun keyboardState() {
        val messenger = ReferrerTracker(DartMessenger(), 5)
        val keyboard = ReferrerTracker(messenger)
        // getKeyboardState answers whatever map target holds, which is empty before target is set.
        assertEquals(listOf(emptyMap<Any, Any>()), messenger.call("flutter/keyboard", "getKeyboardState"))
        keyboard.target = hashMapOf(0x41L to 0x61L)
        assertEquals(listOf(mapOf(0x41L to 0x61L)), messenger.call("flutter/keyboard", "getKeyboardState"))
        // setKeyboardState is expected to make call return null rather than a list.
        assertNull(messenger.call("flutter/keyboard", "setKeyboardState"))
    }

    @Test
    fun accessibilityMessages() {
        val events = mutableListOf<Int>()
        var announced: CharSequence? = null
        val view = object : View(app) {
            override fun announceForAccessibility(text: CharSequence) { announced = text }
            override fun sendAccessibilityEventUnchecked(event: AccessibilityEvent) { events += event.eventType }
        }
        // The first tap is sent before bridge.i is set, so it reaches no view but must still be
        // answered.
        val bridge = E0.U0_2(Uri.EMPTY, ClipDescription("", arrayOf()), null, 0)
        val accessibility = ReferrerTracker(bridge, 0)
        var replies = 0
        val reply = D.c_2(BinaryMessenger.BinaryReply { replies++ })
        accessibility.onMessage(hashMapOf("type" to "tap", "nodeId" to 3), reply)
        bridge.i = io.flutter.view.e_2(AccessibilityBridge(view))
        accessibility.onMessage(hashMapOf("type" to "announce", "data" to hashMapOf("message" to "hi")), reply)
        for (type in listOf("tap", "longPress", "focus")) accessibility.onMessage(hashMapOf("type" to type, "nodeId" to 3), reply)
        assertEquals("hi", announced)
        // tap, longPress and focus must produce event types 1, 2 and 8, the platform's view
        // clicked, long clicked and focused constants.
        assertEquals(listOf(1, 2, 8), events)
        // Every message gets a reply, five in all, including the tap sent before the view was
        // attached.
        assertEquals(5, replies)
    }

    @Test
    fun mouseCursor() {
        val view = View(app)
        val cursor = ReferrerTracker(MouseCursorChannel().apply { mouseCursorMethodHandler = MouseCursorPlugin(view) }, 0)
        val activate = { kind: String? ->
            answer { cursor.onMethodCall(MethodCall("activateSystemCursor", hashMapOf("kind" to kind)), it) } as List<*>
        }
        // The click kind maps to the system hand pointer icon on the view.
        assertEquals(listOf(true), activate("click"))
        assertEquals(PointerIcon.getSystemIcon(app, PointerIcon.TYPE_HAND), view.pointerIcon)
        // A null kind replies with the error code and a message that starts with the fixed
        // cursor-error prefix.
        val error = activate(null)
        assertEquals("error", error[0])
        assertTrue((error[1] as String).startsWith("Error when setting cursors: "))
    }

    @Test
    fun menus() {
        val root = object : n_2(app) {
            var closed = false
            // The override only records that closing was asked for.
            override fun c(closeAllMenus: Boolean) { closed = true }
        }
        val sub = G_2(root, root.add("more"))
        val seen = mutableListOf<n_2>()
        val presenter = n.j().apply {
            h = root
            j = object : z_2 {
                override fun a(menu: n_2, allMenusAreClosing: Boolean) { seen += menu }
                override fun l(subMenu: n_2): Boolean { seen += subMenu; return true }
            }
        }
        val callback = ReferrerTracker(presenter, 0)
        // With allMenusAreClosing true, the test expects the root menu to be closed and sub to be
        // passed to j.a.
        callback.a(sub, true)
        assertTrue(root.closed)
        // l must forward a submenu to j.l and return its answer, but for the root menu it returns
        // false without calling j, so seen holds sub twice.
        assertTrue(callback.l(sub))
        assertFalse(callback.l(root))
        assertEquals(listOf<n_2>(sub, sub), seen)

        val calls = mutableListOf<String>()
        // The proxy records each Window.Callback method name and answers true, which lets the
        // panel calls go through.
        val window = Proxy.newProxyInstance(javaClass.classLoader, arrayOf(Window.Callback::class.java)) { _, method, _ ->
            calls += method.name; true
        } as Window.Callback
        val toolbar = Toolbar()
        val panel = ReferrerTracker(i.L_2(toolbar, window), 16)
        // The first call must prepare the panel and report the menu opened. Once overflowShowing
        // is true, the second call reports the panel closed.
        panel.i(root)
        toolbar.f.y = n.j().apply { overflowShowing = true }
        panel.i(root)
        assertEquals(listOf("onPreparePanel", "onMenuOpened", "onPanelClosed"), calls)

        // Both hooks only record names, so the order of menu and prepare can be read from calls.
        toolbar.L.invalidateMenu = Runnable { calls += "prepare" }
        toolbar.T = object : m.l_2 {
            override fun c(menu: n_2, item: MenuItem) = false
            override fun i(menu: n_2) { calls += "menu" }
        }
        ReferrerTracker(toolbar, 0).i(root)
        toolbar.f.y!!.overflowShowing = false
        ReferrerTracker(toolbar, 0).i(root)
        // The first three names come from the panel checks above, so only later entries are
        // compared.
        assertEquals(listOf("menu", "prepare", "menu"), calls.drop(3))
    }

    @Test
    fun contentInfo() {
        val clip = ClipData.newPlainText("label", "text")
        val info = ContentInfo.Builder(clip, ContentInfo.SOURCE_CLIPBOARD)
            .setFlags(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT).build()
        // The wrapper must return the ContentInfo's clip, flags and source unchanged, and o must
        // return the ContentInfo itself.
        val compat = ReferrerTracker(info)
        assertSame(clip, compat.b())
        assertEquals(ContentInfo.FLAG_CONVERT_TO_PLAIN_TEXT, compat.m())
        assertSame(info, compat.o())
        assertEquals(ContentInfo.SOURCE_CLIPBOARD, compat.s())
        assertEquals("ContentInfoCompat{$info}", compat.toString())
        // With the int 11, toString is expected to wrap the name in angle brackets.
        assertEquals("<name>", ReferrerTracker("name", 11).toString())
    }

    @Test
    fun layoutBounds() {
        // Left padding 5 and right padding 7 inside a 100-pixel-wide layout.
        val group = FrameLayout(app).apply { setPadding(5, 0, 7, 0); layout(0, 0, 100, 50) }
        val child = View(app)
        group.addView(child)
        // The child has margins 3 and 4, and its params' a rect holds 2 and 6 on the sides.
        child.layoutParams = c0.v_2(20, 20).apply { leftMargin = 3; rightMargin = 4; a.set(2, 0, 6, 0) }
        child.layout(10, 0, 30, 20)
        val bounds = ReferrerTracker(c0.u_2(group), 0)
        // f's 93 equals the width 100 less the right padding 7, and q's 5 equals the left padding.
        assertEquals(listOf(93, 5, 40, 5), listOf(bounds.f(), bounds.g(child), bounds.t(child), bounds.q()))
        assertSame(child, bounds.p(0))
    }

    @Test
    fun decodeImage() {
        // A 40 by 30 PNG must decode at its full size.
        val bitmap = ReferrerTracker(0).decodeImage(ByteBuffer.wrap(png(40, 30)), l1.d_2())!!
        assertEquals(40 to 30, bitmap.width to bitmap.height)
    }

    @Test
    fun state() {
        val state = ReferrerTracker(6)
        assertSame(M.l0_2.b, state.currentState())
        val running = M.c_2(2)
        // After c0_2(0), c_2(2) and c_2(1), the current state is expected to still be the c_2(2)
        // instance.
        for (next in listOf(M.c0_2(0), running, M.c_2(1))) state.updateState(next)
        assertSame(running, state.currentState())
        val done = M.a0_2(3)
        // Once a0_2(3) is set, a later c_2(9) must not replace it.
        for (next in listOf(done, M.c_2(9))) state.updateState(next)
        assertSame(done, state.currentState())
    }

    @Test
    fun flow() {
        val block: suspend (FlowCollector<Any?>) -> Unit = { it.emit("one"); it.emit("two") }
        @Suppress("UNCHECKED_CAST", "CAST_NEVER_SUCCEEDS")
        val flow = ReferrerTracker(block as Function2<*, *, *>)
        val got = mutableListOf<Any?>()
        val collector = FlowCollector<Any?> { got += it }
        // The coroutine is started directly, with a continuation that rethrows any failure, and
        // the collector must see both emitted values in order.
        suspend { flow.collect(collector) }.startCoroutine(Continuation(EmptyCoroutineContext) { it.getOrThrow() })
        assertEquals(listOf("one", "two"), got)
    }
}
