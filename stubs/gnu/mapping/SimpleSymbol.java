// Stand-in for Kawa 1.x's gnu.mapping.SimpleSymbol: readResolve interns it, so symbols spelled
// alike are one object.
package gnu.mapping;

import java.util.concurrent.ConcurrentHashMap;

public class SimpleSymbol extends Symbol {
  private static final ConcurrentHashMap<String, SimpleSymbol> table = new ConcurrentHashMap<>();

  public SimpleSymbol(String name) {
    super(name);
  }

  public Object readResolve() {
    return table.computeIfAbsent(name, key -> this);
  }
}
