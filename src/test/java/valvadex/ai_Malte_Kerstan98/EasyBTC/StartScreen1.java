/*
 * Runs the app's launcher activity under Robolectric and prints its title and view tree to
 * standard output, one line per view, indented by depth. start finds the activity class through
 * the manifest's launch intent and builds it. print walks the tree from the content root's first
 * child, and describe formats each view's line.
 */
package valvadex.ai_Malte_Kerstan98.EasyBTC;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/**
 * The start: Robolectric is the app's host. Starts the app as a launcher does (the launch intent of
 * the manifest) and prints what the screen shows. Not a test (it asserts nothing); run it with
 * mvn -q test -Dtest=StartScreen1
 */
@RunWith(RobolectricTestRunner.class)
public class StartScreen1 {
  @Test
  public void start() throws Exception {
    Context context = RuntimeEnvironment.getApplication();
    Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    // asSubclass throws ClassCastException if the launcher class is not an Activity.
    Class<? extends Activity> screen = Class.forName(launch.getComponent().getClassName()).asSubclass(Activity.class);
    Activity activity = Robolectric.buildActivity(screen, launch).setup().get();
    System.out.println("[" + activity.getTitle() + "]");
    // Child 0 of the content frame is the view that setContentView added; only its descendants are
    // printed, not that view itself.
    print(((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0), "");
  }

  private static void print(View view, String indent) {
    if (view instanceof ViewGroup) {
      ViewGroup group = (ViewGroup) view;
      // Depth first: each child is printed, then its own children are printed two spaces further
      // in.
      for (int i = 0; i < group.getChildCount(); i++) {
        View child = group.getChildAt(i);
        System.out.println(indent + describe(child));
        print(child, indent + "  ");
      }
    }
  }

  private static String describe(View view) {
    String line = view.getClass().getSimpleName();
    if (view instanceof TextView) {
      TextView text = (TextView) view;
      // An empty box that has a hint shows the hint instead; otherwise the text is quoted, even
      // when empty, as "".
      line += text.length() == 0 && text.getHint() != null ? " hint \"" + text.getHint() + "\"" : " \"" + text.getText() + "\"";
    }
    Drawable background = view.getBackground();
    // Only a ColorDrawable or a GradientDrawable yields a colour; any other background, or none,
    // adds no suffix.
    Integer colour = background instanceof ColorDrawable ? (Integer) ((ColorDrawable) background).getColor()
        : background instanceof GradientDrawable ? (Integer) ((GradientDrawable) background).getColor().getDefaultColor()
        : null;
    // %08X keeps the alpha byte, so 0xFF888888 prints as " on #FF888888".
    return colour == null ? line : line + String.format(" on #%08X", colour);
  }
}
