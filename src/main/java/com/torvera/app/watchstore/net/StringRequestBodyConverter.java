/*
 * Encodes a String as UTF-8 bytes and wraps them in a request body labelled as JSON, whatever the
 * text holds.
 */
package com.torvera.app.watchstore.net;

import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.nio.charset.Charset;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okio.Buffer;

import retrofit2.Converter;

public class StringRequestBodyConverter implements Converter<String, RequestBody> {
    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=UTF-8");
    private static final Charset UTF8 = Charset.forName("UTF-8");

    StringRequestBodyConverter() {
    }

    public RequestBody toRequestBody(String value) throws IOException {
        Buffer buffer = new Buffer();
        Writer writer = new OutputStreamWriter(buffer.outputStream(), UTF8);
        writer.write(value);
        // close() flushes the writer's encoder into the buffer; reading before it could miss bytes
        // still held in the writer.
        writer.close();
        // readByteString drains the buffer into an immutable copy, so the body no longer depends
        // on the buffer.
        return RequestBody.create(JSON_MEDIA_TYPE, buffer.readByteString());
    }

    @Override
    public RequestBody convert(String value) throws IOException {
        return toRequestBody(value);
    }
}
