// Stand-in for the app-builder component runtime's Form: the Activity that a compiled screen extends.
// onCreate makes it the active form, lays out a vertical column and calls the screen's $define.
package com.google.appinventor.components.runtime;

import android.app.Activity;
import android.os.Bundle;
import android.widget.LinearLayout;
import java.lang.reflect.Method;

public abstract class Form extends Activity implements Component, ComponentContainer, HandlesEventDispatching {
  private static Form activeForm;
  private LinearLayout column;
  private String appName;
  private String icon;

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    activeForm = this;
    column = new LinearLayout(this);
    column.setOrientation(LinearLayout.VERTICAL);
    setContentView(column);
    $define();
  }

  public static Form getActiveForm() {
    return activeForm;
  }

  public abstract void $define();

  @Override
  public Form $form() {
    return this;
  }

  @Override
  public void $add(AndroidViewComponent component) {
    column.addView(component.getView());
  }

  /** Calls the component's public Initialize() where it has one. */
  public void callInitialize(Object component) throws Exception {
    for (Method method : component.getClass().getMethods()) {
      if (method.getName().equals("Initialize") && method.getParameterCount() == 0) {
        method.invoke(component);
      }
    }
  }

  /** Set at build time on the platform (the manifest's label); kept here. */
  public void AppName(String appName) {
    this.appName = appName;
  }

  /** Set at build time on the platform; kept here. */
  public void Icon(String icon) {
    this.icon = icon;
  }

  public void Title(String title) {
    setTitle(title);
  }
}
