// Stand-in for Kawa 1.x's gnu.mapping.Symbol: a named symbol, written as its name.
package gnu.mapping;

public class Symbol {
  final String name;

  public Symbol(String name) {
    this.name = name;
  }

  @Override
  public String toString() {
    return name;
  }
}
