package upload

import app.chat.ChatMessageBean
import java.io.File

/** A file picked in the chat, and the message that shows it while it is sent. */
class FileUpload(val file: File, val message: ChatMessageBean)
