// Stand-in for the app-builder component runtime's Label: a piece of text.
package com.google.appinventor.components.runtime;

import android.widget.TextView;

public class Label extends AndroidViewComponent {
  private static final int MARGIN = 4;

  public Label(ComponentContainer container) {
    super(container, new TextView(container.$form()));
  }

  public void FontSize(float size) {
    ((TextView) view).setTextSize(size);
  }

  public void HasMargins(boolean hasMargins) {
    int margin = hasMargins ? MARGIN : 0;
    view.setPadding(margin, margin, margin, margin);
  }
}
