/*
 * Tests the URI parser on the app's deep links, on a full URI with port, path, query and fragment,
 * and on malformed input.
 */
package com.almefen.flow.core.domain.utils

import com.almefen.flow.core.domain.deeplinks.DeepLink
import org.junit.jupiter.api.Test
import kotlin.test.*

class UriParserTest {
    @Test
    fun `every deep link parses back to the app scheme and its host`() {
        DeepLink.entries.forEach {
            val uri = assertNotNull(UriParser.parse(it.uri))
            // A deep link has only a scheme and a host, so the path is null.
            assertEquals(listOf(DeepLink.SCHEME, it.host, null), listOf(uri.scheme, uri.host, uri.path))
        }
    }

    @Test
    fun `uri with port, path, query and fragment is split into its parts`() {
        val uri = assertNotNull(UriParser.parse("http://localhost:8080/api/data?session_id=cs_123&status=ok#tab=1"))
        assertEquals(listOf<Any?>("http", "localhost", 8080, "/api/data"), listOf(uri.scheme, uri.host, uri.port, uri.path))
        assertEquals(mapOf("session_id" to "cs_123", "status" to "ok"), uri.queryParams)
        // The fragment is split into key-value pairs the same way as the query.
        assertEquals(mapOf("tab" to "1"), uri.fragmentParams)
    }

    @Test
    fun `malformed parameters are skipped and a uri without scheme is rejected`() {
        // "broken" has no '=', so it is skipped while the pairs around it are kept.
        assertEquals(mapOf("a" to "1", "b" to "2"), UriParser.parse("flow://x?a=1&broken&b=2")?.queryParams)
        // A string without a scheme separator is rejected with null.
        assertNull(UriParser.parse("invalid-uri"))
    }
}
