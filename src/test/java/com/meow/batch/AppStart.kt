package com.meow.batch

import android.graphics.Bitmap
import device.MediaStoreProvider
import io.flutter.embedding.android.FlutterActivity
import io.flutter.plugin.common.BinaryMessenger
import io.flutter.plugin.common.MethodCall
import io.flutter.plugin.common.StandardMethodCodec
import java.io.ByteArrayOutputStream
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

/** The Dart side's part: sends a call on a channel and answers the decoded reply envelope. */
fun BinaryMessenger.call(channel: String, method: String, arguments: Any? = null): List<*>? {
    // Stays "no reply" if the reply callback has not run by the time send returns, so a handler
    // that never answers can be told apart from a null reply.
    var reply: Any? = "no reply"
    send(channel, StandardMethodCodec.INSTANCE.encode(MethodCall(method, arguments))) { reply = StandardMethodCodec.INSTANCE.decode(it) }
    // A handler that never answered leaves the String "no reply" here, and this cast then throws
    // ClassCastException. A notImplemented answer gives null instead.
    return reply as List<*>?
}

/**
 * channel is an index into MainActivity.CHANNELS, not a channel name.
 */
fun FlutterActivity.call(channel: Int, method: String, arguments: Any? = null) =
    flutterEngine.dartExecutor.binaryMessenger.call(MainActivity.CHANNELS[channel], method, arguments)

/** The decoded envelope that a handler answers on the result it is handed. */
fun answer(send: (B0.n_2) -> Unit): Any? {
    // As in call, "no reply" means the handler never answered. The value is returned uncast, so
    // that case does not throw.
    var reply: Any? = "no reply"
    send(B0.n_2(StandardMethodCodec.INSTANCE) { reply = StandardMethodCodec.INSTANCE.decode(it) })
    return reply
}

fun png(width: Int, height: Int): ByteArray = ByteArrayOutputStream().also {
    // The new bitmap is all transparent. PNG is lossless, so the quality of 100 has no effect.
    Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it)
}.toByteArray()

/** Starts the app: MainActivity with the MediaStore stand-in, one call on each channel. */
@RunWith(RobolectricTestRunner::class)
class AppStart {
    @Test
    fun start() {
        Robolectric.setupContentProvider(MediaStoreProvider::class.java, "media")
        val app = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        val saved = app.call(0, "saveFile", hashMapOf("name" to "hello.txt", "bytes" to "hi".toByteArray()))
        val files = app.call(1, "listHistory")
        val status = app.call(2, "getStatus")
        for ((name, reply) in MainActivity.CHANNELS.zip(listOf(saved, files, status))) println("$name -> $reply")
        // getStatus's answer is decoded as a one-item list, ["libsMissing"].
        assertEquals(listOf("libsMissing"), status)
    }
}
