package app.garvinex.http;

import com.google.gson.Gson;
import com.google.gson.TypeAdapter;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import app.gson.GsonFactory;
import base.common.util.FileUtils;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.Reader;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.nio.charset.Charset;

import k.d0;
import k.f0;
import k.i0;
import k.y;

import l.e_2;
import l.f_2;

import n.h_2;

public final class JsonConverterFactory extends h_2.a {

    public final Gson gson;
    public final k.y mediaType;

    public JsonConverterFactory(Gson gson, k.y mediaType) {
        this.gson = gson == null ? GsonFactory.newBuilder().create() : gson;
        this.mediaType = mediaType;
    }

    @Override
    public h_2<?, f0> a(Type type, Annotation[] annotationArr, Annotation[] annotationArr2, n.y retrofit) {
        return new GsonRequestConverter(this.gson, this.gson.getAdapter(TypeToken.get(type)), this.mediaType);
    }

    @Override
    public h_2<i0, ?> b(Type type, Annotation[] annotationArr, n.y retrofit) {
        if (type == String.class) return StringResponseConverter.INSTANCE;
        return new GsonResponseConverter(this.gson, this.gson.getAdapter(TypeToken.get(type)));
    }

    public static final class GsonRequestConverter<T> implements h_2<T, f0> {
        public static final Charset UTF_8 = Charset.forName("UTF-8");

        public final k.y mediaType;
        public final Gson gson;
        public final TypeAdapter<T> adapter;

        public GsonRequestConverter(Gson gson, TypeAdapter<T> typeAdapter, k.y contentType) {
            this.gson = gson;
            this.adapter = typeAdapter;
            this.mediaType = contentType;
        }

        @Override
        public f0 a(T value) throws IOException {
            f_2 buffer = new f_2();
            OutputStreamWriter outputStreamWriter = new OutputStreamWriter(new e_2(buffer), UTF_8);
            JsonWriter newJsonWriter = gson.newJsonWriter(outputStreamWriter);
            adapter.write(newJsonWriter, value);
            newJsonWriter.close();
            return new d0(buffer.o(), mediaType);
        }
    }

    public static final class GsonResponseConverter<T> implements h_2<i0, T> {
        public final Gson gson;
        public final TypeAdapter<T> adapter;

        public GsonResponseConverter(Gson gson, TypeAdapter<T> typeAdapter) {
            this.gson = gson;
            this.adapter = typeAdapter;
        }

        @Override
        public T a(i0 value) throws IOException {
            try {
                final ByteArrayInputStream bias = new ByteArrayInputStream(value.a());
                Reader reader = new BufferedReader(new InputStreamReader(bias));
                JsonReader jsonReader = gson.newJsonReader(reader);
                T result = adapter.read(jsonReader);
                reader.close();
                bias.close();
                return result;
            } finally {
                value.close();
            }
        }
    }

    public static final class StringResponseConverter implements h_2<i0, String> {

        public static final StringResponseConverter INSTANCE = new StringResponseConverter();

        @Override
        public String a(i0 value) throws IOException {
            l.h_2 source = value.l();
            String result;
            try {
                k.y contentType = value.k();
                Charset charset;
                if (contentType == null || (charset = contentType.a(j.l.a.a)) == null) {
                    charset = j.l.a.a;
                }
                result = source.readString(k.k0.c.r(source, charset));
            } catch (Throwable e) {
                try {
                    throw e;
                } finally {
                    FileUtils.closeFinally(source, e);
                }
            }
            FileUtils.closeFinally(source, null);
            return result;
        }
    }
}
