// Stand-in for the app-builder component runtime's ListPicker: a tap fires BeforePicking, then shows
// Elements in a list titled Title; a pick becomes Selection and fires AfterPicking.
package com.google.appinventor.components.runtime;

import android.app.AlertDialog;
import java.util.List;

public class ListPicker extends ButtonBase {
  private List<?> elements = List.of();
  private String title = "";
  private String selection = "";

  public ListPicker(ComponentContainer container) {
    super(container);
  }

  @Override
  protected void click() {
    EventDispatcher.dispatchEvent(form, this, "BeforePicking");
    String[] items = new String[elements.size()];
    for (int i = 0; i < items.length; i++) {
      items[i] = String.valueOf(elements.get(i));
    }
    new AlertDialog.Builder(form).setTitle(title).setItems(items, (dialog, which) -> {
      selection = items[which];
      EventDispatcher.dispatchEvent(form, this, "AfterPicking");
    }).show();
  }

  public void Elements(List<?> elements) {
    this.elements = elements;
  }

  public void Title(String title) {
    this.title = title;
  }

  public String Selection() {
    return selection;
  }
}
