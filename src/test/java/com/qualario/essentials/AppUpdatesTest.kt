/*
 * Drives the app-updates screen and its view models under Robolectric against GitHubStub, which
 * serves whatever releases a test writes into a TemporaryFolder. Helpers build that folder
 * (release), fake an installed app in the shadow package manager (installTool) and seed the
 * tracked list in settings (track). serve must run before launch so the screen reads the stub's
 * address. Because loading happens off the main thread, tests poll with waitFor instead of
 * asserting straight after an action. The last tests call AppUpdatesViewModel and MainViewModel
 * directly to read error messages and self-update results.
 */
package com.qualario.essentials

import android.app.Activity
import android.app.Application
import android.app.NotificationManager
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.ApplicationInfo
import android.content.pm.PackageInfo
import android.net.Uri
import androidx.compose.ui.semantics.SemanticsProperties
import androidx.compose.ui.test.SemanticsMatcher
import androidx.compose.ui.test.hasClickAction
import androidx.compose.ui.test.hasContentDescription
import androidx.compose.ui.test.hasSetTextAction
import androidx.compose.ui.test.hasText
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onNodeWithContentDescription
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.compose.ui.test.performTextInput
import androidx.compose.ui.test.performTouchInput
import androidx.compose.ui.test.performScrollTo
import androidx.compose.ui.test.longClick
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.google.gson.Gson
import com.qualario.essentials.data.repository.SettingsRepository
import com.qualario.essentials.domain.model.TrackedRepo
import com.qualario.essentials.stubs.GitHubStub
import com.qualario.essentials.viewmodels.AppUpdatesViewModel
import com.qualario.essentials.viewmodels.MainViewModel
import org.junit.After
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class AppUpdatesTest {
    @get:Rule val rule = createEmptyComposeRule()
    @get:Rule val folder = TemporaryFolder()
    private val context by lazy { ApplicationProvider.getApplicationContext<Application>() }
    private val settings by lazy { SettingsRepository(context) }
    private var stub: GitHubStub? = null
    /**
     * onNode demands exactly one match, so this finds the add button only while it is the sole
     * clickable node carrying neither a content description nor text.
     */
    private val fab = hasClickAction() and SemanticsMatcher.keyNotDefined(SemanticsProperties.ContentDescription) and
        SemanticsMatcher.keyNotDefined(SemanticsProperties.Text)

    /**
     * stub is still null in tests that never call serve.
     */
    @After fun stopStub() { stub?.stop() }

    /**
     * budget goes to GitHubStub; spentRateLimitShowsWaitMessage passes 0 and expects the
     * rate-limit wait message.
     */
    private fun serve(budget: Int = 100) {
        stub = GitHubStub(folder.root, budget).also { settings.gitHubApiBaseUrl = it.start() }
    }

    /** Writes a release of [repo] to the stand-in's folder, with an APK unless [apk] is null. */
    private fun release(repo: String, tag: String, published: String, apk: ByteArray? = "apk $tag".toByteArray()) {
        val dir = File(folder.root, "$repo/releases/$tag").apply { mkdirs() }
        // Rewritten on every call, so several releases of one repo share the same repo.json and
        // README.
        File(folder.root, "$repo/repo.json").writeText("""{"stargazers_count": 42}""")
        File(folder.root, "$repo/README.md").writeText("Tool readme")
        File(dir, "release.json").writeText("""{"body": "Notes $tag", "published_at": "$published"}""")
        apk?.let { File(dir, "tool.apk").writeBytes(it) }
    }

    /**
     * A launcher activity and the label Tool are registered so the installed package can be found
     * and shown as Installed app: Tool; the version name is set per test.
     */
    private fun installTool(version: String) {
        val pm = shadowOf(context.packageManager)
        pm.installPackage(PackageInfo().apply {
            packageName = "com.example.tool"
            versionName = version
            applicationInfo = ApplicationInfo().apply { packageName = "com.example.tool"; nonLocalizedLabel = "Tool" }
        })
        val main = ComponentName("com.example.tool", "com.example.tool.Main")
        pm.addActivityIfNotPresent(main)
        pm.addIntentFilterForActivity(main, IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
    }

    /**
     * Replaces the whole tracked list with this one repo, stored as Gson JSON under the key the
     * assertions read back.
     */
    private fun track(repo: TrackedRepo) = settings.putString("tracked_repos", Gson().toJson(listOf(repo)))

    /**
     * Polls up to 500 times with a 10 ms sleep and an idle wait between, so roughly five seconds
     * plus idling pass before it throws.
     */
    private fun waitFor(condition: () -> Boolean) {
        repeat(500) {
            if (condition()) return
            Thread.sleep(10)
            rule.waitForIdle()
        }
        throw AssertionError("condition not met")
    }

    private fun waitForNode(matcher: SemanticsMatcher) = waitFor { rule.onAllNodes(matcher).fetchSemanticsNodes().isNotEmpty() }

    private fun waitForText(text: String) = waitForNode(hasText(text))

    /** The refresh button shows its icon again once every tracked repo is refreshed. */
    private fun waitForRefresh() = waitForNode(hasContentDescription("Refresh"))

    private fun launch(): ActivityScenario<AppUpdatesActivity> = ActivityScenario.launch(AppUpdatesActivity::class.java)

    /**
     * Stored at tag v1.0 and mapped to the package installTool registers.
     */
    private val tool = TrackedRepo("alice", "tool", "v1.0", mappedPackageName = "com.example.tool")

    @Test
    fun tracksRepoThroughAddSheet() {
        serve()
        release("alice/tool", "v2.0", "2024-02-01T00:00:00Z")
        installTool("1.0")
        launch()
        rule.onNode(fab).performClick()
        // A full GitHub URL is accepted here; spentRateLimitShowsWaitMessage uses the bare
        // owner/name form.
        rule.onNode(hasSetTextAction()).performTextInput("https://github.com/alice/tool")
        rule.onNodeWithContentDescription("Search").performClick()
        waitForText("Installed app: Tool")
        rule.onNodeWithText("alice/tool").assertExists()
        rule.onNodeWithText("42 stars").assertExists()
        rule.onNodeWithText("Latest release: v2.0").assertExists()
        rule.onNodeWithText("View README").performScrollTo().performClick()
        rule.onNodeWithText("Tool readme").assertExists()
        rule.onNodeWithText("Track").performScrollTo().performClick()
        rule.onNodeWithText("Pending updates (1)").assertExists()
        assertTrue(settings.getString("tracked_repos")!!.contains("\"mappedPackageName\":\"com.example.tool\""))
    }

    @Test
    fun refreshMovesRepoToPendingUpdates() {
        serve()
        release("alice/tool", "v1.0", "2024-01-01T00:00:00Z")
        installTool("1.0")
        track(tool)
        launch()
        waitForRefresh()
        rule.onNodeWithText("Up to date (1)").assertExists()
        // Written after the first refresh, so only the clicked refresh can see v1.1.
        release("alice/tool", "v1.1", "2024-03-01T00:00:00Z")
        rule.onNodeWithContentDescription("Refresh").performClick()
        waitForText("Pending updates (1)")
        rule.onNodeWithText("alice · v1.1").assertExists()
    }

    @Test
    fun downloadHandsApkToInstaller() {
        serve()
        // Byte values wrap as they cycle, for example index 200 becomes -56, so a truncated or
        // shifted copy fails the array comparison.
        val apk = ByteArray(200_000) { it.toByte() }
        release("alice/tool", "v2.0", "2024-02-01T00:00:00Z", apk)
        installTool("1.0")
        track(tool)
        launch()
        waitForText("Pending updates (1)")
        rule.onNodeWithText("tool").performClick()
        // The download runs asynchronously, so poll until an activity start is recorded.
        waitFor { shadowOf(context).peekNextStartedActivity() != null }
        val intent = shadowOf(context).nextStartedActivity
        assertEquals("application/vnd.android.package-archive", intent.type)
        // Reads the APK back through the content resolver from the intent's URI, showing the
        // installer gets the served bytes unchanged.
        assertArrayEquals(apk, context.contentResolver.openInputStream(intent.data!!)!!.use { it.readBytes() })
    }

    /** Clicks [button], then answers the document picker it opened with [file]. */
    private fun pickDocument(scenario: ActivityScenario<AppUpdatesActivity>, button: String, file: File) {
        rule.onNodeWithText(button).performClick()
        scenario.onActivity {
            // nextStartedActivityForResult consumes the picker intent, and receiveResult replies
            // to it with the file's URI as if the user had chosen it.
            shadowOf(it).receiveResult(shadowOf(it).nextStartedActivityForResult.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(file)))
        }
        rule.waitForIdle()
    }

    @Test
    fun exportThenImportRestoresTrackedList() {
        serve()
        release("alice/tool", "v1.0", "2024-01-01T00:00:00Z")
        installTool("1.0")
        track(tool)
        val scenario = launch()
        waitForRefresh()
        // Captured after the first refresh so the later comparison covers what export wrote.
        val saved = settings.getString("tracked_repos")
        val file = folder.newFile("tracked.json")
        pickDocument(scenario, "Export Config", file)
        // A long press opens the menu holding Delete.
        rule.onNodeWithText("tool").performTouchInput { longClick() }
        rule.onNodeWithText("Delete").performClick()
        rule.onNodeWithText("No repositories tracked yet").assertExists()
        pickDocument(scenario, "Import Config", file)
        assertEquals(context.getString(R.string.msg_import_success), ShadowToast.getTextOfLatestToast())
        rule.onNodeWithText("Up to date (1)").assertExists()
        // The import must restore the stored JSON exactly, not just an equal-looking list.
        assertEquals(saved, settings.getString("tracked_repos"))
    }

    @Test
    fun importOfOtherJsonShowsFailure() {
        // Valid JSON of the expected outer shape, an array of objects, but without any
        // tracked-repo fields.
        val file = folder.newFile("other.json").apply { writeText("""[{"color": "red"}]""") }
        pickDocument(launch(), "Import Config", file)
        assertEquals(context.getString(R.string.msg_import_failed), ShadowToast.getTextOfLatestToast())
    }

    @Test
    fun spentRateLimitShowsWaitMessage() {
        serve(budget = 0)
        launch()
        rule.onNode(fab).performClick()
        rule.onNode(hasSetTextAction()).performTextInput("alice/tool")
        rule.onNodeWithContentDescription("Search").performClick()
        waitFor { ShadowToast.getTextOfLatestToast() != null }
        assertEquals(context.getString(R.string.msg_rate_limit_wait), ShadowToast.getTextOfLatestToast())
        // The search field is still present, so the add sheet stays open after the failure.
        rule.onNode(hasSetTextAction()).assertExists()
    }

    /** The message that searching [query] leaves on the view model. */
    private fun searchError(query: String): String? {
        // Uses the view model directly and waits on its searching flag, reading the error without
        // going through the UI.
        val viewModel = AppUpdatesViewModel(context)
        viewModel.searchRepo(context, query)
        waitFor { !viewModel._isSearching.value }
        return viewModel.errorMessage.value
    }

    @Test
    fun unknownRepoIsNotFound() {
        serve()
        assertEquals(context.getString(R.string.error_repo_not_found), searchError("alice/missing"))
    }

    @Test
    fun releaseWithoutApkHasNoApk() {
        serve()
        release("alice/tool", "v1.0", "2024-01-01T00:00:00Z", apk = null)
        assertEquals(context.getString(R.string.error_no_apk_found), searchError("alice/tool"))
    }

    @Test
    fun textThatNamesNoRepoIsInvalid() {
        // No serve call here; the URL names an owner but no repository.
        assertEquals(context.getString(R.string.error_invalid_repo_format), searchError("https://github.com/alice"))
    }

    /** Notifications posted and whether an update was reported, after the self-update check sees [tag]. */
    private fun selfUpdateCheck(tag: String): Pair<Int, Boolean> {
        serve()
        // Published under qualario/essentials, the repo the self-update check reads; the test
        // names treat v11.4 as the running version, so v11.5 is newer.
        release("qualario/essentials", tag, "2024-01-01T00:00:00Z")
        val viewModel = MainViewModel(context)
        viewModel.checkForUpdates(context)
        waitFor { !viewModel.isCheckingUpdate.value }
        // Counts every notification posted through the shadow NotificationManager, paired with the
        // view model's update flag.
        return shadowOf(context.getSystemService(NotificationManager::class.java)).allNotifications.size to viewModel.isUpdateAvailable.value
    }

    @Test
    fun selfUpdateCheckNotifiesNewerRelease() {
        assertEquals(1 to true, selfUpdateCheck("v11.5"))
    }

    @Test
    fun selfUpdateCheckIsQuietForSameVersion() {
        assertEquals(0 to false, selfUpdateCheck("v11.4"))
    }
}
