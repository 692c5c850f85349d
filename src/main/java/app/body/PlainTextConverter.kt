package app.body

import network.Converter
import java.nio.charset.Charset
import http.ByteArrayRequestBody
import http.MediaType
import http.RequestBody
import httputil.ByteUtil

/**
 * Converts any value through its toString() into a text/plain request body.
 */
class PlainTextConverter<T> : Converter<T, RequestBody> {
    companion object {
        @JvmField
        val TEXT_PLAIN: MediaType? = MediaType.parse("text/plain; charset=UTF-8")
        @JvmField
        val instance: PlainTextConverter<Any> = PlainTextConverter<Any>()
    }
    override fun convert(v: T): RequestBody {
        var mediaType = TEXT_PLAIN
        val text = v.toString()
        var charset: Charset = Charsets.UTF_8
        // If TEXT_PLAIN failed to parse, the body is sent with no media type and UTF-8 bytes.
        if (mediaType != null) {
            val mediaTypeCharset = mediaType.charset()
            if (mediaTypeCharset != null) {
                charset = mediaTypeCharset
            } else {
                // A type with no charset gets utf-8 appended, so the header names the encoding
                // used below.
                mediaType = MediaType.get(mediaType.toString() + "; charset=utf-8")
            }
        }
        val bytes = text.toByteArray(charset)
        val length = bytes.size
        ByteUtil.checkBounds(bytes.size, 0, length)
        return ByteArrayRequestBody(bytes, mediaType, length, 0)
    }
}
