/*
 * Checks that PlainTextConverter turns any object into a UTF-8 text/plain body using its toString.
 * "Größe 東京" is 8 characters but 14 bytes, and contentLength must report the byte count.
 */
package app.body;

import static java.nio.charset.StandardCharsets.UTF_8;
import static org.junit.Assert.*;

import okhttp3.RequestBody;
import okio.Buffer;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import support.Host;

@RunWith(RobolectricTestRunner.class)
public class PlainTextConverterTest {

    @After
    public void tearDown() {
        Host.reset();
    }

    @Test
    public void writesToStringAsUtf8Text() throws Exception {
        RequestBody body = PlainTextConverter.instance.convert(new StringBuilder("Größe 東京"));

        assertEquals("text/plain; charset=UTF-8", body.contentType().toString());
        byte[] expected = "Größe 東京".getBytes(UTF_8);
        assertEquals(expected.length, body.contentLength());
        Buffer buffer = new Buffer();
        body.writeTo(buffer);
        assertArrayEquals(expected, buffer.readByteArray());
    }
}
