// Stand-in for the app-builder component runtime's TextBox: a box the user types a line into.
package com.google.appinventor.components.runtime;

import android.widget.EditText;

public class TextBox extends AndroidViewComponent {
  public TextBox(ComponentContainer container) {
    super(container, new EditText(container.$form()));
  }

  public void Hint(String hint) {
    ((EditText) view).setHint(hint);
  }

  public String Text() {
    return ((EditText) view).getText().toString();
  }
}
