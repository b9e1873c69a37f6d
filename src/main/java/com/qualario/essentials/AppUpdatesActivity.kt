/*
 * Shows the tracked repositories in a Compose screen and lets the user refresh them, add or edit
 * one, install a release, stop tracking one, read release notes, and import or export the list as
 * JSON. Most data is read from AppUpdatesViewModel as Compose state: the repos, the loading flag,
 * the set of repo ids being refreshed, progress, error text and install state. MainViewModel
 * supplies the pitch-black theme flag. Two local states decide which bottom sheet is open:
 * showAddSheet for the add/edit sheet, and selectedRepoForSheet for the release sheet. Repos are
 * split into three sections by update flag and mapped package, and each card's callbacks lead back
 * into the view model.
 */
package com.qualario.essentials

import android.graphics.Color
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.widget.Toast
import androidx.activity.SystemBarStyle
import androidx.activity.compose.rememberLauncherForActivityResult
import androidx.activity.compose.setContent
import androidx.activity.enableEdgeToEdge
import androidx.activity.result.contract.ActivityResultContracts
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.WindowInsets
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.CircularWavyProgressIndicator
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.ExperimentalMaterial3ExpressiveApi
import androidx.compose.material3.FloatingActionButton
import androidx.compose.material3.Icon
import androidx.compose.material3.IconButton
import androidx.compose.material3.IconButtonDefaults
import androidx.compose.material3.LoadingIndicator
import androidx.compose.material3.MaterialTheme
import androidx.compose.material3.Scaffold
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarDefaults
import androidx.compose.material3.rememberTopAppBarState
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.input.nestedscroll.nestedScroll
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalView
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.viewmodel.compose.viewModel
import com.qualario.essentials.domain.model.UpdateInfo
import com.qualario.essentials.ui.components.ReusableTopAppBar
import com.qualario.essentials.ui.components.cards.TrackedRepoCard
import com.qualario.essentials.ui.components.containers.RoundedCardContainer
import com.qualario.essentials.ui.components.sheets.AddRepoBottomSheet
import com.qualario.essentials.ui.components.sheets.UpdateBottomSheet
import com.qualario.essentials.ui.theme.EssentialsTheme
import com.qualario.essentials.utils.HapticUtil
import com.qualario.essentials.viewmodels.AppUpdatesViewModel

/**
 * Activity that hosts the whole screen through setContent; it has no fields of its own, and all
 * state lives in view models or in remembered Compose state.
 */
