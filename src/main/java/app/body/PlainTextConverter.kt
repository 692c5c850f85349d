/*
 * Turns any value into a plain-text request body for Retrofit by encoding its toString() in the
 * charset named by the media type.
 */
package app.body

import okhttp3.MediaType
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import retrofit2.Converter
import java.nio.charset.Charset

class PlainTextConverter<T> : Converter<T, RequestBody> {
    companion object {
        @JvmField
        val TEXT_PLAIN: MediaType? = "text/plain; charset=UTF-8".toMediaTypeOrNull()
        @JvmField
        val instance: PlainTextConverter<Any> = PlainTextConverter<Any>()
    }
    override fun convert(v: T): RequestBody {
        var mediaType = TEXT_PLAIN
        val text = v.toString()
        var charset: Charset = Charsets.UTF_8
        // If the media type failed to parse, the text is encoded as UTF-8 and the body has no
        // content type.
        if (mediaType != null) {
            val mediaTypeCharset = mediaType.charset()
            if (mediaTypeCharset != null) {
                charset = mediaTypeCharset
            } else {
                mediaType = (mediaType.toString() + "; charset=utf-8").toMediaType()
            }
        }
        // The length counts bytes, not characters: "é" becomes 2 bytes in UTF-8.
        val bytes = text.toByteArray(charset)
        val length = bytes.size
        // toRequestBody checks that the range lies within the array.
        return bytes.toRequestBody(mediaType, 0, length)
    }
}
