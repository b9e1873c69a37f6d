/*
 * Reads the calendars returned by the calendar content provider, marks the ones whose id is in the
 * view model's selected set, and replaces the view model's available list with the result. The
 * query and cursor walk run on the caller's dispatcher, and only the list swap moves to the main
 * thread.
 */
package com.qualario.essentials.viewmodels

import android.content.Context
import android.provider.CalendarContract

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class FetchCalendarsTask(private val context: Context, private val viewModel: MainViewModel) {
    suspend fun run() {
        val accounts = mutableListOf<MainViewModel.CalendarAccount>()
        val projection = arrayOf(
            CalendarContract.Calendars._ID,
            CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,
            CalendarContract.Calendars.ACCOUNT_NAME
        )

        // A null cursor skips the read, so the available list ends up cleared.
        context.contentResolver.query(
            CalendarContract.Calendars.CONTENT_URI, projection, null, null, null
        )?.use { cursor ->
            val idIdx = cursor.getColumnIndexOrThrow(CalendarContract.Calendars._ID)
            val nameIdx = cursor.getColumnIndexOrThrow(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME)
            val accIdx = cursor.getColumnIndexOrThrow(CalendarContract.Calendars.ACCOUNT_NAME)

            while (cursor.moveToNext()) {
                val id = cursor.getLong(idIdx)
                val name = cursor.getString(nameIdx)
                val account = cursor.getString(accIdx)
                // The selected set holds ids as strings, so the numeric id is converted before the
                // lookup.
                val isSelected = viewModel.selectedCalendarIds.value.contains(id.toString())
                // A null display or account name, which some sync providers leave, is listed as empty.
                accounts.add(MainViewModel.CalendarAccount(id, name.orEmpty(), account.orEmpty(), isSelected))
            }
        }

        withContext(Dispatchers.Main) {
            // Clearing and then adding replaces the contents of the existing list rather than
            // assigning a new one.
            viewModel.availableCalendars.clear()
            viewModel.availableCalendars.addAll(accounts)
        }
    }
}
