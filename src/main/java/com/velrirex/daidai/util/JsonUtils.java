package com.velrirex.daidai.util;

import java.io.IOException;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

public class JsonUtils {
    private static final String DATE_PATTERN = "yyyy-MM-dd HH:mm:ss";

    /**
     * Builds a fresh instance on each call. Unlike the Class overload, it applies no date pattern.
     */
    public static <T> T fromJson(String json, com.b.b.c.a_2<T> type) {
        com.b.b.f gson = new com.b.b.f();
        return gson.a(json, type.b());
    }

    /**
     * Only the Map<String, Object> type goes through ObjectTypeAdapter, so numbers nested in maps
     * come back as Long or Double.
     */
    public static <T> T fromJsonMap(String json, com.b.b.c.a_2<T> type) {
        com.b.b.f gson = new com.b.b.g().a(
                new com.b.b.c.a_2<Map<String, Object>>() {}.b(), new ObjectTypeAdapter()
        ).j();

        return gson.a(json, type.b());
    }

    public static <T> T fromJson(String json, Class<T> type) {
        // Date fields are read with DATE_PATTERN.
        com.b.b.f gson = new com.b.b.g().a(DATE_PATTERN).j();
        return gson.a(json, type);
    }

    public static String toJson(Object data, boolean serializeNull) {
        com.b.b.g builder = new com.b.b.g();
        builder.a(DATE_PATTERN);
        if(serializeNull) {
            builder.f();
        }
        return builder.j().b(data);
    }

    /**
     * Writing through this adapter emits nothing. Reading turns arrays into lists and objects into
     * maps, recursively.
     */
    public static class ObjectTypeAdapter extends com.b.b.x<Object> {
        @Override
        public void a(com.b.b.d.d jsonWriter, Object s) throws IOException {
            return;
        }

        @Override
        public Object b(com.b.b.d.a_2 jsonReader) throws IOException {
            com.b.b.d.c token = jsonReader.f();

            Object result = null;

            switch (token) {
                case BEGIN_ARRAY:
                    List<Object> list = new ArrayList<Object>();
                    result = list;
                    jsonReader.a();
                    while (jsonReader.e()) {
                        list.add(b(jsonReader));
                    }
                    jsonReader.b();
                    break;

                case BEGIN_OBJECT:
                    com.b.b.b.h<String, Object> map = new com.b.b.b.h<String, Object>();
                    result = map;
                    jsonReader.c();
                    while (jsonReader.e()) {
                        map.put(jsonReader.g(), b(jsonReader));
                    }
                    jsonReader.d();
                    break;

                case STRING:
                    result = jsonReader.h();
                    break;

                // Integral values come back as Long and others as Double. For example, 42 gives
                // 42L, 4.5 stays 4.5, and 1e20 stays Double because it exceeds Long.MAX_VALUE.
                case NUMBER:
                    /**
                     * 改写数字的处理逻辑，将数字值分为整型与浮点型。
                     */
                    double dbNum = jsonReader.k();

                    //数字超过long的最大值，返回浮点类型
                    if (dbNum > Long.MAX_VALUE) {
                        result = dbNum;
                        break;
                    }

                    //判断数字是否为整数值
                    long lngNum = (long) dbNum;
                    if (dbNum == lngNum) {
                        result = lngNum;
                    } else {
                        result = dbNum;
                    }

                    break;

                case BOOLEAN:
                    result = jsonReader.i();
                    break;

                // The null token is consumed and result stays null.
                case NULL:
                    jsonReader.j();
                    break;

                default:
                    // Any other token is unexpected at this point and throws.
                    throw new IllegalStateException();
            }

            return result;
        }
    }
}
