/*
 * Keeps loaders in a map under a string key built from the model and data class names.
 */
package com.evdevio.ling;

import java.util.HashMap;
import java.util.Map;

/** The registered loaders, by model and data class. */
public class MultiModelLoaderFactory {

    private final Map<String, ResourceLoader<?, ?>> loaders = new HashMap<>();

    public <T, Y> void register(Class<T> model, Class<Y> data, ResourceLoader<T, Y> loader) {
        // Registering the same pair of classes again replaces the earlier loader.
        loaders.put(model.getName() + "->" + data.getName(), loader);
    }

    @SuppressWarnings("unchecked")
    public <T, Y> ResourceLoader<T, Y> build(Class<T> model, Class<Y> data) {
        // Returns null for an unregistered pair; the cast holds because register stored the loader
        // under that same typed pair.
        return (ResourceLoader<T, Y>) loaders.get(model.getName() + "->" + data.getName());
    }
}
