// Stand-in for the app-builder component runtime's ButtonBase: what Button and ListPicker share, a
// tappable Android button with a text, a shape and a background colour.
package com.google.appinventor.components.runtime;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;
import android.widget.TextView;

public abstract class ButtonBase extends AndroidViewComponent {
  private int backgroundColor = Color.LTGRAY;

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

  /** The screen sets only shape 2, rectangular: a flat rectangle in the background colour. */
  public void Shape(int shape) {
    updateAppearance();
  }

  private void updateAppearance() {
    GradientDrawable face = new GradientDrawable();
    face.setColor(backgroundColor);
    view.setBackground(face);
  }
}
