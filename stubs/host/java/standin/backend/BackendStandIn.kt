/*
 * Stand-in for the app's backend and its analytics host (not the real service): a small HTTP server
 * on 127.0.0.1 that answers every endpoint of ZendaVexApi from the data file
 * standin/backend/data.json (spots, tags with synonyms, cities, bulletins). It filters, sorts,
 * pages and clusters that data, and keeps in memory what is posted to it. It also serves the spots'
 * photos (the data's coverImage and media paths, as URLs on its own address): plain generated PNGs.
 *
 * Use: BackendStandIn.start() binds a free port and points zendavex.backend.url and
 * zendavex.analytics.url at it (ApiClient reads them when it is constructed); posted(path) gives
 * the bodies posted to a path, userAgents(path) their User-Agent headers; deprecate("4.0") makes
 * the data list that api-version as deprecated; stop() ends it.
 */
package standin.backend

import com.squareup.moshi.Moshi
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.awt.Color
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors
import java.lang.StrictMath.asin
import java.lang.StrictMath.cos
import java.lang.StrictMath.sin
import java.lang.StrictMath.sqrt
import kotlin.math.floor
import kotlin.math.roundToLong

@Suppress("UNCHECKED_CAST")
class BackendStandIn private constructor(private val data: Map<String, Any?>) {
    private val json = Moshi.Builder().build().adapter(Any::class.java)
    private val executor: ExecutorService = Executors.newCachedThreadPool()
    private val server = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0)
    private val posts = mutableMapOf<String, MutableList<String>>()
    private val agents = mutableMapOf<String, MutableList<String>>()
    private val deprecated = (data["deprecatedVersions"] as List<String>).toMutableList()
    private val cities = data["cities"] as List<Map<String, Any?>>
    private val groups = data["tags"] as List<Map<String, Any?>>
    private val tags = groups.flatMap { it["tags"] as List<Map<String, Any?>> }
    private val spots = (data["spots"] as List<Map<String, Any?>>).map { Spot(it) }

    val url: String get() = "http://127.0.0.1:${server.address.port}/"

    companion object {
        /**
         * Starts a stand-in on a free port of 127.0.0.1 and points both URL settings at it, and the
         * app's network check at its port.
         */
        @JvmStatic
        fun start(): BackendStandIn {
            val text = BackendStandIn::class.java.getResourceAsStream("data.json")!!.use { it.readBytes().toString(Charsets.UTF_8) }
            val standIn = BackendStandIn(whole(Moshi.Builder().build().adapter(Any::class.java).fromJson(text)) as Map<String, Any?>)
            standIn.server.executor = standIn.executor
            standIn.server.createContext("/") { standIn.answer(it) }
            standIn.server.start()
            System.setProperty("zendavex.backend.url", standIn.url)
            System.setProperty("zendavex.analytics.url", standIn.url)
            System.setProperty("zendavex.network.check.host", "127.0.0.1")
            System.setProperty("zendavex.network.check.port", standIn.server.address.port.toString())
            return standIn
        }

        /** JSON numbers come as Double: whole ones become Long, so ids are written as 101, not 101.0. */
        private fun whole(value: Any?): Any? = when (value) {
            is Double -> if (value == Math.rint(value)) value.toLong() else value
            is Map<*, *> -> value.mapValues { whole(it.value) }
            is List<*> -> value.map { whole(it) }
            else -> value
        }
    }

    fun stop() {
        server.stop(0)
        executor.shutdownNow()
        System.clearProperty("zendavex.backend.url")
        System.clearProperty("zendavex.analytics.url")
        System.clearProperty("zendavex.network.check.host")
        System.clearProperty("zendavex.network.check.port")
    }

    /** The bodies posted to a path such as "/batch" or "/api/spots/101/feedbacks", oldest first. */
    fun posted(path: String): List<String> = synchronized(posts) { posts[path].orEmpty().toList() }

    /** The User-Agent header of each post to a path, in the order of posted(path). */
    fun userAgents(path: String): List<String> = synchronized(posts) { agents[path].orEmpty().toList() }

    /** Lists an api-version as deprecated: answers to requests with it carry api-deprecated-versions. */
    fun deprecate(version: String) {
        synchronized(deprecated) { deprecated.add(version) }
    }

    private inner class Spot(data: Map<String, Any?>) {
        /** The spot's data, its photo paths made URLs on this stand-in. */
        val raw = data + listOfNotNull((data["coverImage"] as String?)?.let { "coverImage" to url + it },
            (data["media"] as List<String>?)?.let { media -> "media" to media.map { url + it } })
        val id = (raw["id"] as Number).toLong()
        val type = (raw["type"] as Number).toInt()
        val name = raw["name"] as String
        val rate = (raw["rate"] as Number?)?.toFloat() ?: 0f
        val point = raw["point"] as Map<String, Number>
        val lat = point.getValue("latitude").toDouble()
        val lng = point.getValue("longitude").toDouble()
        val tagIds = (raw["tags"] as List<Number>).map { it.toLong() }
        val tagData = tags.filter { (it["id"] as Number).toLong() in tagIds }
        val city = cities.first { it["name"] == raw["city"] }

        fun matches(text: String) = (listOf(name, raw["description"] ?: "", raw["address"] ?: "") +
            tagData.flatMap { listOf(it["name"]) + it["synonyms"] as List<*> }).any { (it as String).contains(text, true) }

        fun simplified(from: Pair<Double, Double>?, tagsMatch: Int?) = mapOf("id" to id, "name" to name, "type" to type, "rate" to rate,
            "coverImage" to raw["coverImage"], "distance" to from?.let { distance(it) }, "tagsMatch" to tagsMatch, "point" to point)

        fun distance(from: Pair<Double, Double>) = distance(lat to lng, from)

        fun related() = spots.filter { it !== this && it.tagIds.any { t -> t in tagIds } }
            .sortedByDescending { it.tagIds.count { t -> t in tagIds } }
    }

    private fun answer(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        if (path.startsWith("/photos/")) return photo(path, exchange)
        val query = mutableMapOf<String, MutableList<String>>()
        exchange.requestURI.rawQuery?.split('&')?.filter { it.isNotEmpty() }?.forEach {
            val (key, value) = (it.split('=', limit = 2) + "").map { part -> URLDecoder.decode(part, "UTF-8") }
            query.getOrPut(key) { mutableListOf() }.add(value)
        }
        val q = { key: String -> query[key]?.firstOrNull() }
        val body = exchange.requestBody.readBytes().toString(Charsets.UTF_8)
        synchronized(deprecated) {
            if (q("api-version") in deprecated) exchange.responseHeaders.add("api-deprecated-versions", deprecated.joinToString(","))
        }
        val segments = path.split('/').filter { it.isNotEmpty() }
        val spot = if (segments.size == 4 && segments[1] == "spots") spots.find { it.id.toString() == segments[2] } else null
        val (status, answer) = try { when {
            segments.size == 4 && segments[1] == "spots" && spot == null -> 404 to "Spot not available"
            exchange.requestMethod == "POST" -> post(path, spot, body, exchange.requestHeaders.getFirst("User-Agent").orEmpty())
            path == "/api/tags" -> 200 to groups.map { group ->
                mapOf("id" to group["id"], "name" to group["name"], "tags" to (group["tags"] as List<Map<String, Any?>>).map { tag ->
                    mapOf("id" to tag["id"], "name" to tag["name"], "listings" to spots.count { tag in it.tagData }) })
            }
            path == "/api/tags/synonyms" -> 200 to tags
            path == "/api/search/clusters" -> 200 to clusters(q("zoomFactor")!!.toInt(), filter(query, null),
                center(coordinates(q("northEast")), coordinates(q("southWest"))) ?: coordinates(q("point")))
            path.startsWith("/api/search/") -> search(segments[2], query, exchange)
            path == "/api/suggestions" -> 200 to suggestions(q("searchText").orEmpty(), coordinates(q("point")))
            path == "/api/geography/address" -> addressBounds(q("address").orEmpty())
            path == "/api/geography/position" -> 200 to mapOf("hash" to coordinates(q("position"))?.let { geohash(it) })
            path == "/api/bulletins" -> 200 to (data["bulletins"] as List<Map<String, Any?>>)
                .filter { (it["city"] as String).equals(q("localityName"), true) }.map { it - "city" }
            path == "/api/spots/batch" -> 200 to query["spotId"].orEmpty().mapNotNull { id -> spots.find { it.id.toString() == id } }
                .map { mapOf("id" to it.id, "type" to it.type, "name" to it.name, "coverImage" to it.raw["coverImage"],
                    "rate" to it.rate, "status" to it.raw["status"]) }
            spot != null && segments[3] == "sign" -> 200 to listOf(spot.simplified(coordinates(q("geoPoint")), null))
            spot != null && segments[3] == "geography" -> 200 to mapOf("id" to spot.id, "point" to spot.point)
            spot != null && segments[3] == "related" -> 200 to spot.related().drop(q("skip")!!.toInt()).take(q("take")!!.toInt())
                .map { mapOf("id" to it.id, "name" to it.name, "type" to it.type, "rate" to it.rate) }
            spot != null && segments[3] == "details" -> 200 to details(spot, coordinates(q("geoPoint")))
            else -> 404 to "Not found"
        } } catch (e: RuntimeException) { 400 to "Bad request: $e" }
        val bytes = (if (answer is String) answer else json.toJson(answer)).toByteArray()
        exchange.responseHeaders.add("Content-Type", if (answer is String) "text/plain; charset=utf-8" else "application/json; charset=utf-8")
        exchange.sendResponseHeaders(status, if (bytes.isEmpty()) -1 else bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    private fun post(path: String, spot: Spot?, body: String, agent: String): Pair<Int, Any> {
        if (spot != null && (json.fromJson(body) as Map<String, Any?>)["token"].let { it !is String || it.isBlank() }) {
            return 400 to "Feedback token is required"
        }
        if (spot == null && path !in listOf("/batch", "/api/cllct/interaction", "/api/cllct/search")) return 404 to "Not found"
        synchronized(posts) { posts.getOrPut(path) { mutableListOf() }.add(body); agents.getOrPut(path) { mutableListOf() }.add(agent) }
        return 200 to ""
    }

    /** A photo: one plain colour taken from its path, 320 x 200 pixels, as PNG. */
    private fun photo(path: String, exchange: HttpExchange) {
        val image = BufferedImage(320, 200, BufferedImage.TYPE_INT_RGB)
        image.createGraphics().apply { color = Color(path.hashCode() and 0xFFFFFF); fillRect(0, 0, 320, 200); dispose() }
        val bytes = ByteArrayOutputStream().also { ImageIO.write(image, "png", it) }.toByteArray()
        exchange.responseHeaders.add("Content-Type", "image/png")
        exchange.sendResponseHeaders(200, bytes.size.toLong())
        exchange.responseBody.use { it.write(bytes) }
    }

    /** Metres between two latitude,longitude pairs (haversine; StrictMath gives the same metres on every machine). */
    private fun distance(a: Pair<Double, Double>, b: Pair<Double, Double>): Long {
        val rad = Math.PI / 180
        val h = sin((a.first - b.first) * rad / 2).let { it * it } +
            cos(a.first * rad) * cos(b.first * rad) * sin((a.second - b.second) * rad / 2).let { it * it }
        return (2 * 6371000 * asin(sqrt(h))).roundToLong()
    }

    private fun center(northEast: Pair<Double, Double>?, southWest: Pair<Double, Double>?) =
        if (northEast == null || southWest == null) null else (northEast.first + southWest.first) / 2 to (northEast.second + southWest.second) / 2

    private fun coordinates(text: String?): Pair<Double, Double>? =
        text?.split(',')?.mapNotNull { it.trim().toDoubleOrNull() }?.takeIf { it.size == 2 }?.let { it[0] to it[1] }

    /** Spots inside the northEast/southWest bounds, of the given types, matching the searchText and any tagId. */
    private fun filter(query: Map<String, List<String>>, types: List<Int>?): List<Spot> {
        val northEast = coordinates(query["northEast"]?.firstOrNull())
        val southWest = coordinates(query["southWest"]?.firstOrNull())
        val text = query["searchText"]?.firstOrNull().orEmpty()
        val tagIds = query["tagId"].orEmpty().map { it.toLong() }
        return spots.filter { spot ->
            (types == null || spot.type in types) && (text.isBlank() || spot.matches(text)) &&
                (tagIds.isEmpty() || spot.tagIds.any { it in tagIds }) &&
                (northEast == null || southWest == null ||
                    spot.lat in southWest.first..northEast.first && spot.lng in southWest.second..northEast.second)
        }
    }

    /** listings, benefits or phonelines: sorted by orderBy (0 distance, 1 rating, 2 tag match, 3 name), paged by skip/take. */
    private fun search(kind: String, query: Map<String, List<String>>, exchange: HttpExchange): Pair<Int, Any> {
        val types = (data["endpointTypes"] as Map<String, List<Number>>)[kind]?.map { it.toInt() } ?: return 404 to "Not found"
        val found = filter(query, types)
        val point = coordinates(query["point"]?.firstOrNull())
        val tagIds = query["tagId"].orEmpty().map { it.toLong() }
        val tagsMatch = { spot: Spot -> if (tagIds.isEmpty()) null else spot.tagIds.count { it in tagIds } }
        val sorted = when (query["orderBy"]?.firstOrNull()) {
            "0" -> found.sortedBy { spot -> point?.let { spot.distance(it) } ?: 0 }
            "1" -> found.sortedByDescending { it.rate }
            "2" -> found.sortedByDescending { tagsMatch(it) ?: 0 }
            "3" -> found.sortedBy { it.name.lowercase() }
            else -> found
        }.let { if (query["reverse"]?.firstOrNull() == "true") it.reversed() else it }
        exchange.responseHeaders.add("X-total-count", sorted.size.toString())
        val listings = filter(query - "tagId", types).flatMap { it.tagIds }.groupingBy { it }.eachCount()
        return 200 to mapOf("tags" to listings.map { (id, count) -> mapOf("id" to id, "listings" to count) },
            "spots" to sorted.drop(query["skip"]!!.first().toInt()).take(query["take"]!!.first().toInt())
                .map { it.simplified(point, tagsMatch(it)) })
    }

    /** Grid clusters for a zoom level: type 0 is one spot (its id), type 1 a group (its lowest id) with the zoom that splits it. */
    private fun clusters(zoom: Int, found: List<Spot>, center: Pair<Double, Double>?): Map<String, Any?> {
        val cell = { spot: Spot, z: Int -> (90.0 / (1 shl z)).let { floor(spot.lat / it) to floor(spot.lng / it) } }
        val locality = cities.minByOrNull { city ->
            val point = city["point"] as Map<String, Number>
            center?.let { distance(point.getValue("latitude").toDouble() to point.getValue("longitude").toDouble(), it) } ?: 0L
        }!!
        val bounds = locality["bounds"] as Map<String, Map<String, Number>>
        val (southWest, northEast) = bounds.getValue("southWest") to bounds.getValue("northEast")
        return mapOf("clusters" to found.groupBy { cell(it, zoom) }.values.map { group ->
            if (group.size == 1) mapOf("id" to group[0].id, "type" to 0, "count" to 1, "point" to group[0].point, "zoomFactor" to zoom)
            else mapOf("id" to group.minOf { it.id }, "type" to 1, "count" to group.size,
                "point" to mapOf("latitude" to group.map { it.lat }.average(), "longitude" to group.map { it.lng }.average()),
                "zoomFactor" to ((zoom + 1)..21).firstOrNull { z -> group.map { cell(it, z) }.toSet().size > 1 }.let { it ?: 21 })
        }, "locality" to locality - "provinceName" - "countryName" + ("bounds" to mapOf(
            "southWest" to southWest, "northEast" to northEast,
            "northWest" to mapOf("latitude" to northEast["latitude"], "longitude" to southWest["longitude"]),
            "southEast" to mapOf("latitude" to southWest["latitude"], "longitude" to northEast["longitude"]))))
    }

    /** Tag names and synonyms, spots by name (nearest first) and city or spot addresses that contain the text. */
    private fun suggestions(text: String, point: Pair<Double, Double>?): Map<String, Any> = mapOf(
        "contextResults" to tags.flatMap { listOf(it["name"] as String) + it["synonyms"] as List<String> }.filter { it.contains(text, true) },
        "addressResults" to (cities.map { "${it["name"]}, ${it["provinceName"]}, ${it["countryName"]}" } +
            spots.map { "${it.raw["address"]}, ${it.city["name"]}" }).filter { it.contains(text, true) },
        "suggestions" to spots.filter { it.name.contains(text, true) }.sortedBy { spot -> point?.let { spot.distance(it) } ?: 0 }
            .map { mapOf("id" to it.id, "name" to it.name, "type" to it.type, "address" to "${it.raw["address"]}, ${it.city["name"]}") })

    /** The bounds of a spot's address (a small box around it) or else of the city the address names. */
    private fun addressBounds(address: String): Pair<Int, Any> {
        val spot = spots.find { address.startsWith("${it.raw["address"]}, ${it.city["name"]}", true) }
        if (spot != null) return 200 to mapOf("bounds" to mapOf(
            "northEast" to mapOf("latitude" to spot.lat + 0.002, "longitude" to spot.lng + 0.002),
            "southWest" to mapOf("latitude" to spot.lat - 0.002, "longitude" to spot.lng - 0.002)))
        val city = cities.find { address.contains(it["name"] as String, true) } ?: return 404 to "Address not found"
        return 200 to mapOf("bounds" to city["bounds"])
    }

    /** The spot's own fields plus what is worked out: geography, distance, tags, related spots. */
    private fun details(spot: Spot, from: Pair<Double, Double>?): Map<String, Any?> {
        val bounds = spot.city["bounds"] as Map<String, Any?>
        return spot.raw - "city" - "point" + mapOf("media" to (spot.raw["media"] ?: emptyList<String>()),
            "isFeedbackAllowed" to (spot.raw["isFeedbackAllowed"] ?: true),
            "sanitizedDescription" to (spot.raw["description"] as String?)?.replace(Regex("<[^>]*>"), ""),
            "distance" to from?.let { spot.distance(it) }, "tags" to spot.tagData,
            "hasRelatedSpots" to spot.related().isNotEmpty(), "relatedSpotsCount" to spot.related().size,
            "geography" to mapOf("point" to spot.point,
                "bounds" to mapOf("southwest" to bounds["southWest"], "northeast" to bounds["northEast"]),
                "countryName" to spot.city["countryName"], "provinceName" to spot.city["provinceName"],
                "localityName" to spot.city["name"], "formattedAddress" to "${spot.raw["address"]}, ${spot.city["name"]}"))
    }

    /** Geohash of five characters (about 5 km) of a position. */
    private fun geohash(position: Pair<Double, Double>): String {
        val ranges = arrayOf(doubleArrayOf(-90.0, 90.0), doubleArrayOf(-180.0, 180.0))
        val hash = StringBuilder()
        var bits = 0
        for (bit in 0 until 25) {
            val range = ranges[(bit + 1) % 2]
            val value = if (bit % 2 == 0) position.second else position.first
            val mid = (range[0] + range[1]) / 2
            bits = bits * 2 + if (value >= mid) 1 else 0
            if (value >= mid) range[0] = mid else range[1] = mid
            if (bit % 5 == 4) hash.append("0123456789bcdefghjkmnpqrstuvwxyz"[bits]).also { bits = 0 }
        }
        return hash.toString()
    }
}
