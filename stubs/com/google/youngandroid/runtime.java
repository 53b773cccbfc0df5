// Stand-in for the app-builder's YAIL runtime module, which compiled screens call to set and read
// component properties, call component methods and keep global variables. Component names are looked
// up in the current form's form$Mnenvironment, globals in its global$Mnvar$Mnenvironment.
package com.google.youngandroid;

import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;
import gnu.kawa.functions.GetNamedPart;
import gnu.kawa.reflect.Invoke;
import gnu.kawa.reflect.SlotGet;
import gnu.kawa.reflect.SlotSet;
import gnu.lists.LList;
import gnu.mapping.Environment;
import gnu.mapping.Procedure;
import gnu.mapping.Symbol;
import java.util.List;
import kawa.standard.Scheme;

public class runtime implements Runnable {
  public static Object $Stthis$Mnis$Mnthe$Mnrepl$St = Boolean.FALSE;
  public static Object $Stthis$Mnform$St;
  public static Object $Stthe$Mnnull$Mnvalue$St = null;

  /** The module's body: its definitions are the static fields above. */
  @Override
  public void run() {
  }

  public static void initRuntime() {
    setThisForm();
  }

  public static void setThisForm() {
    $Stthis$Mnform$St = Form.getActiveForm();
  }

  public static Object setAndCoerceProperty$Ex(Object component, Symbol property, Object value, Symbol type)
      throws Throwable {
    return call(component, property, coerce(value, type));
  }

  public static Object getProperty$1(Object component, Symbol property) throws Throwable {
    return call(component, property);
  }

  public static Object callComponentMethod(Object component, Symbol method, LList args, LList types)
      throws Throwable {
    Object[] values = args.toArray();
    Object[] valueTypes = types.toArray();
    for (int i = 0; i < values.length; i++) {
      values[i] = coerce(values[i], (Symbol) valueTypes[i]);
    }
    return call(component, method, values);
  }

  public static Object addGlobalVarToCurrentFormEnvironment(Symbol name, Object value) throws Throwable {
    environment("global$Mnvar$Mnenvironment").put(name, value);
    return null;
  }

  public static Object lookupGlobalVarInCurrentFormEnvironment(Symbol name, Object defaultValue) throws Throwable {
    Environment globals = environment("global$Mnvar$Mnenvironment");
    return globals.isBound(name) ? globals.get(name) : defaultValue;
  }

  public static void addToCurrentFormEnvironment(Symbol name, Object value) throws Throwable {
    environment("form$Mnenvironment").put(name, value);
  }

  /** Makes a component at once (in the REPL) in the named container, binds it and sets it up. */
  public static Object addComponentWithinRepl(Symbol containerName, Object type, Symbol name, Object initThunk)
      throws Throwable {
    Object component = Invoke.make.apply2(type, lookupComponent(containerName));
    SlotSet.set$Mnfield$Ex.apply3($Stthis$Mnform$St, name, component);
    addToCurrentFormEnvironment(name, component);
    if (initThunk != Boolean.FALSE) {
      Scheme.applyToArgs.apply1(initThunk);
    }
    ((Form) $Stthis$Mnform$St).callInitialize(component);
    return null;
  }

  private static Environment environment(String field) throws Throwable {
    return (Environment) SlotGet.field.apply2($Stthis$Mnform$St, field);
  }

  private static Object lookupComponent(Symbol name) throws Throwable {
    Environment components = environment("form$Mnenvironment");
    if (!components.isBound(name)) {
      throw new YailRuntimeError("There is no component named " + name, "Runtime Error");
    }
    return components.get(name);
  }

  /** Calls the component's (or the named component's) method; a boolean comes back as TRUE or FALSE. */
  private static Object call(Object component, Symbol method, Object... args) throws Throwable {
    Object target = component instanceof Symbol ? lookupComponent((Symbol) component) : component;
    try {
      Object result = ((Procedure) GetNamedPart.getNamedPart.apply2(target, method)).applyN(args);
      // Reflection may box a boolean anew; Screen1 tests a result against Boolean.FALSE by identity.
      return result instanceof Boolean ? Boolean.valueOf((Boolean) result) : result;
    } catch (NoSuchMethodException e) {
      throw new YailRuntimeError("No " + method + " for " + args.length + " arguments: " + e.getMessage(),
          "Runtime Error");
    }
  }

  private static Object coerce(Object value, Symbol type) {
    switch (type.toString()) {
      case "number":
        if (value instanceof Number) {
          return value;
        }
        break;
      case "text":
        if (value != null) {
          return value.toString();
        }
        break;
      case "boolean":
        if (value instanceof Boolean) {
          return value;
        }
        break;
      case "list":
        if (value instanceof List) {
          return value;
        }
        break;
      default:
        break;
    }
    throw new YailRuntimeError("The value " + value + " cannot be used as " + type, "Runtime Error");
  }
}
