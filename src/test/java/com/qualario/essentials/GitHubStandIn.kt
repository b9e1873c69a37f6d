/*
 * Starts a GitHubStub backed by a fresh temporary directory before each test and writes the
 * address returned by start() into the app's GitHub API base URL setting, then stops the stub
 * after the test.
 */
package com.qualario.essentials

import androidx.test.core.app.ApplicationProvider
import com.qualario.essentials.data.repository.SettingsRepository
import com.qualario.essentials.stubs.GitHubStub
import org.junit.rules.ExternalResource
import java.nio.file.Files

/** Points the app's GitHub API setting at the stand-in (serving no repositories) before an activity starts. */
class GitHubStandIn : ExternalResource() {
    private var stub: GitHubStub? = null

    override fun before() {
        stub = GitHubStub(Files.createTempDirectory("github").toFile())
        SettingsRepository(ApplicationProvider.getApplicationContext()).gitHubApiBaseUrl = stub!!.start()
    }

    override fun after() {
        stub?.stop()
    }
}