class AppUpdatesActivity : FragmentActivity() {
    @OptIn(
        ExperimentalMaterial3Api::class, ExperimentalMaterial3ExpressiveApi::class
    )
    /**
     * Window setup runs before setContent so the first frame is already drawn edge to edge.
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Both bars are transparent in light and dark mode, and SystemBarStyle.auto picks light or
        // dark bar icons from the system theme, so content draws behind the bars and Scaffold
        // padding keeps it clear of them.
        enableEdgeToEdge(
            statusBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT),
            navigationBarStyle = SystemBarStyle.auto(Color.TRANSPARENT, Color.TRANSPARENT)
        )
        // Window.isNavigationBarContrastEnforced only exists from API 29, so the version check
        // keeps older devices from calling a missing method.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // Turning enforcement off stops the system from drawing a translucent scrim behind a
            // transparent navigation bar.
            window.isNavigationBarContrastEnforced = false
        }

        setContent {
            val context = LocalContext.current
            val view = LocalView.current
            // viewModel() scopes both instances to this activity, so they keep their state across
            // recompositions and configuration changes.
            val mainViewModel = viewModel<com.qualario.essentials.viewmodels.MainViewModel>()
            val appUpdatesViewModel = viewModel<AppUpdatesViewModel>()

            // Read through .value during composition, so a change to this value recomposes the
            // theme wrapper below.
            val isPitchBlack = mainViewModel.isPitchBlackThemeEnabled.value
            // The delegated reads subscribe this composition to each state, so any change to
            // repos, loading, refreshing ids or progress redraws the screen.
            val repos by appUpdatesViewModel.trackedRepos
            val isLoading by appUpdatesViewModel.isLoading
            val refreshingReposIds by appUpdatesViewModel.refreshingRepoIds
            val progress by appUpdatesViewModel.updateProgress
            
            // Unknown (non-positive) progress is shown as 0 on the determinate indicator.
            val animatedProgress by androidx.compose.animation.core.animateFloatAsState(
                targetValue = if (progress > 0f) progress else 0f,
                animationSpec = androidx.compose.material3.ProgressIndicatorDefaults.ProgressAnimationSpec,
                label = "Progress"
            )

            // Kept as a MutableState object rather than a delegate, so callbacks write
            // showAddSheet.value; the FAB, the edit actions and the error effect all set it.
            val showAddSheet = remember { mutableStateOf(false) }
            // Holds the repo's fullName rather than the repo object, so the sheet looks up the
            // current repo in repos on each recomposition and picks up release notes that arrive
            // later.
            var selectedRepoForSheet by androidx.compose.runtime.remember { mutableStateOf<String?>(null) }
            
            // Handle Search Errors
            val errorMessage by appUpdatesViewModel.errorMessage
            // Keyed on the message, so it runs each time errorMessage changes; a null message does
            // nothing, and clearError resets it so the same error reported again will fire the
            // effect again.
            LaunchedEffect(errorMessage) {
                // A message equal to the rate-limit string gets a long wait hint; any other
                // message gets the generic add-repo failure toast.
                errorMessage?.let { error ->
                     if (error == context.getString(R.string.error_rate_limited)) {
                         Toast.makeText(context, context.getString(R.string.msg_rate_limit_wait), Toast.LENGTH_LONG).show()
                     } else {
                         Toast.makeText(context, context.getString(R.string.error_add_repo), Toast.LENGTH_SHORT).show()
                     }
                     // Clearing first means the next recomposition sees null and this block does
                     // not run twice for one error.
                     appUpdatesViewModel.clearError()
                     // After any error the add sheet is set to show, so the user is back in the
                     // add flow after a failed request.
                     showAddSheet.value = true
                }
            }

            // The Unit key runs this once when the content first enters composition, not on later
            // recompositions.
            LaunchedEffect(Unit) {
                mainViewModel.check(context)
            }

            // Export Launcher
            val exportLauncher = rememberLauncherForActivityResult(ActivityResultContracts.CreateDocument("application/json")) { uri: Uri? ->
                uri?.let {
                    // Any exception from opening the stream or exporting is caught here and turns
                    // into the failure toast; if openOutputStream returns null, the ?.use block is
                    // skipped and neither toast shows.
                    try {
                        // use closes the output stream after the export, including when
                        // exportTrackedRepos throws.
                        context.contentResolver.openOutputStream(it)?.use { outputStream ->
                            appUpdatesViewModel.exportTrackedRepos(context, outputStream)
                            // The export call is not suspending here, so the success toast shows
                            // only after it has returned without throwing.
                            Toast.makeText(context, context.getString(R.string.msg_export_success), Toast.LENGTH_SHORT).show()
                        }
                    } catch (e: Exception) {
                        Toast.makeText(context, context.getString(R.string.msg_export_failed), Toast.LENGTH_SHORT).show()
                        e.printStackTrace()
                    }
                }
            }

            // Import Launcher
            val importLauncher = rememberLauncherForActivityResult(ActivityResultContracts.OpenDocument()) { uri: Uri? ->
                uri?.let {
                    // Both a false result and a thrown exception show the same import failure
                    // toast.
                    try {
                        // use closes the input stream after the import, whatever the result.
                        context.contentResolver.openInputStream(it)?.use { inputStream ->
                             val success = appUpdatesViewModel.importTrackedRepos(context, inputStream)
                             if (success) {
                                 Toast.makeText(context, context.getString(R.string.msg_import_success), Toast.LENGTH_SHORT).show()
                             } else {
                                 Toast.makeText(context, context.getString(R.string.msg_import_failed), Toast.LENGTH_SHORT).show()
                             }
                        }
                    } catch (e: Exception) {
                         Toast.makeText(context, context.getString(R.string.msg_import_failed), Toast.LENGTH_SHORT).show()
                         e.printStackTrace()
                    }
                }
            }

            // Everything, including both sheets, is inside the theme so they follow the
            // pitch-black setting.
            EssentialsTheme(
                pitchBlack = isPitchBlack
            ) {
                // enterAlwaysScrollBehavior hides the top bar while the list scrolls toward its
                // end and brings it back on any reverse scroll; it works through the nestedScroll
                // modifier on Scaffold.
                val scrollBehavior = TopAppBarDefaults.enterAlwaysScrollBehavior(rememberTopAppBarState())

                // Both sheet callbacks do the same thing: hide the sheet and clear the search, so
                // the next time it opens it starts empty.
                if (showAddSheet.value) {
                    AddRepoBottomSheet(
                        appUpdatesViewModel,
                        {
                            showAddSheet.value = false
                            appUpdatesViewModel.clearSearch()
                        },
                        {
                            showAddSheet.value = false
                            appUpdatesViewModel.clearSearch()
                        }
                    )
                }

                // Only a non-null selection opens the release sheet.
                if (selectedRepoForSheet != null) {
                    // Looked up by fullName; if the repo is gone, for example after untracking or
                    // an import, the else branch clears the selection.
                    val repo = repos.firstOrNull { it.fullName == selectedRepoForSheet }
                    if (repo != null) {
                        // Release notes are still being fetched while the body is empty
                        val isReleaseNotesLoading = repo.latestReleaseBody.isNullOrBlank()
                        // Null release fields become empty strings for UpdateInfo, and dismissing
                        // the sheet clears the selection, which removes it on the next
                        // recomposition.
                        UpdateBottomSheet(
                            UpdateInfo(
                                repo.latestTagName,
                                repo.latestReleaseBody ?: "",
                                repo.downloadUrl ?: "",
                                repo.latestReleaseUrl ?: "",
                                repo.isUpdateAvailable
                            ),
                            isReleaseNotesLoading,
                            { selectedRepoForSheet = null }
                        )
                    } else {
                        // Writing state during composition schedules one more recomposition, in
                        // which the selection is null and no sheet is drawn.
                        selectedRepoForSheet = null
                    }
                }

                // contentWindowInsets is zeroed, so innerPadding covers only the top bar and FAB
                // area and the list adds its own margins.
                Scaffold(
                    modifier = Modifier.nestedScroll(scrollBehavior.nestedScrollConnection),
                    topBar = {
                        ReusableTopAppBar(
                            title = stringResource(R.string.tab_app_updates_title),
                            hasBack = true,
                            hasSearch = false,
                            onBackClick = { finish() },
                            scrollBehavior = scrollBehavior,
                            actions = {
                                IconButton(
                                    onClick = {
                                        HapticUtil.performMediumHaptic(view)
                                        appUpdatesViewModel.checkForUpdates(context)
                                    },
                                    modifier = Modifier.size(48.dp),
                                    enabled = refreshingReposIds.isEmpty(),
                                    colors = IconButtonDefaults.iconButtonColors(
                                        containerColor = MaterialTheme.colorScheme.surfaceBright
                                    )
                                ) {
                                    // The button is disabled while any repo is refreshing, which
                                    // blocks a second check during a running one; the wavy
                                    // indicator follows the animated progress, and an unknown
                                    // value shows as zero.
                                    if (refreshingReposIds.isNotEmpty()) {
                                        // The progress lambda is read at draw time, so animation
                                        // frames do not recompose the whole bar.
                                        CircularWavyProgressIndicator(
                                            progress = { animatedProgress },
                                            modifier = Modifier.size(32.dp)
                                        )
                                    } else {
                                        // Shown only when no repo is refreshing, so a tap starts
                                        // checkForUpdates with a medium haptic.
                                        Icon(
                                            painter = painterResource(R.drawable.rounded_refresh_24),
                                            contentDescription = stringResource(R.string.action_refresh),
                                            modifier = Modifier.size(32.dp)
                                        )
                                    }
                                }
                            }
                        )
                    },
                    floatingActionButton = {
                        FloatingActionButton(
                            onClick = {
                                HapticUtil.performMediumHaptic(view)
                                showAddSheet.value = true
                            },
                            containerColor = MaterialTheme.colorScheme.primaryContainer,
                            contentColor = MaterialTheme.colorScheme.onPrimaryContainer
                        ) {
                            // The null content description leaves the add button without a spoken
                            // label.
                            Icon(
                                painter = painterResource(R.drawable.rounded_add_24),
                                contentDescription = null
                            )
                        }
                    },
                    containerColor = MaterialTheme.colorScheme.surfaceContainer,
                    contentWindowInsets = WindowInsets(0, 0, 0, 0)
                ) { innerPadding ->
                    // Refresh on start
                    LaunchedEffect(Unit) {
                        // Runs once when the Scaffold content first composes; repos already in
                        // state stay visible while this refresh runs.
                        appUpdatesViewModel.refreshAllData(context)
                    }

                    // The three lists together hold every repo exactly once: a null
                    // mappedPackageName puts a repo in notInstalled whatever its update flag, and
                    // the rest split on isUpdateAvailable. For example, A with an update and a
                    // package, B with no update and a package, and C with no package give pending
                    // [A], upToDate [B], notInstalled [C].
                    val pendingUpdates = repos
                        .filter { it.isUpdateAvailable && it.mappedPackageName != null }
                        .sortedByDescending { it.publishedAt }
                    // Like pending updates, sorted by publishedAt with the newest first;
                    // sortedByDescending is stable, so equal dates keep their order from repos.
                    val upToDate = repos
                        .filter { !it.isUpdateAvailable && it.mappedPackageName != null }
                        .sortedByDescending { it.publishedAt }
                    // Left in the order of repos, with no sorting.
                    val notInstalled = repos.filter { it.mappedPackageName == null }

                    // The full-screen loader shows only when nothing is cached; with repos
                    // present, loading happens inline on the cards.
                    if (isLoading && repos.isEmpty()) {
                        Column(
                            modifier = Modifier
                                .padding(innerPadding)
                                .fillMaxSize(),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            LoadingIndicator()
                        }
                    } else if (repos.isEmpty()) {
                        // Empty state for when loading has finished and no repos are tracked.
                        Column(
                            modifier = Modifier
                                .padding(innerPadding)
                                .fillMaxSize(),
                            verticalArrangement = Arrangement.Center,
                            horizontalAlignment = Alignment.CenterHorizontally
                        ) {
                            Text(
                                text = stringResource(R.string.msg_no_repos_tracked),
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.bodyLarge
                            )
                            // Separates the empty message from the import and export controls.
                            Spacer(modifier = Modifier.height(32.dp))
                            Text(
                                text = stringResource(R.string.label_apps),
                                modifier = Modifier.padding(bottom = 12.dp),
                                color = MaterialTheme.colorScheme.onSurfaceVariant,
                                style = MaterialTheme.typography.titleMedium
                            )
                            // Import stays reachable on an empty screen, so a saved list can be
                            // restored without adding any repo by hand.
                            ImportExportButtons(view, exportLauncher, importLauncher)
                        }
                    } else {
                        // Bars and the FAB are handled through contentPadding rather than a
                        // padding modifier, so items scroll under the bars; the extra 100dp at the
                        // bottom keeps the last item clear of the FAB.
                        LazyColumn(
                            modifier = Modifier.fillMaxSize(),
                            contentPadding = PaddingValues(
                                start = 16.dp,
                                top = innerPadding.calculateTopPadding() + 16.dp,
                                end = 16.dp,
                                bottom = innerPadding.calculateBottomPadding() + 100.dp
                            ),
                            verticalArrangement = Arrangement.spacedBy(16.dp)
                        ) {
                            // Each section is a header item plus one lazy item that holds every
                            // card in a RoundedCardContainer, so the cards in a section are
                            // composed together, not one by one.
                            if (pendingUpdates.isNotEmpty()) {
                                item {
                                    // The header text is built from the resource label and the
                                    // count, for example the pending label followed by " (3)" for
                                    // three repos.
                                    Text(
                                        text = stringResource(R.string.label_pending) + " (" + pendingUpdates.size + ")",
                                        modifier = Modifier.padding(start = 16.dp, bottom = 8.dp),
                                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                                        style = MaterialTheme.typography.titleMedium
                                    )
                                }
                                item {
                                    RoundedCardContainer {
                                        // Only the repo whose fullName equals installingRepoId
                                        // gets the install status and the shared updateProgress;
                                        // every other card gets null and 0f, so only one card
                                        // shows install progress.
                                        pendingUpdates.forEach { repo ->
                                            val isInstalling = appUpdatesViewModel.installingRepoId.value == repo.fullName
                                            val isRefreshing = refreshingReposIds.contains(repo.fullName)
                                            val installStatus = if (isInstalling) appUpdatesViewModel.installStatus.value else null
                                            val repoProgress = if (isInstalling) appUpdatesViewModel.updateProgress.value else 0f
                                            // The four callbacks in order: open the edit sheet,
                                            // install, untrack, and open the release sheet.
                                            TrackedRepoCard(
                                                repo,
                                                isRefreshing,
                                                installStatus,
                                                repoProgress,
                                                {
                                                    // prepareEdit runs before the flag flips, so it has
                                                    // already been called when the add sheet composes.
                                                    appUpdatesViewModel.prepareEdit(context, repo)
                                                    showAddSheet.value = true
                                                },
                                                {
                                                    // Pending repos always install from the primary
                                                    // action.
                                                    appUpdatesViewModel.downloadAndInstall(context, repo)
                                                },
                                                {
                                                    appUpdatesViewModel.untrackRepo(context, repo.fullName)
                                                },
                                                {
                                                    // The selection is set before the fetch, so the
                                                    // sheet opens at once and shows its loading state
                                                    // until the release body is non-blank.
                                                    selectedRepoForSheet = repo.fullName
                                                    appUpdatesViewModel.fetchReleaseNotesIfNeeded(context, repo)
                                                }
                                            )
                                        }
                                    }
                                }
                            }

                            // Repos that have a mapped package and no update flag.
                            if (upToDate.isNotEmpty()) {
                                item {
                                    Text(
                                        text = stringResource(R.string.label_up_to_date) + " (" + upToDate.size + ")",
                                        modifier = Modifier.padding(start = 16.dp, bottom = 8.dp),
                                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                                        style = MaterialTheme.typography.titleMedium
                                    )
                                }
                                item {
                                    RoundedCardContainer {
                                        upToDate.forEach { repo ->
                                            val isInstalling = appUpdatesViewModel.installingRepoId.value == repo.fullName
                                            val isRefreshing = refreshingReposIds.contains(repo.fullName)
                                            val installStatus = if (isInstalling) appUpdatesViewModel.installStatus.value else null
                                            val repoProgress = if (isInstalling) appUpdatesViewModel.updateProgress.value else 0f
                                            TrackedRepoCard(
                                                repo,
                                                isRefreshing,
                                                installStatus,
                                                repoProgress,
                                                {
                                                    appUpdatesViewModel.prepareEdit(context, repo)
                                                    showAddSheet.value = true
                                                },
                                                {
                                                    // The primary action checks the flag on the repo as
                                                    // captured when the card was built: with no update
                                                    // flagged it opens the release sheet, and otherwise
                                                    // it installs.
                                                    if (repo.isUpdateAvailable) {
                                                        appUpdatesViewModel.downloadAndInstall(context, repo)
                                                    } else {
                                                        selectedRepoForSheet = repo.fullName
                                                        appUpdatesViewModel.fetchReleaseNotesIfNeeded(context, repo)
                                                    }
                                                },
                                                {
                                                    appUpdatesViewModel.untrackRepo(context, repo.fullName)
                                                },
                                                {
                                                    selectedRepoForSheet = repo.fullName
                                                    appUpdatesViewModel.fetchReleaseNotesIfNeeded(context, repo)
                                                }
                                            )
                                        }
                                    }
                                }
                            }

                            // Repos with no mapped package are listed here even if an update is
                            // flagged.
                            if (notInstalled.isNotEmpty()) {
                                item {
                                    Text(
                                        text = stringResource(R.string.label_not_installed) + " (" + notInstalled.size + ")",
                                        modifier = Modifier.padding(start = 16.dp, bottom = 8.dp),
                                        color = MaterialTheme.colorScheme.onSurfaceVariant,
                                        style = MaterialTheme.typography.titleMedium
                                    )
                                }
                                item {
                                    RoundedCardContainer {
                                        notInstalled.forEach { repo ->
                                            val isInstalling = appUpdatesViewModel.installingRepoId.value == repo.fullName
                                            val isRefreshing = refreshingReposIds.contains(repo.fullName)
                                            val installStatus = if (isInstalling) appUpdatesViewModel.installStatus.value else null
                                            val repoProgress = if (isInstalling) appUpdatesViewModel.updateProgress.value else 0f
                                            TrackedRepoCard(
                                                repo,
                                                isRefreshing,
                                                installStatus,
                                                repoProgress,
                                                {
                                                    appUpdatesViewModel.prepareEdit(context, repo)
                                                    showAddSheet.value = true
                                                },
                                                {
                                                    // For repos in this section the primary action goes
                                                    // straight to downloadAndInstall.
                                                    appUpdatesViewModel.downloadAndInstall(context, repo)
                                                },
                                                {
                                                    appUpdatesViewModel.untrackRepo(context, repo.fullName)
                                                },
                                                {
                                                    selectedRepoForSheet = repo.fullName
                                                    appUpdatesViewModel.fetchReleaseNotesIfNeeded(context, repo)
                                                }
                                            )
                                        }
                                    }
                                }
                            }

                            // Always the last item, so the import and export controls sit after
                            // every section.
                            item {
                                Text(
                                    text = stringResource(R.string.label_apps),
                                    modifier = Modifier.padding(start = 16.dp, bottom = 8.dp),
                                    color = MaterialTheme.colorScheme.onSurfaceVariant,
                                    style = MaterialTheme.typography.titleMedium
                                )
                                Spacer(modifier = Modifier.height(8.dp))
                                // Both launchers are passed in; each handles its own result in the
                                // callbacks set up above.
                                ImportExportButtons(view, exportLauncher, importLauncher)
                            }
                        }
                    }
                }
            }
        }
    }
}
