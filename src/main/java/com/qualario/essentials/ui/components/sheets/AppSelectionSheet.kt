/*
 * Shows an installed-app picker whose list is loaded once off the main thread and then edited in
 * local state. The loaded selection, the package names enabled at load time and a loading flag are
 * all handed to loadAppSelections. Until that flag turns false, a loading indicator replaces the
 * list. A single toggle updates local state and reports at once through onAppToggled, while
 * inverting rewrites every app and saves the whole list in a coroutine. The search text only
 * filters what is shown.
 */
package com.qualario.essentials.ui.components.sheets

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.items
import androidx.compose.material3.Checkbox
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExperimentalMaterial3ExpressiveApi
import androidx.compose.material3.IconButton
import androidx.compose.material3.LoadingIndicator
import androidx.compose.material3.ModalBottomSheet
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import com.qualario.essentials.domain.model.AppSelection
import com.qualario.essentials.domain.model.NotificationApp
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

/**
 * Lists the installed apps with the saved selection; the user can search, toggle one app
 * ([onAppToggled]) or invert the whole selection (saved through [onSaveApps]).
 */
@OptIn(ExperimentalMaterial3Api::class, ExperimentalMaterial3ExpressiveApi::class)
@Composable
fun AppSelectionSheet(
    onDismissRequest: () -> Unit,
    onLoadApps: suspend (Context) -> List<AppSelection>,
    onSaveApps: suspend (Context, List<AppSelection>) -> Unit,
    onAppToggled: (Context, String, Boolean) -> Unit,
    context: Context
) {
    val selectedApps = remember { mutableStateOf<List<NotificationApp>>(emptyList()) }
    val initialEnabledPackageNames = remember { mutableStateOf<Set<String>>(emptySet()) }
    val isLoadingApps = remember { mutableStateOf(true) }
    var query by remember { mutableStateOf("") }
    val scope = rememberCoroutineScope()

    // Keyed on Unit, the load runs once each time the sheet enters composition, not on
    // recomposition. withContext keeps onLoadApps off the main thread.
    LaunchedEffect(Unit) {
        withContext(Dispatchers.IO) {
            loadAppSelections(onLoadApps, context, selectedApps, initialEnabledPackageNames, isLoadingApps)
        }
    }

    ModalBottomSheet(onDismissRequest = onDismissRequest) {
        Row(
            modifier = Modifier.fillMaxWidth().padding(horizontal = 16.dp),
            verticalAlignment = Alignment.CenterVertically
        ) {
            TextField(
                value = query,
                onValueChange = { query = it },
                label = AppSelectionSheetsSingletons.searchLabel,
                leadingIcon = AppSelectionSheetsSingletons.searchIcon,
                singleLine = true,
                modifier = Modifier.weight(1f)
            )
            // Inversion covers every loaded app, including those hidden by the current search. The
            // new list is set locally before the save starts, so the checkboxes change at once.
            IconButton(
                onClick = {
                    val inverted = selectedApps.value.map { it.copy(isEnabled = !it.isEnabled) }
                    selectedApps.value = inverted
                    scope.launch { persistAppSelections(onSaveApps, context, inverted) }
                },
                content = AppSelectionSheetsSingletons.invertSelectionIcon
            )
        }
        if (isLoadingApps.value) {
            LoadingIndicator(modifier = Modifier.align(Alignment.CenterHorizontally).padding(32.dp))
        } else {
            // The query is trimmed and matched case-insensitively anywhere in the name: " cam "
            // matches Camera, and an empty query matches every app.
            val shown = selectedApps.value.filter { it.appName.contains(query.trim(), ignoreCase = true) }
            // The 480.dp cap bounds the list inside the sheet, so it scrolls instead of growing.
            LazyColumn(modifier = Modifier.heightIn(max = 480.dp)) {
                // Lazy list keys must be unique, so each package name may appear only once in the
                // loaded list.
                items(shown, key = { it.packageName }) { app ->
                    fun toggle(checked: Boolean) {
                        // The local list is updated before onAppToggled, so the checkbox reflects
                        // the change without waiting on the callback.
                        selectedApps.value = selectedApps.value.map {
                            if (it.packageName == app.packageName) it.copy(isEnabled = checked) else it
                        }
                        onAppToggled(context, app.packageName, checked)
                    }
                    // A row click flips the enabled state as last composed; the checkbox passes
                    // the value it requests instead.
                    Row(
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { toggle(!app.isEnabled) }
                            .padding(horizontal = 16.dp, vertical = 4.dp),
                        verticalAlignment = Alignment.CenterVertically
                    ) {
                        Text(app.appName, modifier = Modifier.weight(1f))
                        Checkbox(checked = app.isEnabled, onCheckedChange = { toggle(it) })
                    }
                }
            }
        }
    }
}
