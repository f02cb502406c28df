/*
 * Guards another file decoder: a path that is missing or is a directory fails with
 * FileNotFoundException naming it, before the wrapped decoder runs.
 */
package com.evdevio.ling;

import com.bumptech.glide.load.engine.Resource;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;

/** A file decoder that fails plainly when the file is gone. */
public class FileModelLoader<Z> implements ModelLoader<File, Z> {

    private final ModelLoader<File, Z> decoder;

    public FileModelLoader(ModelLoader<File, Z> decoder) {
        this.decoder = decoder;
    }

    @Override
    public Resource<Z> decode(File source, int width, int height) throws IOException {
        if (!source.isFile()) {
            throw new FileNotFoundException(source.getPath());
        }
        // Otherwise the file and size go through unchanged.
        return decoder.decode(source, width, height);
    }
}
