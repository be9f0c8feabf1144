// Stand-in for the app's backend, which cannot be had: a small HTTP server on loopback that
// answers every call of com.obvazo.base.api.MovieApi from the catalogue file beside it
// (stubs/backend/catalogue.json). Each answer is computed from the request: paging, search
// filters, detail by id, episodes from a start episode, suggestions, URL-token resolution;
// ratings and reports are stored in memory and acknowledged. Under /media/ it serves the media that
// its answers name: a WAV tone computed from the title and the episode in the path.
// Start: see README ("Backend stand-in"); the app finds it through the base_url string resource.
package backend

import com.google.gson.Gson
import com.google.gson.JsonArray
import com.google.gson.JsonObject
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.io.File
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.nio.ByteBuffer
import java.nio.ByteOrder
import java.util.concurrent.CopyOnWriteArrayList
import kotlin.math.PI
import kotlin.math.sin

class BackendServer(val catalogue: JsonObject, port: Int = PORT) {
    /** Stored ratings and reports: movie id and the request body. */
    val votes = CopyOnWriteArrayList<Pair<Int, JsonObject>>()
    val reports = CopyOnWriteArrayList<Pair<Int, JsonObject>>()

    private val server = HttpServer.create(InetSocketAddress("127.0.0.1", port), 0).apply {
        createContext("/api/") { exchange ->
            try {
                answer(exchange)
            } finally {
                exchange.close()
            }
        }
        createContext("/media/") { exchange ->
            try {
                val wav = media(exchange.requestURI.path.removePrefix("/media/"))
                exchange.responseHeaders.add("Content-Type", if (wav == null) "text/plain" else "audio/wav")
                exchange.sendResponseHeaders(if (wav == null) 404 else 200, wav?.size?.toLong() ?: -1)
                wav?.let { exchange.responseBody.write(it) }
            } finally {
                exchange.close()
            }
        }
    }
    private val config get() = catalogue.getAsJsonObject("config")
    private val titles get() = catalogue.getAsJsonArray("titles").map { it.asJsonObject }

    fun start() = apply { server.start() }

    fun stop() = server.stop(0)

    private class Failure(val code: Int, message: String) : Exception(message)

    private fun answer(exchange: HttpExchange) {
        val (code, body) = try {
            200 to route(exchange)
        } catch (e: Failure) {
            e.code to error(e.code, e.message)
        }
        val bytes = body.toString().toByteArray()
        exchange.responseHeaders.add("Content-Type", "application/json; charset=utf-8")
        exchange.sendResponseHeaders(code, bytes.size.toLong())
        exchange.responseBody.write(bytes)
    }

    private fun error(code: Int, message: String?) = JsonObject().apply {
        addProperty("error_code", code)
        addProperty("message", message)
        if (code == FORCE_UPDATE) {
            addProperty("update_url", config["update_url"].asString)
            addProperty("is_update_in_app", config["update_in_app"].asBoolean)
        }
    }

    private fun route(exchange: HttpExchange): JsonObject {
        if (config["maintenance"].asBoolean) throw Failure(MAINTENANCE, "The server is under maintenance.")
        val appVersion = exchange.requestHeaders.getFirst("App-version")
        if (appVersion != null && versionLess(appVersion, config["min_app_version"].asString)) {
            throw Failure(FORCE_UPDATE, "Please update the app.")
        }
        val path = exchange.requestURI.path.removePrefix("/api/").trimEnd('/').split("/")
        val query = exchange.requestURI.rawQuery.orEmpty().split("&").filter { "=" in it }
            .associate { it.substringBefore("=") to URLDecoder.decode(it.substringAfter("="), "UTF-8") }
        val host = "http://" + exchange.requestHeaders.getFirst("Host")
        val post = exchange.requestMethod == "POST"
        return when {
            path == listOf("config") -> data(config.deepCopy().apply {
                listOf("maintenance", "min_app_version", "update_url", "update_in_app", "user_agent").forEach { remove(it) }
            })
            path == listOf("banners") -> data(titles.filter { it.has("banner") }.map { banner(it, host) })
            path == listOf("categories") -> data(catalogue.getAsJsonArray("categories"))
            path == listOf("home") -> page(homeList(query["type"]), query, host)
            path == listOf("search") -> page(search(query), query, host)
            path.size >= 2 && path[0] == "movies" -> {
                val movie = titles.firstOrNull { it["id"].asString == path[1] }
                    ?: throw Failure(404, "Movie ${path[1]} not found.")
                when (path.getOrNull(2)) {
                    null -> detail(movie, host)
                    "episodes" -> episodes(movie, query, host)
                    "suggestions" -> data(suggestions(movie).map { summary(it, host) })
                    "rate" -> if (post) rate(movie, body(exchange)) else throw Failure(405, "POST only.")
                    "report" -> if (post) report(movie, body(exchange)) else throw Failure(405, "POST only.")
                    else -> throw Failure(404, "No such call.")
                }
            }
            path.size == 2 && path[0] == "token" -> resolveToken(path[1], host)
            else -> throw Failure(404, "No such call.")
        }
    }

