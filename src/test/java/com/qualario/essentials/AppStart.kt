/*
 * Seeds a temporary folder laid out as owner/repo/releases/tag, with release metadata, an APK file
 * and repo.json, serves it through GitHubStub, and points SettingsRepository at the address
 * start() returns before any screen opens. Each shoot call then launches one activity, advances
 * the Compose clock, waits for idle and writes the root node as a PNG, one screen after another.
 */
package com.qualario.essentials

import android.app.Activity
import android.content.Intent
import android.graphics.Bitmap
import androidx.compose.ui.graphics.asAndroidBitmap
import androidx.compose.ui.test.captureToImage
import androidx.compose.ui.test.junit4.v2.createEmptyComposeRule
import androidx.compose.ui.test.onRoot
import androidx.test.core.app.ActivityScenario
import androidx.test.core.app.ApplicationProvider
import com.qualario.essentials.data.repository.SettingsRepository
import com.qualario.essentials.stubs.GitHubStub
import com.qualario.essentials.ui.activities.WatermarkActivity
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.nio.file.Files

/**
 * The start command: runs the app under Robolectric with the GitHub stand-in serving one tracked
 * repository, opens each screen and saves a PNG of it under target/screens.
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h891dp")
class AppStart {
    /**
     * Left empty because ActivityScenario, not the rule, starts each activity; the rule only
     * drives the clock, idling and capture.
     */
    @get:Rule val rule = createEmptyComposeRule()

    @Test
    fun start() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val repos = Files.createTempDirectory("github").toFile()
        File(repos, "alice/tool/releases/v2.0").apply { mkdirs() }.also {
            File(it, "release.json").writeText("""{"body": "Faster start", "published_at": "2025-01-01T00:00:00Z"}""")
            File(it, "tool.apk").writeText("apk")
        }
        File(repos, "alice/tool/repo.json").writeText("""{"stargazers_count": 42, "description": "A tool"}""")
        val stub = GitHubStub(repos)
        val settings = SettingsRepository(context)
        settings.gitHubApiBaseUrl = stub.start()
        // The stored tag v1.0 differs from the served v2.0, so the tracked repo is behind what
        // GitHubStub serves.
        settings.putString("tracked_repos", """[{"owner": "alice", "name": "tool", "latestTagName": "v1.0"}]""")
        try {
            shoot("main", Intent(context, MainActivity::class.java))
            shoot("app_updates", Intent(context, AppUpdatesActivity::class.java))
            shoot("notification_lighting", FeatureSettingsActivity.intent(context, "Notification lighting"))
            shoot("batteries", FeatureSettingsActivity.intent(context, "Batteries"))
            shoot("watermark", Intent(context, WatermarkActivity::class.java))
        } finally {
            stub.stop()
        }
    }

    private fun shoot(name: String, intent: Intent) {
        ActivityScenario.launch<Activity>(intent).use {
            // The 2000 ms on the test clock lets delayed or animated content reach its final state
            // before capture.
            rule.mainClock.advanceTimeBy(2000)
            rule.waitForIdle()
            // Relative to the working directory; absoluteFile makes the printed path a full one.
            val file = File("target/screens/$name.png").absoluteFile.apply { parentFile!!.mkdirs() }
            file.outputStream().use { rule.onRoot().captureToImage().asAndroidBitmap().compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Saved ${file.path}")
        }
    }
}
