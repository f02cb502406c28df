/*
 * Returns the hex SHA-256 of a key, remembering up to 1000 results in an LRU cache. The lock
 * guards only the cache lookup and store, so the digest is computed outside it and two threads
 * missing the same key may both compute it.
 */
package com.evdevio.ling;

import android.util.LruCache;

import com.bumptech.glide.util.Util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

class Sha256Hasher {
    /**
     * With LruCache's default sizing each entry counts as one, so the limit is 1000 keys.
     */
    private final LruCache<HashKey,String> cache= new LruCache<HashKey,String>(1000);

    public String hash(final HashKey key) {
        String result;
        synchronized(cache) {
            result=cache.get(key);
        }
        // On a miss the key writes its own bytes into a fresh digest, then the hex result is
        // stored for later calls.
        if(result == null) {
            try {
                final MessageDigest digest=MessageDigest.getInstance("SHA-256");
                key.update(digest);
                result=Util.sha256BytesToHex(digest.digest());
            } catch(final UnsupportedEncodingException e) {
                e.printStackTrace();
            } catch(final NoSuchAlgorithmException e) {
                e.printStackTrace();
            }
            synchronized(cache) {
                cache.put(key,result);
            }
        }
        return result;
    }
}
