/*
 * Provides one shared Gson instance for the network layer and thin helpers that delegate to it.
 * The instance writes dates as "yyyy-MM-dd HH:mm:ss", leaves HTML characters unescaped, and writes
 * maps with complex keys as key/value arrays. During serialization only, it skips fields whose
 * @Expose annotation has serialize set to false. A nested TypeAdapter converts an Android
 * SparseArray to and from JSON using a plain Gson and a runtime element class.
 */
package com.al.education.net.http;

import android.util.SparseArray;

import com.google.gson.ExclusionStrategy;
import com.google.gson.FieldAttributes;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.annotations.Expose;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.Collection;
import java.util.List;

/**
 * gson解析工具类
 */
public class GsonUtil {
    private static final String DATE_FORMAT="yyyy-MM-dd HH:mm:ss";
    private static ExclusionStrategy mStrategy = new ExclusionStrategy() {
        @Override
        public boolean shouldSkipField(FieldAttributes f) {
            Expose expose;
            Collection<Annotation> annotations = f.getAnnotations();
            boolean skipField = f != null & annotations != null;
            if (skipField) {
                // The loop returns at the first @Expose it finds, so any other annotations on the
                // field do not matter.
                for (Annotation annotation : annotations) {
                    if (annotation instanceof Expose) {
                        expose = (Expose) annotation;
                        skipField = expose.serialize() == false;
                        return skipField;
                    }
                }
            }
            return false;
        }

        @Override
        public boolean shouldSkipClass(Class<?> clazz) {
            return false;
        }
    };

    /**
     * The strategy is registered with addSerializationExclusionStrategy, so JSON input still fills
     * fields that are excluded from output.
     */
    public static final Gson FIELD_GSON = new GsonBuilder()
            .setDateFormat(DATE_FORMAT)
            .disableHtmlEscaping()
            .enableComplexMapKeySerialization()
            .addSerializationExclusionStrategy(mStrategy)
            .create();

    public static <T> T getObjectFromJson(String json, Class<T> classOfT) {
        return FIELD_GSON.fromJson(json, classOfT);
    }

    public static <T> T getObjectFromJson(String json, Type typeOfT) {
        return FIELD_GSON.fromJson(json, typeOfT);
    }

    public static String toJson(Object src) {
        return FIELD_GSON.toJson(src);
    }

    /**
     * The explicit typeOfSrc carries the list's generic element type, which the raw List argument
     * loses through erasure.
     */
    public static String toJson(List src, Type typeOfSrc) {
        return FIELD_GSON.toJson(src, typeOfSrc);
    }

    /**
     * Converts SparseArray values using a separate default Gson, not FIELD_GSON, so the date
     * format and exclusion rules above do not apply here.
     */
    static class SparseArrayTypeAdapter<T> extends TypeAdapter<SparseArray<T>> {
        private final Gson gson = new Gson();
        private final Type typeOfSparseArrayOfT = new TypeToken<SparseArray<T>>(){}.getType();
        private final Type typeOfSparseArrayOfObject = new TypeToken<SparseArray<Object>>(){}.getType();

        private final Class<T> classOfT;

        public SparseArrayTypeAdapter(Class<T> classOfT) {
            this.classOfT = classOfT;
        }

        @Override
        public void write(JsonWriter out, SparseArray<T> arr) throws IOException {
            // A null array is written as JSON null, and read() turns a JSON null back into null.
            if (arr == null) {
                out.nullValue();
                return;
            }

            JsonElement jsonObject = gson.toJsonTree(arr, typeOfSparseArrayOfT);
            gson.toJson(jsonObject, out);
        }

        @Override
        public SparseArray<T> read(JsonReader in) throws IOException {
            if (in.peek() == JsonToken.NULL) {
                in.nextNull();
                return null;
            }

            // Values are read as Object first because T is only known through classOfT at runtime.
            // A JSON object value therefore arrives as Gson's default map. It is then turned back
            // into a tree and parsed as classOfT under the same integer key.
            SparseArray<Object> anotherArr = gson.fromJson(in, typeOfSparseArrayOfObject);
            // The new array is presized to the number of entries that were read.
            SparseArray<T> newArr = new SparseArray<>(anotherArr.size());
            for(int i=0; i < anotherArr.size(); i ++) {
                int key = anotherArr.keyAt(i);

                JsonElement obj = gson.toJsonTree(anotherArr.get(key));
                T element = gson.fromJson(obj, classOfT);
                newArr.put(key, element);
            }
            return newArr;
        }
    }

}
