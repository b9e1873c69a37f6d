/*
 * Removes the stored user dictionary file, empties the view model's word map on the main thread
 * and records the change time in settings.
 */
package com.qualario.essentials.viewmodels

import android.content.Context

import java.io.File

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class ClearUserDictionaryTask(
    private val context: Context,
    private val viewModel: MainViewModel
) {
    suspend fun run() {
        val file = File(context.filesDir, "user_dict.txt")
        // With no file present, nothing changes and no timestamp is written.
        if (file.exists()) {
            file.delete()
            withContext(Dispatchers.Main) {
                viewModel.userDictionaryWords.value = emptyMap()
            }
            viewModel.settingsRepository.putLong("user_dict_last_update", System.currentTimeMillis())
        }
    }
}
