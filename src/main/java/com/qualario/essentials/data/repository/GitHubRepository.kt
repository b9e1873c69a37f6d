/*
 * Sends GET requests to the GitHub REST API and parses the replies with Gson, and also streams
 * file downloads. Every API call goes through get, which reads the base URL anew from its lambda
 * each time, so a changed setting applies to the next request. get yields the body on 200, null on
 * 404, and throws otherwise. The public methods turn that null into null or an empty list.
 */
package com.qualario.essentials.data.repository

import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import com.qualario.essentials.data.model.GitHubRelease
import com.qualario.essentials.data.model.GitHubRepo
import java.io.File
import java.io.IOException
import java.net.HttpURLConnection
import java.net.URL

/**
 * GitHub's REST API at [baseUrl]. A missing repository or release gives null; a spent rate limit
 * throws an exception whose message is "RATE_LIMIT".
 */
class GitHubRepository(private val baseUrl: () -> String) {
    private val gson = Gson()

    fun getRepoInfo(owner: String, repo: String, token: String?): GitHubRepo? =
        get("/repos/$owner/$repo", token)?.let { gson.fromJson(it, GitHubRepo::class.java) }

    /**
     * The latest endpoint never returns drafts or pre-releases, so UpdateRepository uses
     * getReleases when it wants those.
     */
    fun getLatestRelease(owner: String, repo: String, token: String?): GitHubRelease? =
        get("/repos/$owner/$repo/releases/latest", token)?.let { gson.fromJson(it, GitHubRelease::class.java) }

    /**
     * The TypeToken keeps the element type for Gson, and a 404 becomes an empty list.
     */
    fun getReleases(owner: String, repo: String, token: String?): List<GitHubRelease> =
        get("/repos/$owner/$repo/releases", token)
            ?.let { gson.fromJson<List<GitHubRelease>>(it, object : TypeToken<List<GitHubRelease>>() {}.type) }
            .orEmpty()

    /**
     * The raw media type makes GitHub send the README text itself instead of JSON.
     */
    fun getReadme(owner: String, repo: String, token: String?): String? =
        get("/repos/$owner/$repo/readme", token, accept = "application/vnd.github.raw")

    /** Downloads [url] into [target], reporting the part done (0..1) when the size is known. */
    fun download(url: String, target: File, onProgress: (Float) -> Unit) {
        target.parentFile?.mkdirs()
        val connection = URL(url).openConnection() as HttpURLConnection
        try {
            // contentLengthLong is -1 when the server sends no length, and then onProgress is
            // never called.
            val total = connection.contentLengthLong
            connection.inputStream.use { input ->
                target.outputStream().use { output ->
                    val buffer = ByteArray(64 * 1024)
                    var done = 0L
                    while (true) {
                        val n = input.read(buffer)
                        if (n < 0) break
                        output.write(buffer, 0, n)
                        done += n
                        // Example: with total 200000, after the first 65536-byte read onProgress
                        // gets 0.32768.
                        if (total > 0) onProgress(done.toFloat() / total)
                    }
                }
            }
        } finally {
            // disconnect in finally runs even when reading or writing throws, and the exception
            // still propagates.
            connection.disconnect()
        }
    }

    private fun get(path: String, token: String?, accept: String = "application/vnd.github+json"): String? {
        // Trailing slashes are trimmed, so a base ending in / followed by /repos/o/r does not
        // produce a double slash.
        val connection = URL(baseUrl().trimEnd('/') + path).openConnection() as HttpURLConnection
        try {
            connection.setRequestProperty("Accept", accept)
            if (token != null) connection.setRequestProperty("Authorization", "Bearer $token")
            return when (val code = connection.responseCode) {
                HttpURLConnection.HTTP_OK -> connection.inputStream.bufferedReader().use { it.readText() }
                HttpURLConnection.HTTP_NOT_FOUND -> null
                HttpURLConnection.HTTP_FORBIDDEN, 429 ->
                    if (connection.getHeaderField("X-RateLimit-Remaining") == "0" || code == 429) {
                        throw IOException("RATE_LIMIT")
                    } else {
                        throw IOException("HTTP $code")
                    }
                else -> throw IOException("HTTP $code")
            }
        } finally {
            connection.disconnect()
        }
    }
}
