// Stand-in for Kawa 1.x's gnu.kawa.functions.Format: here only the ~A directive, which writes the
// next argument as display does.
package gnu.kawa.functions;

public class Format {
  public static String formatToString(int column, Object... args) {
    String format = args[0].toString();
    StringBuilder out = new StringBuilder();
    int from = 0;
    int next = 1;
    // Only ~A here; Kawa handles all its directives.
    for (int at = format.indexOf("~A"); at >= 0; at = format.indexOf("~A", from)) {
      out.append(format, from, at).append(args[next++]);
      from = at + 2;
    }
    return out.append(format.substring(from)).toString();
  }
}
