/*
 * Declares a key-value store with typed reads and a put that takes any Object. CacheManager backs
 * it with a DiskCache.
 */
package com.velrirex.daidai.cache;

/**
 * A store of values by key that outlives the process.
 */
public interface Cache {
    Object getObject(String key);

    String getString(String key);

    Integer getInteger(String key);

    Long getLong(String key);

    Float getFloat(String key);

    Boolean getBoolean(String key);

    Object getSerializable(String key);

    byte[] getBytes(String key);

    void put(String key, Object value);

    void removeEntry(String key);

    void clearAll();
}
