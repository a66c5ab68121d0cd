package com.velrirex.daidai.cache;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.OutputStream;

import com.jakewharton.disklrucache.DiskLruCache;

/**
 * Cache backed by DiskLruCache with one value per entry (valueCount 1), so stream index 0 is the
 * only one used.
 */
public class DiskCache implements Cache {
    private DiskLruCache diskLruCache;

    private File cacheDir;

    private int appVersion;

    @Override
    public Object getObject(String key) {
        return this.getSerializable(key);
    }

    /**
     * cacheDir and the version are kept because clearAll deletes files directly rather than going
     * through diskLruCache, and then opens diskLruCache again.
     */
    public DiskCache(File cacheFile, int version, int maxSize) {
        cacheDir = cacheFile;
        appVersion = version;
        try {
            diskLruCache = DiskLruCache.open(cacheFile, version, 1, maxSize);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Decodes with the platform default charset, the same one String.getBytes() uses in put.
     */
    @Override
    public String getString(String key) {
        byte[] ba = getBytes(key);
        if (ba != null) {
            return new String(ba);
        }
        return null;
    }

    /**
     * Each typed getter casts the deserialized object. A value stored as another type throws
     * ClassCastException, which is not caught here.
     */
    @Override
    public Integer getInteger(String key) {
        Object obj = getSerializable(key);
        if (obj != null) {
            return (Integer) obj;
        }
        return null;
    }

    @Override
    public Long getLong(String key) {
        Object obj = getSerializable(key);
        if (obj != null) {
            return (Long) obj;
        }
        return null;
    }

    public Double getDouble(String key) {
        Object obj = getSerializable(key);
        if (obj != null) {
            return (Double) obj;
        }
        return null;
    }

    @Override
    public Float getFloat(String key) {
        Object obj = getSerializable(key);
        if (obj != null) {
            return (Float) obj;
        }
        return null;
    }

    @Override
    public Boolean getBoolean(String key) {
        Object obj = getSerializable(key);
        if (obj != null) {
            return (Boolean) obj;
        }
        return null;
    }

    /**
     * Any exception, such as corrupt data or an unknown class, is logged and returned as null. So
     * null means either absent or unreadable. The snapshot, and with it its stream, is closed
     * after each read.
     */
    @Override
    public Object getSerializable(String key) {
        DiskLruCache.Snapshot snapshot = null;
        try {
            snapshot = diskLruCache.get(key);
            if (snapshot != null && snapshot.getInputStream(0) != null) {
                ObjectInputStream ois = new ObjectInputStream(snapshot.getInputStream(0));
                return ois.readObject();
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            if (snapshot != null) {
                snapshot.close();
            }
        }
        return null;
    }

    @Override
    public byte[] getBytes(String key) {
        try {
            DiskLruCache.Snapshot snapshot = diskLruCache.get(key);
            if (snapshot != null && snapshot.getInputStream(0) != null) {
                return readStream(snapshot.getInputStream(0));
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Strings and byte arrays are written raw; read them back with getString or getBytes. Any
     * other value goes through Java serialization, must be Serializable, and is read with
     * getSerializable.
     */
    @Override
    public void put(String key, Object value) {
        DiskLruCache.Editor editor = null;
        try {
            editor = diskLruCache.edit(key);
            OutputStream os = editor.newOutputStream(0);
            // write bytes
            if (value instanceof byte[]) {
                os.write((byte[]) value);
                os.close();
            } else if (value instanceof String) {
                os.write(((String) value).getBytes());
                os.close();
            } else {
                ObjectOutputStream oos = new ObjectOutputStream(os);
                oos.writeObject(value);
                os.close();
                oos.close();
            }
            // commit publishes the entry. flush writes the journal so the entry survives a
            // restart.
            editor.commit();
            diskLruCache.flush();
        } catch (IOException e) {
            e.printStackTrace();
            // A write that failed gives the entry back, so that the key can be written again.
            if (editor != null) {
                editor.abortUnlessCommitted();
            }
        }
    }

    @Override
    public void removeEntry(String key) {
        try {
            diskLruCache.remove(key);
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Closes diskLruCache, deletes every file in the directory, the journal included, and opens
     * diskLruCache again on the empty directory.
     */
    @Override
    public void clearAll() {
        File dir = cacheDir;
        if (dir.exists()) {
            try {
                diskLruCache.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
            File[] children = dir.listFiles();
            for (File child : children) {
                child.delete();
            }
            try {
                diskLruCache = DiskLruCache.open(dir, appVersion, 1, diskLruCache.getMaxSize());
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Copies in 1024-byte chunks until read returns -1. On IOException it returns whatever was
     * read so far.
     */
    private byte[] readStream(InputStream is) {
        ByteArrayOutputStream byteStream = new ByteArrayOutputStream();
        byte[] buffer = new byte[1024];
        int length;
        try {
            while ((length = is.read(buffer, 0, buffer.length)) != -1) {
                byteStream.write(buffer, 0, length);
            }
            is.close();
            byteStream.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        return byteStream.toByteArray();
    }

    /**
     * Each byte becomes two lowercase hex digits, e.g. {0x0A, 0xFF} -> "0aff". The & 0xFF stops
     * negative bytes from sign-extending into "ffffff..".
     */
    private String bytesToHex(byte[] arg) {
        StringBuilder sb = new StringBuilder();
        for (byte anArg : arg) {
            String hex = Integer.toHexString(anArg & 0xFF);
            if (hex.length() == 1) {
                sb.append('0');
            }
            sb.append(hex);
        }
        return sb.toString();
    }
}
