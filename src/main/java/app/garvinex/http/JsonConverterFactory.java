/*
 * Converts Retrofit request and response bodies with Gson. Every request type is serialized to
 * JSON bytes tagged with the configured media type. Responses are parsed through the Gson adapter
 * for the declared type, except that String results skip Gson and get the decoded body text. One
 * Gson instance is shared by every converter the factory hands out.
 */
package app.garvinex.http;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import app.gson.GsonFactory;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import kotlin.io.CloseableKt;
import kotlin.text.Charsets;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import okhttp3.internal.Util;

import okio.Buffer;
import okio.BufferedSource;

import retrofit2.Converter;
import retrofit2.Retrofit;

public final class JsonConverterFactory extends Converter.Factory {

    public final Gson gson;
    public final MediaType mediaType;

    public JsonConverterFactory(Gson gson, MediaType mediaType) {
        // A null Gson falls back to one from GsonFactory's builder, so the field is never null.
        this.gson = gson == null ? GsonFactory.newBuilder().create() : gson;
        this.mediaType = mediaType;
    }

    @Override
    public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] annotationArr, Annotation[] annotationArr2, Retrofit retrofit) {
        return new GsonRequestConverter(this.gson, this.gson.getAdapter(TypeToken.get(type)), this.mediaType);
    }

    @Override
    public Converter<ResponseBody, ?> responseBodyConverter(Type type, Annotation[] annotationArr, Retrofit retrofit) {
        // Checked before Gson, so a String result receives the body text as sent instead of a
        // JSON-parsed string.
        if (type == String.class) return StringResponseConverter.INSTANCE;
        return new GsonResponseConverter(this.gson, this.gson.getAdapter(TypeToken.get(type)));
    }

    public static final class GsonRequestConverter<T> implements Converter<T, RequestBody> {
        public static final Charset UTF_8 = Charset.forName("UTF-8");

        public final MediaType mediaType;
        public final Gson gson;
        public final TypeAdapter<T> adapter;

        public GsonRequestConverter(Gson gson, TypeAdapter<T> typeAdapter, MediaType contentType) {
            this.gson = gson;
            this.adapter = typeAdapter;
            this.mediaType = contentType;
        }

        @Override
        public RequestBody convert(T value) throws IOException {
            Buffer buffer = new Buffer();
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(buffer.outputStream(), UTF_8);
            JsonWriter newJsonWriter = gson.newJsonWriter(outputStreamWriter);
            adapter.write(newJsonWriter, value);
            // Closing flushes the writer chain into the buffer; if the bytes were read before the
            // close, trailing output could be missing.
            newJsonWriter.close();
            return RequestBody.create(mediaType, buffer.readByteString());
        }
    }

    public static final class GsonResponseConverter<T> implements Converter<ResponseBody, T> {
        public final Gson gson;
        public final TypeAdapter<T> adapter;

        public GsonResponseConverter(Gson gson, TypeAdapter<T> typeAdapter) {
            this.gson = gson;
            this.adapter = typeAdapter;
        }

        @Override
        public T convert(ResponseBody value) throws IOException {
            try {
                // The whole body is read into memory first. InputStreamReader without a charset
                // decodes with the platform default, not the charset from Content-Type.
                final ByteArrayInputStream bias = new ByteArrayInputStream(value.bytes());
                Reader reader = new BufferedReader(new InputStreamReader(bias));
                JsonReader jsonReader = gson.newJsonReader(reader);
                T result = adapter.read(jsonReader);
                reader.close();
                bias.close();
                return result;
            } finally {
                // Runs even when parsing throws, so the response body is always released.
                value.close();
            }
        }
    }

    public static final class StringResponseConverter implements Converter<ResponseBody, String> {

        public static final StringResponseConverter INSTANCE = new StringResponseConverter();

        @Override
        public String convert(ResponseBody value) throws IOException {
            BufferedSource source = value.source();
            String result;
            try {
                MediaType contentType = value.contentType();
                Charset charset;
                // The Content-Type charset is used when present, else UTF-8; readBomAsCharset then
                // lets a leading byte order mark override that choice and skips the mark.
                if (contentType == null || (charset = contentType.charset(Charsets.UTF_8)) == null) {
                    charset = Charsets.UTF_8;
                }
                result = source.readString(Util.readBomAsCharset(source, charset));
            } catch (Throwable e) {
                try {
                    // Rethrows the original failure; closeFinally closes the source and attaches
                    // any close error to it as a suppressed exception.
                    throw e;
                } finally {
                    CloseableKt.closeFinally(source, e);
                }
            }
            CloseableKt.closeFinally(source, null);
            return result;
        }
    }
}
