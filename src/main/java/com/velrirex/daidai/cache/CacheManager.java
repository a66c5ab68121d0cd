/*
 * Exposes one process-wide DiskCache through a lazy singleton. init must run before getObject or
 * put; otherwise they reach a null cache and throw NullPointerException.
 */
package com.velrirex.daidai.cache;

import java.io.File;

/**
 * The app's object cache on disk. MyApp opens it in the cache folder at start; values are Java
 * serialized, so they must be Serializable.
 */
public class CacheManager {
    private static final int VERSION = 1;
    /**
     * 10 * 1024 * 1024 is 10485760 bytes, handed to DiskCache together with VERSION.
     */
    private static final int MAX_SIZE = 10 * 1024 * 1024;
    private static CacheManager instance;
    private Cache cache;

    public static synchronized CacheManager getInstance() {
        if (instance == null) {
            instance = new CacheManager();
        }
        return instance;
    }

    public void init(File cacheDir) {
        cache = new DiskCache(cacheDir, VERSION, MAX_SIZE);
    }

    public Object getObject(String key) {
        return cache.getObject(key);
    }

    public void put(String key, Object value) {
        cache.put(key, value);
    }
}
