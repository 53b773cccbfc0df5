// Stand-in for Kawa 1.x's gnu.kawa.reflect.Invoke: (make class arg ...) constructs an instance of
// a class, given as a Class or by name, with a public constructor that takes that many arguments.
package gnu.kawa.reflect;

import gnu.mapping.Procedure;
import java.lang.reflect.Constructor;
import java.lang.reflect.InvocationTargetException;
import java.util.Arrays;

public class Invoke {
  public static final Procedure make = new Procedure() {
    @Override
    public Object applyN(Object[] args) throws Throwable {
      Class<?> type = args[0] instanceof Class ? (Class<?>) args[0] : Class.forName(args[0].toString());
      for (Constructor<?> constructor : type.getConstructors()) {
        // First constructor of that count wins; Kawa picks by argument type.
        if (constructor.getParameterCount() == args.length - 1) {
          try {
            return constructor.newInstance(Arrays.copyOfRange(args, 1, args.length));
          } catch (InvocationTargetException e) {
            throw e.getCause();
          }
        }
      }
      throw new NoSuchMethodException(type.getName() + " has no constructor of " + (args.length - 1) + " arguments");
    }
  };
}
