package logs

import android.os.Bundle
import android.view.ViewGroup
import android.widget.ScrollView
import android.widget.TextView
import fr.belsavel.belsavel.R
import fr.belsavel.belsavel.app.ui.BaseActivity
import java.io.File

/** Debug screen that shows the debug log file kept in the app's files folder, newest line last. */
class LogsActivity : BaseActivity() {

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        title = "Logs"
        val logFile = File(filesDir, "logs/debug.log")
        val text = TextView(this)
        text.text = if (logFile.exists()) logFile.readText() else ""
        val scroll = ScrollView(this)
        scroll.addView(text)
        findViewById<ViewGroup>(R.id.container)!!.addView(scroll)
    }
}
