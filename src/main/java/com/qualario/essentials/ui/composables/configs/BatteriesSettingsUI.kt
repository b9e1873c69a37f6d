/*
 * Builds the settings section for battery options: a row that either links to a store page for a
 * companion package or shows a connection switch for it, a Bluetooth devices switch, a maximum
 * device count slider and a widget background switch. Every control reads its value from state in
 * MainViewModel and sends changes to the matching view model setter along with the Android
 * context, so what each control shows follows that state rather than a local copy. Switch and
 * slider changes trigger a haptic tick first. Only the Bluetooth switch may go through a runtime
 * permission request before its setter is called.
 */
package com.qualario.essentials.ui.composables.configs

import android.Manifest
import android.content.Intent
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Button
import androidx.compose.material3.Icon
import androidx.compose.material3.ListItem
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Slider
import androidx.compose.material3.Switch
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.hapticfeedback.HapticFeedbackType
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalHapticFeedback
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import com.qualario.essentials.R
import com.qualario.essentials.ui.components.containers.RoundedCardContainer
import com.qualario.essentials.viewmodels.MainViewModel

/**
 * The caller's modifier is applied to the outer column before the 16 dp padding, so any size or
 * padding the caller supplies wraps around that inner padding.
 */
@Composable
fun BatteriesSettingsUI(
    viewModel: MainViewModel,
    modifier: Modifier = Modifier
) {
    // Haptics and context are read once per composition and used as remember keys below, so the
    // change handlers are rebuilt if either of them changes.
    val haptic = LocalHapticFeedback.current
    val context = LocalContext.current

    Column(
        modifier = modifier
            .padding(16.dp),
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        RoundedCardContainer {
            // AirSync Connection
            val airSyncInstalled = try {
                // Only the throw matters here, not the returned info. An installed package returns
                // normally and yields true, and a missing one raises NameNotFoundException and
                // yields false. The check runs again on every recomposition of this container.
                context.packageManager.getPackageInfo("com.example.airsync", 0)
                true
            } catch (e: PackageManager.NameNotFoundException) {
                false
            }

            // A missing package gets a download button instead of the switch, so the connection
            // setting can only be changed while the package is installed.
            if (!airSyncInstalled) {
                ListItem(
                    headlineContent = { Text(stringResource(R.string.app_airsync)) },
                    supportingContent = { Text(stringResource(R.string.download_airsync_summary)) },
                    leadingContent = {
                        Icon(
                            painter = painterResource(R.drawable.rounded_phonelink_setup_24),
                            contentDescription = null
                        )
                    },
                    trailingContent = {
                        val onClick = remember(context) {
                            {
                                // Opens the package's store page through an ACTION_VIEW intent,
                                // which the system hands to whatever app handles that web address.
                                val intent = Intent(
                                    Intent.ACTION_VIEW,
                                    Uri.parse("https://play.google.com/store/apps/details?id=com.example.airsync")
                                ).apply {
                                    // LocalContext may not be an Activity, and starting an
                                    // activity from a non-Activity context requires
                                    // FLAG_ACTIVITY_NEW_TASK.
                                    flags = Intent.FLAG_ACTIVITY_NEW_TASK
                                }
                                context.startActivity(intent)
                            }
                        }

                        Button(onClick = onClick ) {
                            Text(stringResource(R.string.download_airsync))
                        }
                    }
                )
            } else {
                ListItem(
                    headlineContent = { Text(stringResource(R.string.connect_to_airsync)) },
                    supportingContent = {
                        Text(stringResource(R.string.connect_to_airsync_summary))
                    },
                    leadingContent = {
                        Icon(
                            painter = painterResource(R.drawable.rounded_phone_android_24),
                            contentDescription = null
                        )
                    },
                    trailingContent = {
                        val isEnabled = viewModel.isAirSyncConnectionEnabled.value
                        val onCheckedChange = remember(haptic, viewModel, context) {
                            { checked: Boolean ->
                                haptic.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                                // The switch is controlled. It shows isAirSyncConnectionEnabled,
                                // so it only moves once this setter updates that state.
                                viewModel.setAirSyncConnectionEnabled(checked, context)
                            }
                        }

                        Switch(
                            checked = isEnabled,
                            onCheckedChange = onCheckedChange
                        )
                    }
                )
            }

            // Bluetooth devices
            val isBtEnabled = viewModel.isBluetoothDevicesEnabled.value
            // This flag is a remember key of the Bluetooth handler below, so after the permission
            // result sets it to true, later taps use a handler that enables the setting directly.
            val isBtPermissionGranted = viewModel.isBluetoothPermissionGranted.value
            
            // The launcher is registered unconditionally during composition, as the activity
            // result API requires, so it is ready before any tap calls launch.
            val launcher = rememberLauncherForActivityResult(
                contract = ActivityResultContracts.RequestMultiplePermissions(),
                onResult = { permissions ->
                    val allGranted = permissions.isNotEmpty() && permissions.all { it.value }
                    if (allGranted) {
                        // The flag is set before enabling so that later toggles skip the request.
                        // A denial changes nothing, and the switch stays off, as it does for the
                        // empty result map of an interrupted or cancelled request.
                        viewModel.isBluetoothPermissionGranted.value = true
                        // The setting is enabled only from this result callback, so the switch
                        // turns on only after both permissions come back granted.
                        viewModel.setBluetoothDevicesEnabled(true, context)
                    }
                }
            )

            ListItem(
                headlineContent = { Text(stringResource(R.string.show_bluetooth_devices)) },
                supportingContent = {
                    Text(stringResource(R.string.show_bluetooth_devices_summary))
                },
                leadingContent = {
                    Icon(
                        painter = painterResource(R.drawable.rounded_battery_android_frame_shield_24),
                        contentDescription = null
                    )
                },
                trailingContent = {
                    val onCheckedChange = remember(haptic, isBtPermissionGranted, viewModel, context, launcher) {
                        { checked: Boolean ->
                            haptic.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                            if (checked) {
                                // The value of isBtPermissionGranted here is the one captured when
                                // this handler was remembered. Because it is part of the remember
                                // keys, a fresh handler replaces this one once the flag changes.
                                if (isBtPermissionGranted) {
                                    viewModel.setBluetoothDevicesEnabled(true, context)
                                } else {
                                    // BLUETOOTH_CONNECT and BLUETOOTH_SCAN are runtime permissions
                                    // from API 31 (S) onward. Older releases have no such request,
                                    // so the setting is enabled straight away there.
                                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.S) {
                                        launcher.launch(
                                            arrayOf(
                                                Manifest.permission.BLUETOOTH_CONNECT,
                                                Manifest.permission.BLUETOOTH_SCAN
                                            )
                                        )
                                    } else {
                                        viewModel.setBluetoothDevicesEnabled(true, context)
                                    }
                                }
                            } else {
                                // Turning the switch off needs no permission and always goes
                                // straight to the setter.
                                viewModel.setBluetoothDevicesEnabled(false, context)
                            }
                        }
                    }

                    Switch(
                        checked = isBtEnabled,
                        onCheckedChange = onCheckedChange
                    )
                }
            )

            // Maximum devices
            ListItem(
                headlineContent = { Text(stringResource(R.string.limit_max_devices)) },
                supportingContent = {
                    Column(
                        horizontalAlignment = Alignment.Start
                    ) {
                        Text(stringResource(R.string.limit_max_devices_summary))

                        // The stored count is an Int, but Slider works in Float, so 3 is shown as
                        // 3.0.
                        val sliderValue = viewModel.batteryWidgetMaxDevices.intValue.toFloat()
                        val onMaxDevicesChange = remember(viewModel, haptic, context) {
                            { value: Float ->
                                val intValue = value.toInt()
                                // onValueChange fires repeatedly while dragging. Comparing whole
                                // numbers means only a move to a new count, for example from 3 to
                                // 4, triggers the haptic tick and the setter, and callbacks that
                                // land on the current count do nothing. toInt truncates, so 4.0
                                // becomes 4.
                                if (intValue != viewModel.batteryWidgetMaxDevices.intValue) {
                                    haptic.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                                    viewModel.setBatteryWidgetMaxDevices(intValue, context)
                                }
                            }
                        }

                        // With a range of 1 to 8 and 6 steps, the slider has 6 stops between its
                        // two ends, giving 8 positions spaced 1 apart: 1, 2, 3, 4, 5, 6, 7 and 8.
                        Slider(
                            value = sliderValue,
                            onValueChange = onMaxDevicesChange,
                            valueRange = 1f..8f,
                            steps = 6
                        )
                    }
                },
                leadingContent = {
                    Icon(
                        painter = painterResource(R.drawable.rounded_phright_24),
                        contentDescription = null
                    )
                },
                trailingContent = {
                    Text(
                        text = "${viewModel.batteryWidgetMaxDevices.intValue}",
                        style = MaterialTheme.typography.bodyLarge
                    )
                }
            )

            // Background
            ListItem(
                headlineContent = { Text(stringResource(R.string.widget_background_title)) },
                supportingContent = { Text(stringResource(R.string.widget_background_summary)) },
                leadingContent = {
                    Icon(
                        painter = painterResource(R.drawable.rounded_wallpaper_24),
                        contentDescription = null
                    )
                },
                trailingContent = {
                    val onCheckedChange = remember(haptic, viewModel, context) {
                        { checked: Boolean ->
                            haptic.performHapticFeedback(HapticFeedbackType.TextHandleMove)
                            // Like the other switches, this one only changes once
                            // isBatteryWidgetBackgroundEnabled is updated by this setter.
                            viewModel.setBatteryWidgetBackgroundEnabled(checked, context)
                        }
                    }
                    Switch(
                        checked = viewModel.isBatteryWidgetBackgroundEnabled.value,
                        onCheckedChange = onCheckedChange
                    )
                }
            )
            
        }
    }
}
