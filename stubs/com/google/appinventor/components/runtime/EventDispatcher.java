// Stand-in for the app-builder component runtime's EventDispatcher: which component names each form
// has registered for which events, and the firing of an event to them.
package com.google.appinventor.components.runtime;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

public class EventDispatcher {
  private static final Map<HandlesEventDispatching, Set<String>> registrations = new HashMap<>();

  public static void registerEventForDelegation(HandlesEventDispatching delegate, String componentName,
      String eventName) {
    registrations.computeIfAbsent(delegate, key -> new LinkedHashSet<>())
        .add(makeFullEventName(componentName, eventName));
  }

  public static void unregisterEventForDelegation(HandlesEventDispatching delegate, String componentName,
      String eventName) {
    registrations.getOrDefault(delegate, new LinkedHashSet<>()).remove(makeFullEventName(componentName, eventName));
  }

  public static String makeFullEventName(String componentName, String eventName) {
    return componentName + "$" + eventName;
  }

  /** Offers the event to the delegate under each name registered for it; true when one handled it. */
  public static boolean dispatchEvent(HandlesEventDispatching delegate, Component component, String eventName,
      Object... args) {
    boolean handled = false;
    String suffix = makeFullEventName("", eventName);
    for (String fullName : new ArrayList<>(registrations.getOrDefault(delegate, new LinkedHashSet<>()))) {
      if (fullName.endsWith(suffix)) {
        String componentName = fullName.substring(0, fullName.length() - suffix.length());
        handled |= delegate.dispatchEvent(component, componentName, eventName, args);
      }
    }
    return handled;
  }
}
