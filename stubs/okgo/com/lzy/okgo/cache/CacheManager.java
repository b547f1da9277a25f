// Stand-in for OkGo 3.x (com.lzy.okgo, not available here): written from the app's calls.
package com.lzy.okgo.cache;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.Serializable;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * The response cache: a map in memory, written through to one file per key in the directory
 * OkGo.init gives (only bodies that are Serializable reach the file).
 */
public class CacheManager {

    private static final CacheManager INSTANCE = new CacheManager();

    private final Map<String, CacheEntity<?>> memory = new ConcurrentHashMap<>();
    private File dir;

    public static CacheManager getInstance() {
        return INSTANCE;
    }

    public synchronized void setDirectory(File directory) {
        memory.clear();
        dir = directory;
        if (dir != null) dir.mkdirs();
    }

    /** The entry for key, or null when there is none or it is older than cacheTime. */
    @SuppressWarnings("unchecked")
    public synchronized <T> CacheEntity<T> get(String key, long cacheTime) {
        if (key == null) return null;
        CacheEntity<?> entity = memory.get(key);
        if (entity == null) {
            entity = readFile(key);
            if (entity != null) memory.put(key, entity);
        }
        if (entity == null || entity.checkExpire(cacheTime, System.currentTimeMillis())) return null;
        return (CacheEntity<T>) entity;
    }

    public synchronized <T> void put(String key, T data) {
        if (key == null) return;
        CacheEntity<T> entity = new CacheEntity<>(key, data, System.currentTimeMillis());
        memory.put(key, entity);
        File file = file(key);
        if (file == null) return;
        if (!(data == null || data instanceof Serializable)) {
            file.delete();
            return;
        }
        file.getParentFile().mkdirs();
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file))) {
            out.writeObject(entity);
        } catch (Exception e) {
            file.delete();
        }
    }

    private CacheEntity<?> readFile(String key) {
        File file = file(key);
        if (file == null || !file.isFile()) return null;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))) {
            return (CacheEntity<?>) in.readObject();
        } catch (Exception e) {
            file.delete();
            return null;
        }
    }

    private File file(String key) {
        if (dir == null || key == null) return null;
        try {
            byte[] md5 = MessageDigest.getInstance("MD5").digest(key.getBytes(StandardCharsets.UTF_8));
            return new File(dir, String.format("%032x", new BigInteger(1, md5)));
        } catch (Exception e) {
            return null;
        }
    }
}
