package app.debuglog

import kotlinx.coroutines.Dispatchers
import java.io.BufferedReader
import java.io.BufferedWriter
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStreamReader
import java.io.OutputStreamWriter
import java.util.LinkedList
import kotlin.math.max
import kotlinx.coroutines.CoroutineDispatcher
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import kotlinx.coroutines.sync.Mutex
import kotlinx.coroutines.sync.withLock
import kotlinx.coroutines.withContext

class LogFileWriter(
    private val debugLogFile: File,
    private val ioDispatcher: CoroutineDispatcher
) {
    private val mutex = Mutex()
    private val pendingLogs = LinkedList<String>()

    private val maxLines = 5000 // Maximum number of lines allowed in the file
    private val extraTrimLines = 500 // Lines removed beyond the limit when trimming
    // While set, messages are queued in memory instead of being written
    private var buffered = false

    init {
        try {
            // Ensure the file and its parent directories are created
            debugLogFile.parentFile?.mkdirs()
            // An existing file is left as is, so earlier log lines survive a restart.
            debugLogFile.createNewFile()
        } catch (e: IOException) {
            e.printStackTrace()
        }
    }

    /**
     * Reads the file twice, once to count lines and once to copy the newest ones.
     */
    fun trimToLimit() {
        // Count the lines in the file
        val lineCount =
            BufferedReader(InputStreamReader(FileInputStream(debugLogFile), Charsets.UTF_8)).useLines {
                it.count()
            }
        if (lineCount >= maxLines) {
            val linesToDrop =
                max(0, extraTrimLines + (lineCount - maxLines)) // Ensure total lines <= maxLines

            // Create a temporary file to hold trimmed content
            val tempFile = File(debugLogFile.parent, "temp_" + debugLogFile.name)
            BufferedReader(InputStreamReader(FileInputStream(debugLogFile), Charsets.UTF_8)).use { reader ->
                BufferedWriter(OutputStreamWriter(FileOutputStream(tempFile), Charsets.UTF_8)).use { writer ->
                    // Skip the oldest lines and copy the rest to the temp file
                    reader.lineSequence().drop(linesToDrop).forEach {
                        writer.write(it)
                        writer.newLine()
                    }
                }
            }

            // Replace the original file with the trimmed content
            debugLogFile.delete()
            tempFile.renameTo(debugLogFile)
        }
    }

    fun append(logMessage: String) {
        CoroutineScope(Dispatchers.Main).launch {
            mutex.withLock {
                if (buffered) {
                    // While buffered, the queue holds at most maxLines messages, dropping the
                    // oldest first.
                    if (pendingLogs.size >= maxLines) {
                        pendingLogs.poll()
                    }
                    pendingLogs.offer(logMessage)
                } else {
                    // Flush pending logs if any
                    withContext(ioDispatcher) {
                        // Queued messages go out before the new one so the file keeps arrival
                        // order; the mutex stops concurrent appends from interleaving.
                        while (pendingLogs.isNotEmpty()) {
                            val pendingLog = pendingLogs.poll()
                            debugLogFile.appendText("$pendingLog\n")
                            trimToLimit()
                        }

                        // Now append the new log message
                        debugLogFile.appendText("$logMessage\n")
                        trimToLimit()
                    }
                }
            }
        }
    }

}