    private fun body(exchange: HttpExchange): JsonObject = try {
        gson.fromJson(exchange.requestBody.reader().readText(), JsonObject::class.java)!!
    } catch (e: Exception) {
        throw Failure(400, "The body must be a JSON object.")
    }

    private fun data(value: Any) = JsonObject().apply { add("data", gson.toJsonTree(value)) }

    private fun int(query: Map<String, String>, key: String, default: Int) =
        query[key]?.toIntOrNull()?.takeIf { it > 0 } ?: default

    /** One page (1-based) of a list of titles. */
    private fun page(list: List<JsonObject>, query: Map<String, String>, host: String): JsonObject {
        val page = int(query, "page", 1)
        val limit = int(query, "limit", 20)
        val items = list.drop((page - 1) * limit).take(limit).map { summary(it, host) }
        return data(items).apply { addProperty("current_page", page) }
    }

    private fun homeList(type: String?): List<JsonObject> {
        val byIdDesc = titles.sortedByDescending { it["id"].asInt }
        return when (type) {
            "RECENT_RELEASE" -> byIdDesc.sortedByDescending { it["year_released"].asInt }
            "POPULAR" -> titles.sortedByDescending { it["view_count"].asInt }
            "TOP_RATE" -> titles.sortedByDescending { it["rate"].asFloat }
            "DUB" -> byIdDesc.filter { it["sub_type"].asString == "dub" }
            "ONGOING" -> byIdDesc.filter { it["status"].asString == "Ongoing" }
            "RECENTLY_ADDED" -> byIdDesc
            "CHINESE" -> byIdDesc.filter { it["country"].asString == "China" }
            else -> throw Failure(400, "Unknown list type $type.")
        }
    }

    /** A blank filter or "All" leaves it out; a category matches by id or title. */
    private fun search(query: Map<String, String>): List<JsonObject> {
        fun filter(key: String) = query[key]?.trim()?.takeUnless { it.isEmpty() || it.equals("all", true) }
        val keyword = filter("keyword")
        val movieType = filter("movie_type")
        val subType = filter("sub_type")
        val category = filter("category")?.let { wanted ->
            catalogue.getAsJsonArray("categories").map { it.asJsonObject }
                .firstOrNull { it["id"].asString == wanted || it["title"].asString.equals(wanted, true) }
                ?.get("id")?.asInt ?: -1
        }
        return titles.filter { t ->
            (keyword == null || t["movie_name"].asString.contains(keyword, true) ||
                t["other_name"].asString.contains(keyword, true)) &&
                (movieType == null || t["movie_type"].asString.equals(movieType, true)) &&
                (subType == null || t["sub_type"].asString.equals(subType, true)) &&
                (category == null || t["categories"].asJsonArray.any { it.asInt == category })
        }
    }

    private fun thumbnail(t: JsonObject, host: String) = "$host/img/${t["id"].asInt}.png"

    private fun banner(t: JsonObject, host: String) = mapOf(
        "id_movie" to t["id"].asInt, "title" to t["movie_name"].asString, "thumbnail" to thumbnail(t, host)
    )

    private fun summary(t: JsonObject, host: String) = mapOf(
        "id" to t["id"].asInt, "movie_name" to t["movie_name"].asString, "thumbnail" to thumbnail(t, host),
        "sub_type" to t["sub_type"].asString, "year_released" to t["year_released"].asInt,
        "latest_episode" to t["episodes"].asString, "rate" to t["rate"].asFloat
    )

    private fun detail(t: JsonObject, host: String): JsonObject {
        val episodes = t["episodes"].asInt
        return gson.toJsonTree(summary(t, host) - "latest_episode").asJsonObject.apply {
            listOf("movie_type", "status", "other_name", "view_count", "country").forEach { add(it, t[it]) }
            add("categories", JsonArray().apply { t["categories"].asJsonArray.forEach { add(it.asString) } })
            addProperty("plot_summary", "${t["movie_name"].asString}: a ${t["movie_type"].asString.lowercase()} " +
                "of $episodes episode(s) from ${t["country"].asString}.")
            addProperty("movie_time", if (episodes == 1) "100 min" else "24 min/ep")
            addProperty("start_date", "${t["year_released"].asInt}-01-01")
            addProperty("director", "Director ${t["id"].asInt}")
            addProperty("actor", "Cast ${t["id"].asInt}")
            addProperty("author", "Author ${t["id"].asInt}")
        }
    }

    /** Pages of episodes, page 1 beginning at start_episode (default 1); total_items is every episode. */
    private fun episodes(t: JsonObject, query: Map<String, String>, host: String): JsonObject {
        val total = t["episodes"].asInt
        val page = int(query, "page", 1)
        val limit = int(query, "limit", 20)
        val first = int(query, "start_episode", 1) + (page - 1) * limit
        val id = t["id"].asInt
        val items = (first..minOf(total, first + limit - 1)).map { ep ->
            val servers = mutableListOf(
                mapOf("title" to "Stream", "type_server" to "url", "url" to "$host/media/$id/$ep/stream.wav"),
                mapOf("title" to "Embed", "type_server" to "iframe", "url" to "$host/embed/$id/$ep")
            )
            if (t.has("url_token")) {
                servers.add(0, mapOf("title" to "Token", "type_server" to "urlToken", "url" to "$host/api/token/$id-$ep"))
            }
            mapOf("id" to ep, "title" to "Episode $ep", "server_data" to servers)
        }
        return data(items).apply {
            add("user_agent", config["user_agent"])
            addProperty("current_page", page)
            addProperty("total_items", total)
        }
    }

