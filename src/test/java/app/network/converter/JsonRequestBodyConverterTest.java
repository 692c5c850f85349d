/*
 * Checks that JsonRequestBodyConverter turns a map into a request body labelled application/json
 * with a UTF-8 charset. Text with accents, an en dash and CJK characters must come back unchanged.
 */
package app.network.converter;

import static org.junit.Assert.assertEquals;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.Collections;
import java.util.Map;

import okhttp3.RequestBody;
import okio.Buffer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.Host;

@RunWith(RobolectricTestRunner.class)
public class JsonRequestBodyConverterTest {

    @After
    public void tearDown() {
        Host.reset();
    }

    @Test
    public void writesJsonAsUtf8() throws Exception {
        Gson gson = new Gson();
        RequestBody body = new JsonRequestBodyConverter<>(gson, gson.getAdapter(new TypeToken<Map<String, String>>() {}))
                .convert(Collections.singletonMap("city", "Zürich – 東京"));

        assertEquals("application/json; charset=UTF-8", body.contentType().toString());
        Buffer buffer = new Buffer();
        // readUtf8 returns the expected text only if the body was written as UTF-8 bytes, matching
        // the declared charset.
        body.writeTo(buffer);
        assertEquals("{\"city\":\"Zürich – 東京\"}", buffer.readUtf8());
    }
}
