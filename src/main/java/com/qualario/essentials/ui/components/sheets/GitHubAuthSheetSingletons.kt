/*
 * Keeps the GitHub sign-in sheet's button contents as single lambda instances, each filling a
 * button's RowScope content slot. Only the copy-code content pairs an icon with its text.
 */
package com.qualario.essentials.ui.components.sheets

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import com.qualario.essentials.R

/**
 * Shared composable lambdas, one instance each, reused across compositions.
 */
internal object GitHubAuthSheetSingletons {
        /**
         * Text only; the string resolves at composition, so a locale change updates it.
         */
        internal val startSignInButtonContent: @Composable RowScope.() -> Unit =
                @Composable { Text(text = stringResource(R.string.action_start_sign_in)) }

        internal val copyCodeButtonContent: @Composable RowScope.() -> Unit =

                @Composable {

                    // No content description, since the Text beside it already names the action
                    // and screen readers would otherwise announce it twice.
                    Icon(
                            painter = painterResource(id = R.drawable.rounded_content_copy_24),
                            contentDescription = null
                    )
                    // Padding on an empty Spacer applies to both sides, so the gap between icon
                    // and text is 4.dp + 4.dp = 8.dp.
                    Spacer(modifier = Modifier.padding(4.dp))
                    // Placed last, so the row reads icon, gap, text from the start edge.
                    Text(text = stringResource(R.string.auth_copy_code))
                }

        /**
         * Text alone, with no icon, unlike the copy-code content.
         */
        internal val openLoginPageButtonContent: @Composable RowScope.() -> Unit =

                @Composable {

                    Text(text = stringResource(R.string.auth_open_login_page))
                }

        /**
         * Plain text like the start button's content; what a retry does is set by the button's
         * onClick, not here.
         */
        internal val retryButtonContent: @Composable RowScope.() -> Unit =
                @Composable { Text(text = stringResource(R.string.action_retry)) }
}
