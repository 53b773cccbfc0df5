/*
 * Launches Screen1 from the package's launch intent under Robolectric, then drives it only through
 * its views: it clicks component views, picks dialog items and types text, then reads back texts,
 * background colours, dialogs, started intents and the Bluetooth client's state. Both @Before
 * methods run before every test body, so two bonded devices are in place before any test taps
 * Select_BT. Several tests also reach the screen's form procedures directly, rebinding handlers or
 * matching frames to check the dispatch and error paths.
 */
package valvadex.ai_Malte_Kerstan98.EasyBTC;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.GradientDrawable;
import android.os.Looper;
import android.widget.TextView;
import com.google.appinventor.components.runtime.AndroidViewComponent;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;
import gnu.mapping.CallContext;
import gnu.mapping.Procedure;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.WrongType;
import java.io.InputStream;
import java.util.LinkedHashSet;
import java.util.List;
import kawa.lib.misc;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.util.ReflectionHelpers;

/** Screen1's jobs, started as the launcher starts it and worked through its views. */
@RunWith(RobolectricTestRunner.class)
public class Screen1Test {
  /**
   * Each constant has the "address name" form that AddressesAndNames builds, so the picker's items
   * can be compared to these strings as they are.
   */
  private static final String FIRST = "00:11:22:33:44:55 HC-05";
  private static final String SECOND = "98:D3:31:FB:12:34 HC-06";

  private Screen1 screen;

  @Before
  public void launch() {
    Context context = RuntimeEnvironment.getApplication();
    Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
    // setup() takes the activity through create, start and resume, so $define has already built
    // every component when a test starts.
    screen = Robolectric.buildActivity(Screen1.class, launch).setup().get();
  }

  @Test
  public void opensWithTheScreenThatDefineBuilds() {
    assertEquals("Easy Bluetooth Connect", screen.getTitle());
    // Select_BT's view sits inside the row that BT_Device lays out.
    assertSame(screen.BT_Device.getView(), screen.Select_BT.getView().getParent());
    assertEquals("Select BT Module", text(screen.Select_BT));
    assertEquals("Connect to BT Module", text(screen.Connect_BT));
    assertEquals(Color.RED, colour(screen.Connect_BT));
    assertSame(screen.Send_all.getView(), screen.Text_BT.getView().getParent());
    assertEquals("send to BT module", ((TextView) screen.Text_BT.getView()).getHint());
    assertEquals("Send", text(screen.Send_BT));
    // Spacer's background is a plain ColorDrawable, not the GradientDrawable that colour()
    // expects, so it is read here directly.
    assertEquals(0xFF888888, ((ColorDrawable) screen.Spacer.getView().getBackground()).getColor());
    assertEquals("Sam Example", text(screen.Button1));
  }

  @Test
  public void pickingADeviceShowsItAndKeepsItForConnect() {
    click(screen.Select_BT);
    AlertDialog picker = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("Select BT Device", shadowOf(picker).getTitle());
    assertArrayEquals(new CharSequence[] {FIRST, SECOND}, shadowOf(picker).getItems());
    // The index is zero-based into the listed items, so 1 picks SECOND.
    shadowOf(picker).clickOnItem(1);
    assertEquals(SECOND, text(screen.Select_BT));
    // The pick is also stored as a global under Screen1.symBtMac.
    assertEquals(SECOND, screen.global$Mnvar$Mnenvironment.get(Screen1.symBtMac));
  }

  @Test
  public void connectTogglesTheConnection() {
    pickSecond();
    click(screen.Connect_BT);
    assertTrue(screen.BluetoothClient1.IsConnected());
    assertEquals("Disconnect", text(screen.Connect_BT));
    assertEquals(Color.GREEN, colour(screen.Connect_BT));
    click(screen.Connect_BT);
    assertFalse(screen.BluetoothClient1.IsConnected());
    // After a disconnect the caption differs from the first one, "Connect to BT Module".
    assertEquals("Connect to BT Device", text(screen.Connect_BT));
    assertEquals(Color.RED, colour(screen.Connect_BT));
  }

