package com.evdevio.ling;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;

/** A cache key that feeds its identity into a digest. */
public interface HashKey {
    /**
     * Equal keys must write the same bytes, so that they hash alike.
     */
    void update(MessageDigest digest) throws UnsupportedEncodingException;
}
