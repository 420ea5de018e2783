package com.meow.batch

import device.MediaStoreProvider
import io.flutter.embedding.android.FlutterActivity
import io.flutter.plugin.common.MethodCall
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import s1.x_2

/** The Dart side's part: sends a call on a channel and answers the decoded reply envelope. */
fun FlutterActivity.call(channel: Int, method: String, arguments: Any? = null): List<*>? {
    var reply: Any? = "no reply"
    flutterEngine.dartExecutor.binaryMessenger
        .k(MainActivity.CHANNELS[channel], x_2.a.encode(MethodCall(method, arguments))) { reply = x_2.a.decode(it) }
    return reply as List<*>?
}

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
        assertEquals(listOf("libsMissing"), status)
    }
}