  @Test
  public void connectBeforeAnyPickChangesNothing() {
    click(screen.Connect_BT);
    assertFalse(screen.BluetoothClient1.IsConnected());
    assertEquals("Connect to BT Module", text(screen.Connect_BT));
    // With no picker and no runtime-error alert shown, the dialog lookup stays null.
    assertNull(ShadowAlertDialog.getLatestAlertDialog());
  }

  @Test
  public void sendWritesTheTypedTextToTheDevice() throws Exception {
    pickSecond();
    click(screen.Connect_BT);
    ((TextView) screen.Text_BT.getView()).setText("LED on");
    click(screen.Send_BT);
    // The client's private socket is read by reflection; Robolectric's socket shadow collects
    // every written byte in an output sink.
    BluetoothSocket socket = ReflectionHelpers.getField(screen.BluetoothClient1, "socket");
    InputStream device = shadowOf(socket).getOutputStreamSink();
    // available() sizes the buffer to all bytes written so far, so one read takes the whole text:
    // "LED on" is 6 bytes in UTF-8.
    byte[] received = new byte[device.available()];
    device.read(received);
    assertEquals("LED on", new String(received, "UTF-8"));
  }

  @Test
  public void sendWhileNotConnectedSendsNothing() {
    ((TextView) screen.Text_BT.getView()).setText("LED on");
    click(screen.Send_BT);
    // No alert means that the Send handler raised no runtime error while nothing was connected.
    assertNull(ShadowAlertDialog.getLatestAlertDialog());
  }

  @Test
  public void exampleButtonOpensTheExamplePage() {
    click(screen.Button1);
    Intent started = shadowOf(screen).getNextStartedActivity();
    assertEquals(Intent.ACTION_VIEW, started.getAction());
    assertEquals("http://docs.example/easy-bluetooth-connect/", started.getDataString());
  }

  @Test
  public void aFailingHandlerIsShownInAnAlertThatEndsTheApp() throws Throwable {
    // Rebinding Button1's Click handler to a throwing procedure sends the click into the screen's
    // error path. A plain exception gets the title "Runtime Error" and its own message; a
    // YailRuntimeError is titled by its error type.
    screen.add$Mnto$Mnform$Mnenvironment.apply2(Screen1.symButton1Click, failing(new IllegalStateException("no page")));
    click(screen.Button1);
    AlertDialog alert = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("Runtime Error", shadowOf(alert).getTitle());
    assertEquals("no page", shadowOf(alert).getMessage());

    screen.add$Mnto$Mnform$Mnenvironment.apply2(Screen1.symButton1Click, failing(new YailRuntimeError("gone", "Page Error")));
    click(screen.Button1);
    alert = ShadowAlertDialog.getLatestAlertDialog();
    assertEquals("Page Error", shadowOf(alert).getTitle());
    assertEquals("End Application", alert.getButton(DialogInterface.BUTTON_NEUTRAL).getText());
    alert.getButton(DialogInterface.BUTTON_NEUTRAL).performClick();
    // The dialog delivers a button's listener through a message on the main looper, so the looper
    // must go idle before finish() has run.
    shadowOf(Looper.getMainLooper()).idle();
    assertTrue(screen.isFinishing());
  }

  @Test
  public void anEventForAnUnboundNameIsUnregistered() throws Throwable {
    EventDispatcher.registerEventForDelegation(screen, "Ghost", "Click");
    // Ghost is registered for Click, so this click offers the event under Ghost as well; Ghost is
    // unbound, and that click is what drops the registration.
    click(screen.Button1);
    // The counter is an array so that the anonymous procedure can change it.
    int[] calls = {0};
    screen.add$Mnto$Mnform$Mnenvironment.apply2(misc.string$To$Symbol("Ghost"), screen.Button1);
    screen.add$Mnto$Mnform$Mnenvironment.apply2(misc.string$To$Symbol("Ghost$Click"), new Procedure() {
      @Override
      public Object applyN(Object[] args) {
        return calls[0]++;
      }
    });
    // Ghost and its handler are bound now, but the registration is gone, so the handler never runs
    // and the count stays 0.
    click(screen.Button1);
    assertEquals(0, calls[0]);
  }

