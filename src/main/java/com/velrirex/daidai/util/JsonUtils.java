/*
 * Wraps Gson for turning JSON into objects and back, building a new Gson on each call. The Class
 * overload and toJson share one date format, while fromJsonMap swaps in ObjectTypeAdapter for
 * Map<String, Object> so untyped maps hold integral numbers as Long instead of Gson's usual
 * Double.
 */
package com.velrirex.daidai.util;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.TypeAdapter;
import com.google.gson.internal.LinkedTreeMap;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonToken;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class JsonUtils {
    private static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * Uses a plain Gson, so DATE_PATTERN does not apply here; the TypeToken keeps generic
     * arguments such as List<Foo> that a Class cannot carry.
     */
    public static <T> T fromJson(String json, TypeToken<T> type) {
        Gson gson = new Gson();
        return gson.fromJson(json, type.getType());
    }

    /**
     * The adapter is used wherever Map<String, Object> is the declared type, at the top level or
     * inside the target type; other types parse as in fromJson.
     */
    public static <T> T fromJsonMap(String json, TypeToken<T> type) {
        Gson gson = new GsonBuilder().registerTypeAdapter(
                new TypeToken<Map<String, Object>>() {}.getType(), new ObjectTypeAdapter()
        ).create();

        return gson.fromJson(json, type.getType());
    }

    public static <T> T fromJson(String json, Class<T> type) {
        Gson gson = new GsonBuilder().setDateFormat(DATE_PATTERN).create();
        return gson.fromJson(json, type);
    }

    /**
     * With serializeNull false, fields holding null are left out of the output; with true they are
     * written as null.
     */
    public static String toJson(Object data, boolean serializeNull) {
        GsonBuilder builder = new GsonBuilder();
        builder.setDateFormat(DATE_PATTERN);
        if(serializeNull) {
            builder.serializeNulls();
        }
        return builder.create().toJson(data);
    }

    /**
     * Reads any JSON value into plain Java containers: arrays become ArrayList, objects become
     * insertion-ordered LinkedTreeMap, and each element is read by a recursive call.
     */
    public static class ObjectTypeAdapter extends TypeAdapter<Object> {
        @Override
        public void write(JsonWriter jsonWriter, Object s) throws IOException {
            return;
        }

        @Override
        public Object read(JsonReader jsonReader) throws IOException {
            JsonToken token = jsonReader.peek();

            Object result = null;

            // Any token other than the six value kinds handled below, such as END_DOCUMENT,
            // reaches the default branch and throws.
            switch (token) {
                case BEGIN_ARRAY:
                    List<Object> list = new ArrayList<Object>();
                    result = list;
                    jsonReader.beginArray();
                    while (jsonReader.hasNext()) {
                        list.add(read(jsonReader));
                    }
                    jsonReader.endArray();
                    break;

                case BEGIN_OBJECT:
                    LinkedTreeMap<String, Object> map = new LinkedTreeMap<String, Object>();
                    result = map;
                    jsonReader.beginObject();
                    while (jsonReader.hasNext()) {
                        map.put(jsonReader.nextName(), read(jsonReader));
                    }
                    jsonReader.endObject();
                    break;

                case STRING:
                    result = jsonReader.nextString();
                    break;

                case NUMBER:
                    /**
                     * 改写数字的处理逻辑，将数字值分为整型与浮点型。
                     */
                    double dbNum = jsonReader.nextDouble();

                    //数字超过long的最大值，返回浮点类型
                    if (dbNum > Long.MAX_VALUE) {
                        result = dbNum;
                        break;
                    }

                    //判断数字是否为整数值
                    long lngNum = (long) dbNum;
                    // Example: 3 reads as 3.0, casts to 3L and compares equal, so a Long is
                    // stored; 2.5 casts to 2L, differs, and stays a Double.
                    if (dbNum == lngNum) {
                        result = lngNum;
                    } else {
                        result = dbNum;
                    }

                    break;

                case BOOLEAN:
                    result = jsonReader.nextBoolean();
                    break;

                // A JSON null yields a null entry; the enclosing map or list still gets the key or
                // slot.
                case NULL:
                    jsonReader.nextNull();
                    break;

                default:
                    throw new IllegalStateException();
            }

            return result;
        }
    }
}
