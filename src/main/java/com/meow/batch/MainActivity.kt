package com.meow.batch

import app.files.FileBridge
import io.flutter.embedding.android.FlutterActivity
import io.flutter.embedding.engine.FlutterEngine
import io.flutter.plugin.common.MethodChannel

/** The app's start: one method channel for each FileBridge mode. */
class MainActivity : FlutterActivity() {
    override fun configureFlutterEngine(flutterEngine: FlutterEngine) {
        super.configureFlutterEngine(flutterEngine)
        val messenger = flutterEngine.dartExecutor.binaryMessenger
        // The list index becomes the FileBridge mode, so reordering CHANNELS changes which handler
        // each channel name reaches.
        CHANNELS.forEachIndexed { mode, name ->
            MethodChannel(messenger, name).setMethodCallHandler(FileBridge(this, mode))
        }
    }

    companion object {
        /** Channel names by FileBridge mode: 0 save, 1 file operations, 2 FFmpeg status. */
        val CHANNELS = listOf("com.meow.batch/save", "com.meow.batch/files", "com.meow.batch/ffmpeg")
    }
}
