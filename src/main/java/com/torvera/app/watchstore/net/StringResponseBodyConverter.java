/*
 * Reads a whole response body as one String and always closes the body.
 */
package com.torvera.app.watchstore.net;

import java.io.IOException;

import okhttp3.ResponseBody;

import retrofit2.Converter;

public class StringResponseBodyConverter implements Converter<ResponseBody,String> {

    @Override
    public String convert(ResponseBody value) throws IOException {
        return readString(value);
    }

    /**
     * string() loads the full body into memory, decoding with the Content-Type charset or UTF-8
     * when none is given. The finally block closes the body even when reading throws.
     */
    public String readString(ResponseBody responseBody) throws IOException {
        try {
            return responseBody.string();
        } finally {
            responseBody.close();
        }
    }
}