    /** Titles sharing a category, best rated first, without the title itself. */
    private fun suggestions(t: JsonObject): List<JsonObject> {
        val categories = t["categories"].asJsonArray.map { it.asInt }.toSet()
        return titles.filter { o -> o["id"] != t["id"] && o["categories"].asJsonArray.any { it.asInt in categories } }
            .sortedByDescending { it["rate"].asFloat }.take(8)
    }

    private fun rate(t: JsonObject, body: JsonObject): JsonObject {
        val value = body["value"]?.asInt ?: 0
        if (value !in 1..5) return ack(false, "A rating is 1 to 5 stars.")
        votes.add(t["id"].asInt to body)
        return ack(true, "Rated ${t["movie_name"].asString} $value/5.")
    }

    private fun report(t: JsonObject, body: JsonObject): JsonObject {
        reports.add(t["id"].asInt to body)
        return ack(true, "Report ${reports.size} received for ${t["movie_name"].asString}.")
    }

    private fun ack(status: Boolean, message: String) = JsonObject().apply {
        addProperty("status", status)
        addProperty("message", message)
    }

    /** A token "<movie id>-<episode>" of a title with a URL-token server resolves to its files. */
    private fun resolveToken(token: String, host: String): JsonObject {
        val id = token.substringBefore("-").toIntOrNull()
        val ep = token.substringAfter("-", "").toIntOrNull()
        val t = titles.firstOrNull { it["id"].asInt == id && it.has("url_token") }
        if (t == null || ep == null || ep !in 1..t["episodes"].asInt) throw Failure(404, "Unknown token $token.")
        fun file(label: String) = mapOf("file" to "$host/media/$id/$ep/$label.wav", "label" to label, "type" to "wav")
        val (best, good, backup) = TOKEN_LABELS.map(::file)
        return gson.toJsonTree(mapOf("source" to listOf(best, good), "source_bk" to listOf(backup)))
            .asJsonObject
    }

    /**
     * "<id>/<episode>/<label>.wav" of a title's episode, the label one that the answers name: 16-bit
     * mono PCM whose pitch follows the title and whose length follows the episode (1.1 s for the
     * first, 0.1 s more for each next one). Null when no such media is named.
     */
    private fun media(path: String): ByteArray? {
        val (id, ep, file) = path.split("/").takeIf { it.size == 3 } ?: return null
        val t = titles.firstOrNull { it["id"].asString == id } ?: return null
        val episode = ep.toIntOrNull()?.takeIf { it in 1..t["episodes"].asInt } ?: return null
        val labels = if (t.has("url_token")) listOf("stream") + TOKEN_LABELS else listOf("stream")
        if (file !in labels.map { "$it.wav" }) return null
        val rate = 8000
        val samples = rate * (10 + episode) / 10
        val hz = 200.0 + 20 * t["id"].asInt
        val wav = ByteBuffer.allocate(44 + samples * 2).order(ByteOrder.LITTLE_ENDIAN)
        wav.put("RIFF".toByteArray()).putInt(36 + samples * 2).put("WAVEfmt ".toByteArray()).putInt(16)
            .putShort(1).putShort(1).putInt(rate).putInt(rate * 2).putShort(2).putShort(16)
            .put("data".toByteArray()).putInt(samples * 2)
        for (i in 0 until samples) wav.putShort((sin(2 * PI * hz * i / rate) * 8000).toInt().toShort())
        return wav.array()
    }

    companion object {
        const val PORT = 8077
        const val MAINTENANCE = 503
        const val FORCE_UPDATE = 526
        /** A resolved token's files: two sources and one backup. */
        private val TOKEN_LABELS = listOf("720p", "480p", "360p")
        private val gson = Gson()

        fun loadCatalogue(file: File = File("stubs/backend/catalogue.json")): JsonObject =
            gson.fromJson(file.readText(), JsonObject::class.java)

        private fun versionLess(a: String, b: String): Boolean {
            val x = a.split(".").map { it.toIntOrNull() ?: 0 }
            val y = b.split(".").map { it.toIntOrNull() ?: 0 }
            for (i in 0 until maxOf(x.size, y.size)) {
                val d = x.getOrElse(i) { 0 } - y.getOrElse(i) { 0 }
                if (d != 0) return d < 0
            }
            return false
        }
    }
}

/** Arguments: [port] [catalogue file]. Runs until the process is stopped. */
fun main(args: Array<String>) {
    val port = args.getOrNull(0)?.toInt() ?: BackendServer.PORT
    val catalogue = args.getOrNull(1)?.let { BackendServer.loadCatalogue(File(it)) } ?: BackendServer.loadCatalogue()
    BackendServer(catalogue, port).start()
    println("Backend stand-in listening on http://127.0.0.1:$port/api/")
}
