package com.almefen.flow.core.domain.utils

/**
 * URI解析工具类
 *
 * 提供与平台无关的URI解析功能，可在所有Kotlin Multiplatform平台上使用。
 * 支持解析标准URI格式。
 *
 * URI格式示例：
 * - https://example.com/path?param1=value1&param2=value2#anchor
 * - voiceflow://stripe/success?session_id=123&status=completed
 * - http://localhost:8080/api/data
 *
 * 标准URI格式：scheme://host:port/path?query#fragment
 */
object UriParser {

    /**
     * URI正则表达式 - 匹配标准URI格式
     *
     * 格式：scheme://host[:port][/path][?query][#fragment]
     * 分组：
     * 1. scheme (如: https, http, voiceflow)
     * 2. host (如: example.com, localhost)
     * 3. port (可选, 如: 8080)
     * 4. path (可选, 如: /path/to/resource)
     * 5. query (可选, 如: param1=value1&param2=value2)
     * 6. fragment (可选, 如: anchor)
     */
    private val regex = Regex("""([a-zA-Z][a-zA-Z0-9+.-]*)://([^/?#:]+)(?::(\d+))?([^?#]*)?(?:\?([^#]*))?(?:#(.*))?""")

    /**
     * 解析URI字符串为URIComponents对象
     *
     * 支持解析标准URI格式，包括query参数。
     *
     * @param uri 待解析的URI字符串
     * @return 解析后的URIComponents对象，如果格式错误返回null
     * @sample
     * ```
     * // 解析HTTPS URI
     * val result1 = UriParser.parse("https://example.com/path?foo=bar")
     * // 返回: UriComponents(scheme="https", host="example.com", port=null, path="/path", queryParams={"foo": "bar"}, fragmentParams={})
     *
     * // 解析自定义scheme的URI
     * val result2 = UriParser.parse("voiceflow://stripe/success?session_id=123&status=completed")
     * // 返回: UriComponents(scheme="voiceflow", host="stripe", port=null, path="/success", queryParams={"session_id": "123", "status": "completed"}, fragmentParams={})
     *
     * // 解析带端口的URI
     * val result3 = UriParser.parse("http://localhost:8080/api/data")
     * // 返回: UriComponents(scheme="http", host="localhost", port=8080, path="/api/data", queryParams={}, fragmentParams={})
     *
     * // 无效URI
     * val result4 = UriParser.parse("invalid-uri")
     * // 返回: null
     * ```
     */
    fun parse(uri: String): UriComponents? {
        // The whole string must match, so leading text or a missing "://" gives null.
        val matchResult = regex.matchEntire(uri)
        return matchResult?.let {
            // Optional groups that did not match come back as empty strings, turned into null
            // below; a port too large for Int also becomes null.
            val (scheme, host, portStr, path, query, fragment) = it.destructured
            UriComponents(
                scheme = scheme.ifEmpty { null },
                host = host.ifEmpty { null },
                port = portStr.toIntOrNull(),
                path = path.ifEmpty { null },
                queryParams = parseParams(query),
                fragmentParams = parseParams(fragment)
            )
        }
    }

    /**
     * 解析参数字符串为Map
     *
     * @param params 参数字符串，格式如 "key1=value1&key2=value2"
     * @return 解析后的Map，空字符串返回空Map
     */
    private fun parseParams(params: String): Map<String, String> {
        if (params.isEmpty()) {
            return emptyMap()
        }

        // Values are not percent-decoded, and a later duplicate key overwrites an earlier one.
        // With limit = 2, any further "=" stays in the value: "t=a=b" gives t to "a=b".
        return params.split("&")
            .mapNotNull { param ->
                val pair = param.split("=", limit = 2)
                // A part without "=", such as the empty one from "&&", is dropped.
                if (pair.size == 2) {
                    pair[0] to pair[1]
                } else {
                    null // 忽略格式错误的参数对
                }
            }
            .toMap()
    }
}
