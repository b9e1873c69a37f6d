/*
 * Drops one word's entries from the user dictionary file by rewriting it, then reloads the view
 * model's words from disk and records the change time.
 */
package com.qualario.essentials.viewmodels

import android.content.Context

import java.io.File

class DeleteUserWordTask(
    private val context: Context,
    private val viewModel: MainViewModel,
    private val word: String
) {
    fun run() {
        val file = File(context.filesDir, "user_dict.txt")
        if (file.exists()) {
            // Each dictionary line starts with the word followed by a space
            val newLines = file.readLines().filter { !it.startsWith("$word ") }
            // The rewritten lines carry no trailing newline, and removing every entry leaves an
            // empty file.
            file.writeText(newLines.joinToString("\n"))
            viewModel.loadUserDictionaryWords(context)
            viewModel.settingsRepository.putLong("user_dict_last_update", System.currentTimeMillis())
        }
    }
}
