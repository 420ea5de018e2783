package app.files

import android.content.Context
import java.io.File

/** Loads the FFmpeg native libraries kept in filesDir/ffmpeg; loaded only when all of them load. */
object FfmpegLoader {
    /**
     * Volatile so isLoaded can be read without the lock and still see the last value written.
     */
    @Volatile
    var isLoaded = false
        private set

    @Synchronized
    fun ensureLoaded(context: Context): Boolean {
        if (!isLoaded) {
            // listFiles gives null when the directory is missing; only .so files count.
            val libs = File(context.filesDir, "ffmpeg").listFiles { f -> f.name.endsWith(".so") }
            // Empty or missing counts as not loaded. Sorting by name fixes the load order, all
            // stops at the first failure, and a later call tries again.
            isLoaded = !libs.isNullOrEmpty() &&
                libs.sortedBy { it.name }.all { runCatching { System.load(it.absolutePath) }.isSuccess }
        }
        return isLoaded
    }
}
