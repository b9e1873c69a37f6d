/*
 * Supplies the private DNS hostname field label and the cancel and save button labels as
 * composable lambdas. These buttons show text only, unlike the icon-and-text versions in the
 * automation editor file.
 */
package com.qualario.essentials.ui.activities

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.qualario.essentials.R

val hostnameLabelText = @Composable {
    Text(stringResource(R.string.private_dns_hostname_label))
}
val privateDnsCancelButtonContent: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.action_cancel))
}
val privateDnsSaveButtonContent: @Composable RowScope.() -> Unit = {
    Text(stringResource(R.string.action_save))
}
