package com.chartboost.heliumsdk.impl;

import android.graphics.drawable.Drawable;
import android.os.Build;
import android.util.Property;

import java.util.WeakHashMap;

/**
 * Compat {@link Property} for getting and setting the alpha for a {@link Drawable}. Uses the native
 * {@link Drawable#getAlpha()} on API levels 19+.
 */
public class DrawableAlphaProperty extends Property<Drawable, Integer> {

  public static final Property<Drawable, Integer> COMPAT_ALPHA = new DrawableAlphaProperty();
  private final WeakHashMap<Drawable, Integer> alphaMap = new WeakHashMap<>();

  private DrawableAlphaProperty() {
    super(Integer.class, "drawableAlphaCompat");
  }

  @Override
  public Integer get(Drawable drawable) {
    if (Build.VERSION.SDK_INT >= 19) {
      return drawable.getAlpha();
    } else {
      if (alphaMap.containsKey(drawable)) {
        return alphaMap.get(drawable);
      } else {
        return 255;
      }
    }
  }

  @Override
  public void set(Drawable drawable, Integer alpha) {
    if (Build.VERSION.SDK_INT < 19) {
      alphaMap.put(drawable, alpha);
    }
    drawable.setAlpha(alpha);
  }
}
