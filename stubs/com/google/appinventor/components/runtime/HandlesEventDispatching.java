// Stand-in for the app-builder component runtime's HandlesEventDispatching: the form that events
// are delivered to, under the name of the component they were registered for.
package com.google.appinventor.components.runtime;

public interface HandlesEventDispatching {
  boolean dispatchEvent(Component component, String componentName, String eventName, Object[] args);
}
