package app.coroutine

import java.io.Closeable
import java.io.File
import java.io.InputStream
import java.io.OutputStream

/** Kotlin's stream and file helpers in the forms the Java code calls them. */
object CoroutineLauncher {
    /** Closes the closeable after a block that may have failed with cause (kept as the error). */
    @JvmStatic
    fun closeFinally(closeable: Closeable?, cause: Throwable?) {
        if (closeable == null) return
        if (cause == null) {
            closeable.close()
        } else {
            try {
                closeable.close()
            } catch (e: Throwable) {
                cause.addSuppressed(e)
            }
        }
    }

    @JvmStatic
    fun fileNameWithoutExtension(file: File): String = file.nameWithoutExtension

    @JvmStatic
    fun fileExtension(file: File): String = file.extension

    /** Copies input to out; bit 2 of mask leaves the buffer at its default size. */
    @JvmStatic
    fun copyTo(input: InputStream, out: OutputStream, bufferSize: Int, mask: Int): Long =
        input.copyTo(out, if (mask and 2 != 0) DEFAULT_BUFFER_SIZE else bufferSize)
}
