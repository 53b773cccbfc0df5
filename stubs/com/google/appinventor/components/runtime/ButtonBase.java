// Stand-in for the app-builder component runtime's ButtonBase: what Button and ListPicker share, a
// tappable Android button with a text, a shape and a background colour.
package com.google.appinventor.components.runtime;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

public abstract class ButtonBase extends AndroidViewComponent {
  public static final int SHAPE_ROUNDED = 1;
  public static final int SHAPE_OVAL = 3;

  private int backgroundColor = Color.LTGRAY;
  private int shape;

  protected ButtonBase(ComponentContainer container) {
    super(container, new android.widget.Button(container.$form()));
    view.setOnClickListener(clicked -> click());
  }

  /** What a tap does. */
  protected abstract void click();

  public void Text(String text) {
    ((TextView) view).setText(text);
  }

  @Override
  public void BackgroundColor(int argb) {
    backgroundColor = argb;
    updateAppearance();
  }

  public void Shape(int shape) {
    this.shape = shape;
    updateAppearance();
  }

  private void updateAppearance() {
    GradientDrawable face = new GradientDrawable();
    face.setShape(shape == SHAPE_OVAL ? GradientDrawable.OVAL : GradientDrawable.RECTANGLE);
    face.setCornerRadius(shape == SHAPE_ROUNDED ? 10 : 0);
    face.setColor(backgroundColor);
    view.setBackground(face);
  }
}
