/*
 * A Retrofit converter that serializes a value to JSON through the given Gson TypeAdapter. It
 * writes UTF-8 text into an in-memory okio Buffer and returns those bytes as a RequestBody typed
 * application/json; charset=UTF-8.
 */
package app.network.converter

import com.google.gson.Gson
import com.google.gson.TypeAdapter
import okhttp3.MediaType.Companion.toMediaTypeOrNull
import okhttp3.RequestBody
import okhttp3.RequestBody.Companion.toRequestBody
import okio.Buffer
import retrofit2.Converter
import java.io.OutputStreamWriter
import java.nio.charset.Charset

class JsonRequestBodyConverter<T>(
    private val gson: Gson,
    private val adapter: TypeAdapter<T>
) : Converter<T, RequestBody> {

    companion object {

        val mediaType = "application/json; charset=UTF-8".toMediaTypeOrNull()
        val utf8Charset = Charset.forName("UTF-8")
    }

    override fun convert(value: T): RequestBody {
        val buffer = Buffer()
        val writer = OutputStreamWriter(buffer.outputStream(), utf8Charset)
        val jsonWriter = gson.newJsonWriter(writer)
        adapter.write(jsonWriter, value)
        // Closing flushes the JsonWriter and the OutputStreamWriter into the buffer; reading
        // before this could lose buffered characters.
        jsonWriter.close()
        // readByteString drains every byte from the buffer into an immutable ByteString for the
        // body.
        return buffer.readByteString().toRequestBody(mediaType)
    }
}