  @Test
  public void formProceduresReachTheirMethods() throws Throwable {
    SimpleSymbol probe = misc.string$To$Symbol("Probe");
    SimpleSymbol missing = misc.string$To$Symbol("Missing");
    screen.add$Mnto$Mnform$Mnenvironment.apply2(probe, "value");
    assertEquals("value", screen.lookup$Mnin$Mnform$Mnenvironment.apply1(probe));
    // With one argument an unbound name gives Boolean.FALSE; with two it gives the default passed
    // in.
    assertEquals(Boolean.FALSE, screen.lookup$Mnin$Mnform$Mnenvironment.apply1(missing));
    assertEquals("default", screen.lookup$Mnin$Mnform$Mnenvironment.apply2(missing, "default"));
    assertSame(screen.Connect_BT$Click, screen.lookup$Mnhandler.apply2("Connect_BT", "Click"));
    // The symbol names are joined as "Select_BT" + "$" + "AfterPicking"; string->symbol interns,
    // so the same symbol object is expected.
    assertSame(misc.string$To$Symbol("Select_BT$AfterPicking"),
        Screen1.symbolAppend(new Object[] {Screen1.symSelectBt, misc.string$To$Symbol("$"), Screen1.symAfterPicking}));
  }

  @Test
  public void theFrameMatchesTheArgumentsThatItsMethodsTake() {
    CallContext context = new CallContext();
    Object[] noArgs = {};
    // A match result of 0 means that the frame accepts these four arguments; the fourth, the
    // argument array, is kept in context.value4.
    assertEquals(0, screen.dispatchEvent.module.match4(screen.dispatchEvent, screen.Button1, "Button1", "Click", noArgs, context));
    assertSame(noArgs, context.value4);
    assertEquals(0, screen.process$Mnexception.module.match1(screen.process$Mnexception, new IllegalStateException(), context));
  }

  @Test
  public void wrongCallsToFormProceduresAreRejected() {
    // A string where a symbol is required raises WrongType, and the message names the procedure.
    WrongType wrongType = assertThrows(WrongType.class, () -> screen.lookup$Mnin$Mnform$Mnenvironment.apply1("Probe"));
    assertTrue(wrongType.getMessage().contains("lookup-in-form-environment"));
    // Passing only the name, without its value, is the wrong number of arguments.
    assertThrows(IllegalArgumentException.class, () -> screen.add$Mnto$Mnform$Mnenvironment.apply1(Screen1.symBtMac));
  }

  private void pickSecond() {
    click(screen.Select_BT);
    shadowOf(ShadowAlertDialog.getLatestAlertDialog()).clickOnItem(1);
  }

  @Before
  public void pairTwoDevices() {
    LinkedHashSet<BluetoothDevice> paired = new LinkedHashSet<>();
    for (String device : List.of(FIRST, SECOND)) {
      // The part before the space becomes the device address and the part after it becomes the
      // name.
      BluetoothDevice bonded = ShadowBluetoothDevice.newInstance(device.split(" ")[0]);
      shadowOf(bonded).setName(device.split(" ")[1]);
      paired.add(bonded);
    }
    // A LinkedHashSet keeps insertion order, so FIRST comes before SECOND in the list the picker
    // test expects.
    shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(paired);
  }

  private static void click(AndroidViewComponent component) {
    // performClick runs the view's click listener, the same path a tap takes.
    component.getView().performClick();
  }

  private static String text(AndroidViewComponent component) {
    return ((TextView) component.getView()).getText().toString();
  }

  private static int colour(AndroidViewComponent component) {
    // Buttons get a GradientDrawable background; its colour state list's default is the colour
    // that was set.
    return ((GradientDrawable) component.getView().getBackground()).getColor().getDefaultColor();
  }

  /**
   * Bound as a handler, the returned procedure throws the given error on every call.
   */
  private static Procedure failing(RuntimeException error) {
    return new Procedure() {
      @Override
      public Object applyN(Object[] args) {
        throw error;
      }
    };
  }
}
