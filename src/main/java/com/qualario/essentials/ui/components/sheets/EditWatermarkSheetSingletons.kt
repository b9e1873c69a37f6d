/*
 * Holds EditWatermarkSheet's labels and button contents as single lambda instances, each resolving
 * its string on composition. The label vals take no receiver, matching text-field and
 * segmented-button label slots, while the button vals take RowScope.
 */
package com.qualario.essentials.ui.components.sheets

import androidx.compose.foundation.layout.RowScope
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource

import com.qualario.essentials.R

/**
 * Each value holds one shared composable lambda, so every recomposition passes the same instance
 * instead of allocating a new one.
 */
internal object EditWatermarkSheetSingletons {
        internal val deviceBrandLabel: @Composable () -> Unit =
                @Composable { Text(text = stringResource(R.string.watermark_device_brand)) }

        /**
         * Shared by the custom segment's label and the text field's label, so both show the same
         * string.
         */
        internal val customTextLabel: @Composable () -> Unit =
                @Composable { Text(text = stringResource(R.string.watermark_custom_text)) }

        internal val customTextPlaceholder: @Composable () -> Unit =
                @Composable { Text(text = stringResource(R.string.watermark_custom_text_hint)) }

        /**
         * The RowScope receiver fits row-based content slots such as Material3 button content;
         * strings resolve at composition, so locale changes apply.
         */
        internal val cancelButtonContent: @Composable RowScope.() -> Unit =
                @Composable { Text(text = stringResource(R.string.action_cancel)) }

        /**
         * Used for the device-brand case, which saves without a text step.
         */
        internal val saveChangesButtonContent: @Composable RowScope.() -> Unit =
                @Composable { Text(text = stringResource(R.string.action_save_changes)) }

        internal val nextButtonContent: @Composable RowScope.() -> Unit =
                @Composable { Text(text = stringResource(R.string.action_next)) }

        /**
         * OK confirms the text step; its enabled state is set by the caller, not here.
         */
        internal val okButtonContent: @Composable RowScope.() -> Unit =
                @Composable { Text(text = stringResource(R.string.action_ok)) }
}
