// Stand-in for GitHub's REST API (repository, releases, latest release, readme, asset downloads),
// an HTTP server on 127.0.0.1 for the tests and the start harness. It is not part of the app.
//
// It serves the repositories found under [root]:
//   <owner>/<name>/repo.json                     the repository (name, full_name, owner, html_url filled in)
//   <owner>/<name>/README.md                     the readme, served raw
//   <owner>/<name>/releases/<tag>/release.json   a release (tag_name, html_url and assets filled in)
//   <owner>/<name>/releases/<tag>/<file>         its assets, downloadable from /download/<owner>/<name>/<tag>/<file>
// "latest" is the newest published release that is neither a draft nor a pre-release. An unknown
// repository gives 404; after [budget] requests every answer is 403 with X-RateLimit-Remaining: 0.
package com.qualario.essentials.stubs

import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.google.gson.JsonParser
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.util.concurrent.atomic.AtomicInteger

class GitHubStub(private val root: File, private val budget: Int = Int.MAX_VALUE) {
    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", 0), 0)
    private val requests = AtomicInteger()
    private val baseUrl get() = "http://127.0.0.1:${server.address.port}"

    /** Starts serving and returns the base URL to give the app as its API base URL. */
    fun start(): String {
        server.createContext("/") { exchange -> exchange.use { handle(it) } }
        server.start()
        return baseUrl
    }

    fun stop() = server.stop(0)

    private fun handle(exchange: HttpExchange) {
        val remaining = budget - requests.incrementAndGet()
        exchange.responseHeaders.add("X-RateLimit-Remaining", maxOf(remaining, 0).toString())
        if (remaining < 0) return send(exchange, 403, "{\"message\":\"API rate limit exceeded\"}")
        val parts = exchange.requestURI.path.trim('/').split('/')
        val repoDir = if (parts.size >= 3) File(root, "${parts[1]}/${parts[2]}") else null
        val body: Any? = when {
            repoDir == null || !File(repoDir, "repo.json").isFile -> null
            parts[0] == "download" -> File(repoDir, "releases/" + parts.drop(3).joinToString("/")).takeIf { it.isFile }?.readBytes()
            parts[0] != "repos" -> null
            parts.size == 3 -> repo(parts[1], parts[2], repoDir)
            // Always serves the readme as raw text, whatever Accept header is sent; GitHub answers
            // this path with JSON holding base64 content unless raw media is asked for.
            parts.size == 4 && parts[3] == "readme" -> File(repoDir, "README.md").takeIf { it.isFile }?.readText()
            // Returns every release in a single answer and ignores page and per_page, whereas
            // GitHub splits the list into pages of 30 by default.
            parts.size == 4 && parts[3] == "releases" -> JsonArray().apply { releases(parts[1], parts[2], repoDir).forEach(::add) }
            parts.size == 5 && parts[4] == "latest" ->
                releases(parts[1], parts[2], repoDir).firstOrNull { !it.get("prerelease").asBoolean }
            else -> null
        }
        when (body) {
            null -> send(exchange, 404, "{\"message\":\"Not Found\"}")
            is ByteArray -> send(exchange, 200, body)
            else -> send(exchange, 200, body.toString())
        }
    }

    private fun repo(owner: String, name: String, dir: File) = json(File(dir, "repo.json")).apply {
        addProperty("name", name)
        addProperty("full_name", "$owner/$name")
        add("owner", JsonObject().apply { addProperty("login", owner) })
        addProperty("html_url", "https://github.com/$owner/$name")
        if (!has("stargazers_count")) addProperty("stargazers_count", 0)
    }

    /** The published releases, newest first, with their assets. */
    private fun releases(owner: String, name: String, dir: File): List<JsonObject> =
        File(dir, "releases").listFiles().orEmpty().filter { File(it, "release.json").isFile }.map { tagDir ->
            json(File(tagDir, "release.json")).apply {
                addProperty("tag_name", tagDir.name)
                addProperty("html_url", "https://github.com/$owner/$name/releases/tag/${tagDir.name}")
                for (flag in listOf("prerelease", "draft")) if (!has(flag)) addProperty(flag, false)
                add("assets", JsonArray().apply {
                    tagDir.listFiles().orEmpty().filter { it.name != "release.json" }.sortedBy { it.name }.forEach { file ->
                        add(JsonObject().apply {
                            addProperty("name", file.name)
                            addProperty("size", file.length())
                            addProperty("browser_download_url", "$baseUrl/download/$owner/$name/${tagDir.name}/${file.name}")
                        })
                    }
                })
            }
        }.filter { !it.get("draft").asBoolean }.sortedByDescending { it.get("published_at")?.asString.orEmpty() }

    private fun json(file: File) = JsonParser.parseString(file.readText()).asJsonObject

    private fun send(exchange: HttpExchange, code: Int, body: String) = send(exchange, code, body.toByteArray())

    private fun send(exchange: HttpExchange, code: Int, body: ByteArray) {
        exchange.sendResponseHeaders(code, if (body.isEmpty()) -1 else body.size.toLong())
        exchange.responseBody.write(body)
    }
}

/** Runs the stand-in on its own: `GitHubStubKt <folder> [budget]`; prints its base URL. */
fun main(args: Array<String>) {
    println(GitHubStub(File(args[0]), args.getOrNull(1)?.toInt() ?: Int.MAX_VALUE).start())
}
