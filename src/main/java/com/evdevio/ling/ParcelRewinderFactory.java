/*
 * Builds a Rewinder that moves a file descriptor's offset back to the start of the file.
 */
package com.evdevio.ling;

import android.os.ParcelFileDescriptor;
import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;

import java.io.IOException;

public class ParcelRewinderFactory {

    /** A rewinder that seeks a file descriptor back to 0. */
    public static Rewinder<ParcelFileDescriptor> create() {
        return descriptor -> {
            try {
                // SEEK_SET with offset 0 places the next read at the first byte, and the same
                // descriptor is returned.
                Os.lseek(descriptor.getFileDescriptor(), 0, OsConstants.SEEK_SET);
                return descriptor;
            } catch (ErrnoException e) {
                // The OS error is wrapped in an IOException, so callers handle one checked
                // exception type.
                throw new IOException(e);
            }
        };
    }
}
