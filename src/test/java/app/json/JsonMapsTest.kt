package app.json

import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test

/** Path look-ups, typed reads, merging and the JSON text round trip that config, params and analytics rest on. */
class JsonMapsTest {
    private val config: Map<String, Any?> = mapOf(
        "config" to mapOf("settings" to mapOf("app" to mapOf("title" to "News", "columns" to 2.9))),
        "config.flat" to "literal",
        "list" to listOf(mapOf("id" to 1.0)),
    )

    @Test
    fun dottedPathsWalkNestedMapsAndStopAtAnythingElse() {
        assertEquals("News", config.valueAt("config.settings.app.title").castTo(String::class.java))
        assertEquals("literal", config.valueAt("config.flat", allowParent = false).value)
        assertNull(config.valueAt("config.flat").value)
        assertNull(config.valueAt("config.missing.title").value)
        assertNull(config.valueAt("list.0.id").value)
        assertEquals(listOf(mapOf("id" to 1.0)), config.rawValueAt("list"))
        // Java callers pass Kotlin's default mask: bit 2 keeps allowParent at its default, true.
        assertEquals("News", lookup(config, "config.settings.app.title", false, 2).value)
        assertEquals("literal", valueAt(config, "config.flat", false, 0).value)
        assertNull((null as Map<*, *>?).valueAt("config").value)
    }

    @Test
    fun typedReadsGiveNullWhenTheValueDoesNotFit() {
        val app = config.valueAt("config.settings.app")
        assertNull(config.valueAt("config.settings.app.title").castTo(Int::class.javaObjectType, false))
        assertEquals(2, app.castTo(Map::class.java)!!.valueAt("columns").asInt())
        assertEquals(7, JsonValue("7").asInt())
        assertNull(JsonValue("true").asBoolean())
        assertEquals("News", findPath(config, "config.settings.app.title").castTo<String>(false))
    }

    @Test
    fun mergeAllRightLetsEarlierMapsWinAndLeavesTheInputsAlone() {
        val near = mapOf("a" to 1, "nested" to mapOf("x" to 1))
        val global = mapOf("a" to 2, "b" to 3, "nested" to mapOf("x" to 2, "y" to 2))
        assertEquals(mapOf("a" to 1, "b" to 3, "nested" to mapOf("x" to 1, "y" to 2)), listOf(near, global).mergeAllRight())
        assertEquals(mapOf("a" to 2, "b" to 3, "nested" to mapOf("x" to 2, "y" to 2)), mergeAll(listOf(near, global)))
        assertEquals(mapOf("x" to 1), near["nested"])
        assertEquals(mapOf("x" to 2, "y" to 2), global["nested"])
    }

    @Test
    fun jsonTextRoundTrips() {
        val params = mapOf("style" to mapOf("columns" to 2.0, "tags" to listOf("a", true)), "title" to "Q\"A")
        assertEquals(params, params.toJsonMapString()!!.parseRawJsonMap())
        assertNull("[1, 2]".parseRawJsonMap())
        assertNull("{not json".parseRawJsonMap())
        assertEquals("\"say \\\"hi\\\"\"", "say \"hi\"".encodeToJson())
        assertEquals("{\"#set\":{\"k\":[1,2.50,null]}}", JsonProvider.compact("{\"#set\": { \"k\": [1, 2.50, null] } }"))
    }
}
