/*
 * Checks two view model tasks under Robolectric: listing the device calendars with the saved
 * selection marked, and deleting or clearing words in the user dictionary file. Each test sets up
 * state first (shared preferences, a calendar content provider or the dictionary file), then
 * builds a MainViewModel and runs the task against it. Tasks that finish on the main thread go
 * through runTask, so the main looper gets to run their last step before the asserts.
 */
package com.qualario.essentials.viewmodels

import android.app.Application
import android.content.ContentProvider
import android.content.ContentValues
import android.database.MatrixCursor
import android.net.Uri
import android.os.Looper
import android.provider.CalendarContract
import androidx.test.core.app.ApplicationProvider
import com.qualario.essentials.data.repository.SettingsRepository
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.io.File

@RunWith(RobolectricTestRunner::class)
class ViewModelTasksTest {
    private val app = ApplicationProvider.getApplicationContext<Application>()
    /**
     * The dictionary file in the app's files directory that the deletion test writes and the
     * clearing task must remove.
     */
    private val dict = File(app.filesDir, "user_dict.txt")

    /** Three calendars (the last without a display name, as some sync providers leave it), answered in the order of the asked columns (id, display name, account). */
    class CalendarProvider : ContentProvider() {
        override fun onCreate() = true
        // The selection, its arguments and the sort order are ignored, so every query gets the
        // same three rows; the values only line up if the caller asks for exactly the id, display
        // name and account columns in that order.
        override fun query(uri: Uri, projection: Array<String>?, s: String?, a: Array<String>?, o: String?) =
            MatrixCursor(projection).apply { addRow(arrayOf<Any>(1L, "Personal", "me@home")); addRow(arrayOf<Any>(2L, "Work", "me@work")); addRow(arrayOf<Any?>(3L, null, "me@sync")) }
        override fun getType(uri: Uri): String? = null
        override fun insert(uri: Uri, values: ContentValues?): Uri? = null
        override fun delete(uri: Uri, s: String?, a: Array<String>?) = 0
        override fun update(uri: Uri, v: ContentValues?, s: String?, a: Array<String>?) = 0
    }

    /** Runs a task whose last step moves to the main thread, then lets the main looper run that step. */
    private fun runTask(task: suspend () -> Unit) {
        // Unconfined runs the task on the test thread up to its first suspension, so the part
        // posted to the main thread is left queued on the paused main looper.
        val job = CoroutineScope(Dispatchers.Unconfined).launch { task() }
        // Runs everything queued on the main looper, including the step the task posted there.
        shadowOf(Looper.getMainLooper()).idle()
        // Fails the test if the task is still waiting after the looper drained, instead of
        // asserting on half-updated state.
        assertTrue(job.isCompleted)
    }

    @Test
    fun fetchCalendarsListsProviderCalendarsWithSavedSelectionMarked() {
        // The selection is saved as a set of string ids, and commit writes it synchronously, so it
        // is in place before the view model and the task read it.
        app.getSharedPreferences(SettingsRepository.PREFS_NAME, 0).edit().putStringSet("selected_calendar_ids", setOf("2")).commit()
        // Registers the fake under the calendar authority, so content resolver queries for
        // calendar URIs reach it.
        Robolectric.buildContentProvider(CalendarProvider::class.java).create(CalendarContract.AUTHORITY)
        val vm = MainViewModel(app)
        runTask { FetchCalendarsTask(app, vm).run() }
        // Only id 2 is marked, because it is the one saved id, and the calendar whose display name
        // is null comes back with an empty name.
        assertEquals(
            listOf(
                MainViewModel.CalendarAccount(1, "Personal", "me@home", false),
                MainViewModel.CalendarAccount(2, "Work", "me@work", true),
                MainViewModel.CalendarAccount(3, "", "me@sync", false)
            ),
            vm.availableCalendars.toList()
        )
    }

    @Test
    fun deletingAWordKeepsTheOthersAndClearingRemovesTheDictionary() {
        // Three words with their counts, one per line, so deleting "hello" should leave exactly
        // the other two entries.
        dict.writeText("hello 3\nhelp 1\nworld 5")
        val vm = MainViewModel(app)
        vm.loadUserDictionaryWords(app)
        // Run directly rather than through runTask, since its result is read straight away.
        DeleteUserWordTask(app, vm, "hello").run()
        assertEquals(mapOf("help" to 1, "world" to 5), vm.userDictionaryWords.value)
        val deletedAt = vm.settingsRepository.getLong("user_dict_last_update")
        // Deleting a word must record a nonzero update time.
        assertTrue(deletedAt > 0)

        runTask { ClearUserDictionaryTask(app, vm).run() }
        assertFalse(dict.exists())
        assertEquals(emptyMap<String, Int>(), vm.userDictionaryWords.value)
        // Uses >= rather than >, because both tasks may run within the same millisecond.
        assertTrue(vm.settingsRepository.getLong("user_dict_last_update") >= deletedAt)
    }
}
