/*
 * Turns a JSON string into an instance of the given class.
 */
package com.velrirex.daidai.http.callback;

public interface JsonParser {
    <T> T parse(String json, Class<T> clazz);
}
