// Stand-in for the app-builder component runtime's HorizontalArrangement: a row that holds its
// children left to right.
package com.google.appinventor.components.runtime;

import android.widget.LinearLayout;

public class HorizontalArrangement extends AndroidViewComponent implements ComponentContainer {
  public HorizontalArrangement(ComponentContainer container) {
    super(container, new LinearLayout(container.$form()));
    ((LinearLayout) view).setOrientation(LinearLayout.HORIZONTAL);
  }

  @Override
  public Form $form() {
    return form;
  }

  @Override
  public void $add(AndroidViewComponent component) {
    ((LinearLayout) view).addView(component.getView());
  }
}
