// Stand-in for the app-builder component runtime's ComponentContainer: a component that holds
// others (the form or an arrangement). A component's constructor takes its container.
package com.google.appinventor.components.runtime;

public interface ComponentContainer {
  Form $form();

  void $add(AndroidViewComponent component);
}
