package com.evdevio.ling;

import com.bumptech.glide.load.Transformation;
import com.bumptech.glide.load.engine.Resource;

import java.util.Arrays;
import java.util.Collection;
import java.util.Iterator;

/**
 * A transformation that applies a series of {@link Transformation}s to an {@link Resource} in
 * order.
 *
 * @param <T> The type of {@link Resource} that will be transformed.
 */
public class MultiTransformation<T> implements Transformation<T> {
  private final Collection<? extends Transformation<T>> transformations;
  private String cachedId;

  /**
   * Constructs the {@link MultiTransformation} with the {@link Transformation Transformations} to
   * be applied in order when {@link #transform(Resource, int, int)} is called.
   *
   * @param transformations A series of transformations to apply in order.
   */
  @SafeVarargs
  public MultiTransformation(Transformation<T>... transformations) {
    // At least one transformation is required; with none, transform would return null.
    if (transformations.length < 1) {
      throw new IllegalArgumentException("MultiTransformation must contain at least one Transformation");
    }
    // Arrays.asList is backed by the caller's array, so later writes to that array are seen here.
    this.transformations = Arrays.asList(transformations);
  }


  @Override
  public Resource<T> transform(Resource<T> resource, int outputWidth, int outputHeight) {
    Resource<T> previous = resource;
    Resource<T> transformed = null;

    for (Transformation<T> transformation : transformations) {
      transformed = transformation.transform(previous, outputWidth, outputHeight);

      // Superseded intermediates are recycled. The caller's input is never recycled, nor is a
      // result that a step passed through unchanged.
      if (previous != null && !previous.equals(resource) && !previous.equals(transformed)) {
        previous.recycle();
      }

      previous = transformed;
    }

    return transformed;
  }


  @Override
  public String getId() {
    // Built once from the child ids in order, so the same transformations in another order give a
    // different id.
    if (cachedId == null) {
      StringBuilder sb = new StringBuilder();
      for (Transformation<T> transformation : transformations) {
        sb.append(transformation.getId());
      }
      cachedId = sb.toString();
    }
    return cachedId;
  }
}
