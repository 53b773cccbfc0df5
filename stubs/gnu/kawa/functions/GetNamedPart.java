// Stand-in for Kawa 1.x's gnu.kawa.functions.GetNamedPart: (object:name) gives a procedure that
// calls the object's public method of that name with as many arguments as it is given. A number
// is passed to an int or float parameter as that type.
package gnu.kawa.functions;

import gnu.mapping.Procedure;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class GetNamedPart {
  public static final Procedure getNamedPart = new Procedure() {
    @Override
    public Object applyN(Object[] part) {
      Object target = part[0];
      String name = part[1].toString();
      return new Procedure() {
        @Override
        public Object applyN(Object[] args) throws Throwable {
          for (Method method : target.getClass().getMethods()) {
            Class<?>[] types = method.getParameterTypes();
            // First match by name and count wins here; Kawa picks among overloads by argument
            // type.
            if (method.getName().equals(name) && types.length == args.length) {
              Object[] values = args.clone();
              for (int i = 0; i < types.length; i++) {
                values[i] = convert(values[i], types[i]);
              }
              try {
                return method.invoke(target, values);
              } catch (InvocationTargetException e) {
                throw e.getCause();
              }
            }
          }
          throw new NoSuchMethodException(target.getClass().getName() + "." + name + " with " + args.length + " arguments");
        }
      };
    }
  };

  private static Object convert(Object value, Class<?> type) {
    if (!(value instanceof Number)) {
      return value;
    }
    Number number = (Number) value;
    return type == int.class ? (Object) number.intValue() : type == float.class ? (Object) number.floatValue() : value;
  }
}
