/*
 * Glide cache key wrapping one non-null object. In-memory equality and hashing delegate to the
 * wrapped object, while the disk cache key is a digest of the object's toString bytes.
 */
package com.chartboost.heliumsdk.impl;

import androidx.annotation.NonNull;

import com.bumptech.glide.load.Key;
import com.bumptech.glide.util.Preconditions;

import java.security.MessageDigest;

/** A basic {@link Key} implementation that simply wraps an Object and uses it's hashCode. */
public final class ObjectKey implements Key {
  private final Object object;

  /**
   * Preconditions.checkNotNull throws on null, so the other methods can dereference object without
   * checks.
   */
  public ObjectKey(@NonNull Object object) {
    Preconditions.checkNotNull(object);
    this.object = object;
  }

  @Override
  public boolean equals(Object o) {
    if (o instanceof ObjectKey) {
      ObjectKey other = (ObjectKey) o;
      return object.equals(other.object);
    }
    return false;
  }

  @Override
  public int hashCode() {
    return object.hashCode();
  }

  @Override
  public String toString() {
    return "ObjectKey{" + "object=" + object + '}';
  }

  /**
   * Two equal objects give the same disk key only if their toString output is also equal.
   */
  @Override
  public void updateDiskCacheKey(@NonNull MessageDigest messageDigest) {
    messageDigest.update(object.toString().getBytes(CHARSET));
  }
}
