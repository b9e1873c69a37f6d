/*
 * Builds a Material 3 top bar whose title slot switches between plain text and a search field,
 * driven by local state. The query itself lives with the caller, which receives every change and
 * every clear.
 */
package com.qualario.essentials.ui.components

import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.Text
import androidx.compose.material3.TextField
import androidx.compose.material3.TopAppBar
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import com.qualario.essentials.R

/**
 * The top bar of every screen: a back button when [hasBack], and with [hasSearch] a search button
 * that turns the title into a field reporting each change of the query.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
fun ReusableTopAppBar(
    title: String,
    hasBack: Boolean = false,
    hasSearch: Boolean = false,
    onBackClick: () -> Unit = {},
    scrollBehavior: TopAppBarScrollBehavior? = null,
    searchQuery: String = "",
    onSearchQueryChange: (String) -> Unit = {},
    actions: @Composable RowScope.() -> Unit = {}
) {
    // Uses remember rather than rememberSaveable, so search mode resets to closed when the bar
    // leaves composition or the activity is recreated.
    var searching by remember { mutableStateOf(false) }
    TopAppBar(
        title = {
            if (searching) {
                // This is a controlled field that shows searchQuery. The caller must store each
                // reported change and pass it back, or typed text will not appear.
                TextField(
                    value = searchQuery,
                    onValueChange = onSearchQueryChange,
                    placeholder = { Text(stringResource(R.string.search_placeholder)) },
                    singleLine = true,
                    modifier = Modifier.fillMaxWidth()
                )
            } else {
                Text(title)
            }
        },
        navigationIcon = {
            if (hasBack) {
                // Shown only when hasBack is set, and the default onBackClick does nothing.
                IconButton(onClick = onBackClick) {
                    Icon(painterResource(R.drawable.rounded_arrow_back_24), contentDescription = stringResource(R.string.action_back))
                }
            }
        },
        actions = {
            if (hasSearch) {
                // Closing clears the query first, so no filter stays applied after the field
                // disappears. Opening leaves the query as it is. The caller's own actions follow
                // this button.
                IconButton(onClick = {
                    if (searching) onSearchQueryChange("")
                    searching = !searching
                }) {
                    // The icon flips between close and search, but the spoken label stays the same
                    // in both states.
                    Icon(
                        painterResource(if (searching) R.drawable.rounded_close_24 else R.drawable.rounded_search_24),
                        contentDescription = stringResource(R.string.action_search)
                    )
                }
            }
            actions()
        },
        scrollBehavior = scrollBehavior
    )
}
