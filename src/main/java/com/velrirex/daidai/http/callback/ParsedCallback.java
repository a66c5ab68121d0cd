/*
 * Returns a String body unchanged or hands it to the JsonParser given at construction, choosing by
 * the subclass's declared type argument.
 */
package com.velrirex.daidai.http.callback;

import java.io.IOException;
import java.lang.reflect.ParameterizedType;

//解析并返回实体类的回调
public abstract class ParsedCallback<T> extends ResponseCallback<T> {
    JsonParser parser;

    public ParsedCallback(JsonParser parser) {
        this.parser = parser;
    }

    @Override
    public T parse(String json, int requestCode) throws IOException {
        /**
         *  getGenericSuperclass返回表示此 Class 所表示的实体（类、接口、基本类型或 void）的直接超类的 Type。

         然后将其转换 ParameterizedType。

         getActualTypeArguments返回表示此类型实际类型参数的 Type 对象的数组。

         简而言之就是：获得当前的class的直接超类的实际类型，并存在数组里。[0]就是这个实际类型。
         */
        Class clazz = (Class) ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];

        // Needs the runtime class to extend ParsedCallback directly with a plain class as its
        // argument, else the casts above throw.
        if (clazz == String.class) {
            return (T) json;
        } else {
            return (T) parser.parse(json, clazz);
        }
    }
}
