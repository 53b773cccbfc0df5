// Stand-in for the app-builder component runtime's AndroidViewComponent: a component shown as an
// Android view, added to its container when made.
package com.google.appinventor.components.runtime;

import android.view.View;
import android.view.ViewGroup;

public abstract class AndroidViewComponent implements Component {
  /** Width or Height: fill the parent. */
  public static final int LENGTH_FILL_PARENT = -2;

  protected final Form form;
  protected final View view;

  protected AndroidViewComponent(ComponentContainer container, View view) {
    this.form = container.$form();
    this.view = view;
    container.$add(this);
  }

  public View getView() {
    return view;
  }

  public void Width(int width) {
    view.getLayoutParams().width = length(width);
    view.requestLayout();
  }

  public void Height(int height) {
    view.getLayoutParams().height = length(height);
    view.requestLayout();
  }

  public void BackgroundColor(int argb) {
    view.setBackgroundColor(argb);
  }

  private static int length(int length) {
    return length == LENGTH_FILL_PARENT ? ViewGroup.LayoutParams.MATCH_PARENT : length;
  }
}
