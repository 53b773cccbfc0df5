/*
 * Builds one App Inventor screen on the Kawa Scheme runtime that lets the user pick a Bluetooth
 * device, connect to it or disconnect from it, and send the text of a text box to it.
 * run(CallContext) declares the global g$BTMAC, the screen properties, the components and their
 * event handlers. In the REPL each declaration takes effect at once; otherwise it is queued in one
 * of four lists that $define replays in a fixed order. dispatchEvent later sends each component
 * event to the handler bound under its full name in the form environment. The handlers share state
 * through that environment and g$BTMAC: Select_BT$AfterPicking writes the picked entry there, and
 * Connect_BT$Click reads it back for Connect.
 */
package valvadex.ai_Malte_Kerstan98.EasyBTC;

import com.google.appinventor.components.runtime.ActivityStarter;
import com.google.appinventor.components.runtime.AndroidViewComponent;
import com.google.appinventor.components.runtime.BluetoothClient;
import com.google.appinventor.components.runtime.Button;
import com.google.appinventor.components.runtime.Component;
import com.google.appinventor.components.runtime.EventDispatcher;
import com.google.appinventor.components.runtime.Form;
import com.google.appinventor.components.runtime.HandlesEventDispatching;
import com.google.appinventor.components.runtime.HorizontalArrangement;
import com.google.appinventor.components.runtime.Label;
import com.google.appinventor.components.runtime.ListPicker;
import com.google.appinventor.components.runtime.TextBox;
import com.google.appinventor.components.runtime.errors.YailRuntimeError;
import com.google.appinventor.components.runtime.util.RetValManager;
import com.google.appinventor.components.runtime.util.RuntimeErrorAlert;
import com.google.youngandroid.runtime;

import gnu.expr.Language;
import gnu.expr.ModuleBody;
import gnu.expr.ModuleInfo;
import gnu.expr.ModuleMethod;
import gnu.kawa.functions.Format;
import gnu.kawa.functions.GetNamedPart;
import gnu.kawa.reflect.Invoke;
import gnu.kawa.reflect.SlotGet;
import gnu.kawa.reflect.SlotSet;
import gnu.lists.Consumer;
import gnu.lists.FString;
import gnu.lists.LList;
import gnu.lists.Pair;
import gnu.lists.PairWithPosition;
import gnu.lists.VoidConsumer;
import gnu.mapping.CallContext;
import gnu.mapping.Environment;
import gnu.mapping.SimpleSymbol;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import gnu.math.IntNum;

import kawa.lang.Promise;
import kawa.lib.lists;
import kawa.lib.misc;
import kawa.lib.strings;
import kawa.standard.Scheme;
import kawa.standard.require;

/**
 * EasyBTC "Easy Bluetooth Connect": picks a Bluetooth device, connects to it
 * and sends text to it.
 */
public class Screen1 extends Form implements Runnable {
  /**
   * Static handle to the current screen. run clears it to null, and $define sets it to this right
   * after run returns.
   */
  public static Screen1 Screen1;
  /**
   * Zero-argument thunk (selector 15) that returns null. Only $define queues it, as the value of
   * *the-null-value*, after every global declared in run.
   */
  static ModuleMethod nullValueThunk = null;
  /**
   * Thunk (selector 17) that gives g$BTMAC its starting value, the empty string from emptyString,
   * when $define evaluates the queued globals.
   */
  static ModuleMethod btMacThunk = null;
  /**
   * Thunk (selector 18) for appProperties. Only the queued path uses it, wrapped in a Promise that
   * $define forces before any component exists.
   */
  static ModuleMethod appPropertiesThunk = null;
  /**
   * From here on, each component has a pair of thunks. The plain one is handed to
   * addComponentWithinRepl in the REPL, and the Deferred one is queued by addToComponents; both
   * run the same property setup. Every Screen1 constructor reassigns these statics, so they
   * dispatch through the frame of the newest instance.
   */
  static ModuleMethod btDeviceThunk = null;
  static ModuleMethod btDeviceDeferredThunk = null;
  static ModuleMethod selectBtThunk = null;
  static ModuleMethod selectBtDeferredThunk = null;
  static ModuleMethod connectBtThunk = null;
  static ModuleMethod connectBtDeferredThunk = null;
  static ModuleMethod sendAllThunk = null;
  static ModuleMethod sendAllDeferredThunk = null;
  static ModuleMethod textBtThunk = null;
  static ModuleMethod textBtDeferredThunk = null;
  static ModuleMethod sendBtThunk = null;
  static ModuleMethod sendBtDeferredThunk = null;
  static ModuleMethod spacerThunk = null;
  static ModuleMethod spacerDeferredThunk = null;
  static ModuleMethod button1Thunk = null;
  static ModuleMethod button1DeferredThunk = null;
  static ModuleMethod activityStarterThunk = null;
  static ModuleMethod activityStarterDeferredThunk = null;
  /**
   * Each symbol below is passed through readResolve before use. The environments, handler names
   * and property calls all key on these symbols.
   */
  static final SimpleSymbol symLookupHandler;
  static final SimpleSymbol symDispatchEvent;
  static final SimpleSymbol symSendError;
  static final SimpleSymbol symAddToFormDoAfterCreation;
  static final SimpleSymbol symAddToGlobalVars;
  static final SimpleSymbol symAddToComponents;
  static final SimpleSymbol symAddToEvents;
  static final SimpleSymbol symAddToGlobalVarEnvironment;
  static final SimpleSymbol symIsBoundInFormEnvironment;
  static final SimpleSymbol symLookupInFormEnvironment;
  static final SimpleSymbol symAddToFormEnvironment;
  static final SimpleSymbol symAndroidLogForm;
  /**
   * Class names also come in pairs for each component. The plain FString goes to the REPL call,
   * and the Deferred one goes into the queued descriptor, where $define hands it to Invoke.make to
   * build the component.
   */
  static final FString activityStarterTypeNameDeferred;
  static final SimpleSymbol symDataUri;
  static final SimpleSymbol symAction;
  static final FString activityStarterTypeName;
  static final FString bluetoothClientTypeNameDeferred;
  static final FString bluetoothClientTypeName;
  static final SimpleSymbol symButton1Click;
  static final SimpleSymbol symStartActivity;
  static final SimpleSymbol symActivityStarter1;
  static final FString buttonTypeNameDeferred;
  static final SimpleSymbol symButton1;
  static final FString buttonTypeName;
  static final FString labelTypeNameDeferred;
  static final SimpleSymbol symBoolean;
  static final SimpleSymbol symHasMargins;
  static final IntNum intFontSize10;
  static final SimpleSymbol symFontSize;
  static final IntNum intGray;
  static final SimpleSymbol symSpacer;
  static final FString labelTypeName;
  static final SimpleSymbol symSendBtClick;
  static final SimpleSymbol symTypeText;
  /**
   * Argument-type list for SendText, with one text entry for the single message argument that
   * Send_BT$Click passes. The path and number only record a source position.
   */
  static final PairWithPosition sendTextArgs;
  static final SimpleSymbol symSendText;
  static final FString sendBtTypeNameDeferred;
  static final SimpleSymbol symSendBt;
  static final FString sendBtTypeName;
  static final FString textBoxTypeNameDeferred;
  static final SimpleSymbol symHint;
  static final IntNum intWhite;
  static final SimpleSymbol symTextBt;
  static final FString textBoxTypeName;
  static final FString horizontalArrangementTypeNameDeferred;
  static final SimpleSymbol symSendAll;
  static final FString horizontalArrangementTypeName;
  static final SimpleSymbol symClick;
  static final SimpleSymbol symConnectBtClick;
  static final IntNum intGreen;
  /**
   * The same one-entry type list, used for the single address argument that Connect_BT$Click
   * passes to Connect.
   */
  static final PairWithPosition connectArgs;
  static final SimpleSymbol symConnect;
  static final IntNum intRed;
  static final SimpleSymbol symDisconnect;
  static final SimpleSymbol symIsConnected;
  static final FString connectBtTypeNameDeferred;
  static final IntNum intRedUnsigned;
  static final SimpleSymbol symBackgroundColor;
  static final SimpleSymbol symConnectBt;
  static final FString connectBtTypeName;
  static final SimpleSymbol symAfterPicking;
  static final SimpleSymbol symSelectBtAfterPicking;
  static final SimpleSymbol symSelection;
  static final SimpleSymbol symBeforePicking;
  static final SimpleSymbol symSelectBtBeforePicking;
  static final SimpleSymbol symList;
  static final SimpleSymbol symAddressesAndNames;
  static final SimpleSymbol symBluetoothClient1;
  static final SimpleSymbol symElements;
  static final FString listPickerTypeNameDeferred;
  static final SimpleSymbol symText;
  static final IntNum intShape;
  static final SimpleSymbol symShape;
  static final SimpleSymbol symHeight;
  static final SimpleSymbol symSelectBt;
  static final FString listPickerTypeName;
  static final FString btDeviceTypeNameDeferred;
  static final SimpleSymbol symNumber;
  static final IntNum intFillParent;
  static final SimpleSymbol symWidth;
  static final SimpleSymbol symBtDevice;
  static final FString btDeviceTypeName;
  static final SimpleSymbol symTitle;
  static final SimpleSymbol symIcon;
  static final SimpleSymbol symAppName;
  static final SimpleSymbol symBtMac;
  static final SimpleSymbol symNullValue;
  static final SimpleSymbol symGetMessage;
  static final SimpleSymbol symScreen1;
  public Boolean $Stdebug$Mnform$St;
  /**
   * Component fields start as null in run, and $define fills them through SlotSet using the
   * component symbol's name. Each field name must therefore match its symbol exactly, for example
   * Select_BT.
   */
  public ActivityStarter ActivityStarter1;
  public HorizontalArrangement BT_Device;
  public BluetoothClient BluetoothClient1;
  public Button Button1;
  public Button Connect_BT;
  public ListPicker Select_BT;
  public Button Send_BT;
  public HorizontalArrangement Send_all;
  public Label Spacer;
  public TextBox Text_BT;
  /**
   * Queued component descriptors, each a four-element list of container symbol, class name,
   * component symbol and init thunk. addToComponents prepends, so the list runs newest first until
   * $define reverses it.
   */
  public LList components$Mnto$Mncreate;
  /**
   * Queued (component . event) pairs. addToEvents prepends them and $define walks them without
   * reversing, so delegation is registered in the reverse of declaration order.
   */
  public LList events$Mnto$Mnregister;
  /**
   * Queued Promises, which $define forces in declaration order after the globals are bound.
   */
  public LList form$Mndo$Mnafter$Mncreation;
  /**
   * Maps component symbols, full handler names such as Connect_BT$Click, and the Screen1 symbol to
   * their values. Each run creates it afresh.
   */
  public Environment form$Mnenvironment;
  public Symbol form$Mnname$Mnsymbol;
  /**
   * Holds global variables. run names it after the screen with a -global-vars suffix, giving
   * Screen1-global-vars.
   */
  public Environment global$Mnvar$Mnenvironment;
  /**
   * Queued (symbol thunk) pairs for globals. $define calls each thunk once and binds its result.
   */
  public LList global$Mnvars$Mnto$Mncreate;
  /**
   * Wrappers that let Scheme code call the instance methods. Each carries the selector number that
   * Screen1Frame switches on, assigned in the constructor.
   */
  public final ModuleMethod android$Mnlog$Mnform;
  public final ModuleMethod add$Mnto$Mnform$Mnenvironment;
  public final ModuleMethod lookup$Mnin$Mnform$Mnenvironment;
  public final ModuleMethod is$Mnbound$Mnin$Mnform$Mnenvironment;
  public final ModuleMethod add$Mnto$Mnglobal$Mnvar$Mnenvironment;
  public final ModuleMethod add$Mnto$Mnevents;
  public final ModuleMethod add$Mnto$Mncomponents;
  public final ModuleMethod add$Mnto$Mnglobal$Mnvars;
  public final ModuleMethod add$Mnto$Mnform$Mndo$Mnafter$Mncreation;
  public final ModuleMethod send$Mnerror;
  public final ModuleMethod process$Mnexception;
  public final ModuleMethod dispatchEvent;
  public final ModuleMethod lookup$Mnhandler;
  public final ModuleMethod $define;
  /**
   * Event handlers as procedures. run binds each one in the form environment under its full event
   * name, which is how lookupHandler finds it.
   */
  public final ModuleMethod Select_BT$BeforePicking;
  public final ModuleMethod Select_BT$AfterPicking;
  public final ModuleMethod Connect_BT$Click;
  public final ModuleMethod Send_BT$Click;
  public final ModuleMethod Button1$Click;

  static {
    // Interns every symbol and builds the constants once per class load. Any Throwable is passed
    // on unchecked through rethrow.
    try {
      symLookupHandler = (SimpleSymbol) new SimpleSymbol("lookup-handler").readResolve();
      symDispatchEvent = (SimpleSymbol) new SimpleSymbol("dispatchEvent").readResolve();
      symSendError = (SimpleSymbol) new SimpleSymbol("send-error").readResolve();
      symAddToFormDoAfterCreation = (SimpleSymbol) new SimpleSymbol("add-to-form-do-after-creation").readResolve();
      symAddToGlobalVars = (SimpleSymbol) new SimpleSymbol("add-to-global-vars").readResolve();
      symAddToComponents = (SimpleSymbol) new SimpleSymbol("add-to-components").readResolve();
      symAddToEvents = (SimpleSymbol) new SimpleSymbol("add-to-events").readResolve();
      symAddToGlobalVarEnvironment = (SimpleSymbol) new SimpleSymbol("add-to-global-var-environment").readResolve();
      symIsBoundInFormEnvironment = (SimpleSymbol) new SimpleSymbol("is-bound-in-form-environment").readResolve();
      symLookupInFormEnvironment = (SimpleSymbol) new SimpleSymbol("lookup-in-form-environment").readResolve();
      symAddToFormEnvironment = (SimpleSymbol) new SimpleSymbol("add-to-form-environment").readResolve();
      symAndroidLogForm = (SimpleSymbol) new SimpleSymbol("android-log-form").readResolve();
      activityStarterTypeNameDeferred = new FString("com.google.appinventor.components.runtime.ActivityStarter");
      symDataUri = (SimpleSymbol) new SimpleSymbol("DataUri").readResolve();
      symAction = (SimpleSymbol) new SimpleSymbol("Action").readResolve();
      activityStarterTypeName = new FString("com.google.appinventor.components.runtime.ActivityStarter");
      bluetoothClientTypeNameDeferred = new FString("com.google.appinventor.components.runtime.BluetoothClient");
      bluetoothClientTypeName = new FString("com.google.appinventor.components.runtime.BluetoothClient");
      symButton1Click = (SimpleSymbol) new SimpleSymbol("Button1$Click").readResolve();
      symStartActivity = (SimpleSymbol) new SimpleSymbol("StartActivity").readResolve();
      symActivityStarter1 = (SimpleSymbol) new SimpleSymbol("ActivityStarter1").readResolve();
      buttonTypeNameDeferred = new FString("com.google.appinventor.components.runtime.Button");
      symButton1 = (SimpleSymbol) new SimpleSymbol("Button1").readResolve();
      buttonTypeName = new FString("com.google.appinventor.components.runtime.Button");
      labelTypeNameDeferred = new FString("com.google.appinventor.components.runtime.Label");
      symBoolean = (SimpleSymbol) new SimpleSymbol("boolean").readResolve();
      symHasMargins = (SimpleSymbol) new SimpleSymbol("HasMargins").readResolve();
      intFontSize10 = IntNum.make(10);
      symFontSize = (SimpleSymbol) new SimpleSymbol("FontSize").readResolve();
      // two-word form keeps the color as an unsigned 32-bit value
      intGray = IntNum.make(new int[] {-7829368, 0});
      symSpacer = (SimpleSymbol) new SimpleSymbol("Spacer").readResolve();
      labelTypeName = new FString("com.google.appinventor.components.runtime.Label");
      symSendBtClick = (SimpleSymbol) new SimpleSymbol("Send_BT$Click").readResolve();
      symTypeText = (SimpleSymbol) new SimpleSymbol("text").readResolve();
      sendTextArgs = PairWithPosition.make(symTypeText, LList.Empty,
          "/tmp/1452355180458_0.2798147366757363-0/youngandroidproject/../src/valvadex/ai_example_user/EasyBTC/Screen1.yail",
          356519);
      symSendText = (SimpleSymbol) new SimpleSymbol("SendText").readResolve();
      sendBtTypeNameDeferred = new FString("com.google.appinventor.components.runtime.Button");
      symSendBt = (SimpleSymbol) new SimpleSymbol("Send_BT").readResolve();
      sendBtTypeName = new FString("com.google.appinventor.components.runtime.Button");
      textBoxTypeNameDeferred = new FString("com.google.appinventor.components.runtime.TextBox");
      symHint = (SimpleSymbol) new SimpleSymbol("Hint").readResolve();
      intWhite = IntNum.make(new int[] {-1, 0});
      symTextBt = (SimpleSymbol) new SimpleSymbol("Text_BT").readResolve();
      textBoxTypeName = new FString("com.google.appinventor.components.runtime.TextBox");
      horizontalArrangementTypeNameDeferred = new FString("com.google.appinventor.components.runtime.HorizontalArrangement");
      symSendAll = (SimpleSymbol) new SimpleSymbol("Send_all").readResolve();
      horizontalArrangementTypeName = new FString("com.google.appinventor.components.runtime.HorizontalArrangement");
      symClick = (SimpleSymbol) new SimpleSymbol("Click").readResolve();
      symConnectBtClick = (SimpleSymbol) new SimpleSymbol("Connect_BT$Click").readResolve();
      intGreen = IntNum.make(-16711936);
      connectArgs = PairWithPosition.make(symTypeText, LList.Empty,
          "/tmp/1452355180458_0.2798147366757363-0/youngandroidproject/../src/valvadex/ai_example_user/EasyBTC/Screen1.yail",
          237956);
      symConnect = (SimpleSymbol) new SimpleSymbol("Connect").readResolve();
      intRed = IntNum.make(-65536);
      symDisconnect = (SimpleSymbol) new SimpleSymbol("Disconnect").readResolve();
      symIsConnected = (SimpleSymbol) new SimpleSymbol("IsConnected").readResolve();
      connectBtTypeNameDeferred = new FString("com.google.appinventor.components.runtime.Button");
      // Unsigned-form red used for the starting color of Connect_BT. The click handler sets intRed
      // when it disconnects.
      intRedUnsigned = IntNum.make(new int[] {-65536, 0});
      symBackgroundColor = (SimpleSymbol) new SimpleSymbol("BackgroundColor").readResolve();
      symConnectBt = (SimpleSymbol) new SimpleSymbol("Connect_BT").readResolve();
      connectBtTypeName = new FString("com.google.appinventor.components.runtime.Button");
      symAfterPicking = (SimpleSymbol) new SimpleSymbol("AfterPicking").readResolve();
      symSelectBtAfterPicking = (SimpleSymbol) new SimpleSymbol("Select_BT$AfterPicking").readResolve();
      symSelection = (SimpleSymbol) new SimpleSymbol("Selection").readResolve();
      symBeforePicking = (SimpleSymbol) new SimpleSymbol("BeforePicking").readResolve();
      symSelectBtBeforePicking = (SimpleSymbol) new SimpleSymbol("Select_BT$BeforePicking").readResolve();
      symList = (SimpleSymbol) new SimpleSymbol("list").readResolve();
      symAddressesAndNames = (SimpleSymbol) new SimpleSymbol("AddressesAndNames").readResolve();
      symBluetoothClient1 = (SimpleSymbol) new SimpleSymbol("BluetoothClient1").readResolve();
      symElements = (SimpleSymbol) new SimpleSymbol("Elements").readResolve();
      listPickerTypeNameDeferred = new FString("com.google.appinventor.components.runtime.ListPicker");
      symText = (SimpleSymbol) new SimpleSymbol("Text").readResolve();
      intShape = IntNum.make(2);
      symShape = (SimpleSymbol) new SimpleSymbol("Shape").readResolve();
      symHeight = (SimpleSymbol) new SimpleSymbol("Height").readResolve();
      symSelectBt = (SimpleSymbol) new SimpleSymbol("Select_BT").readResolve();
      listPickerTypeName = new FString("com.google.appinventor.components.runtime.ListPicker");
      btDeviceTypeNameDeferred = new FString("com.google.appinventor.components.runtime.HorizontalArrangement");
      symNumber = (SimpleSymbol) new SimpleSymbol("number").readResolve();
      // Each component that sets Width or Height fills its parent.
      intFillParent = IntNum.make(AndroidViewComponent.LENGTH_FILL_PARENT);
      symWidth = (SimpleSymbol) new SimpleSymbol("Width").readResolve();
      symBtDevice = (SimpleSymbol) new SimpleSymbol("BT_Device").readResolve();
      btDeviceTypeName = new FString("com.google.appinventor.components.runtime.HorizontalArrangement");
      symTitle = (SimpleSymbol) new SimpleSymbol("Title").readResolve();
      symIcon = (SimpleSymbol) new SimpleSymbol("Icon").readResolve();
      symAppName = (SimpleSymbol) new SimpleSymbol("AppName").readResolve();
      symBtMac = (SimpleSymbol) new SimpleSymbol("g$BTMAC").readResolve();
      symNullValue = (SimpleSymbol) new SimpleSymbol("*the-null-value*").readResolve();
      symGetMessage = (SimpleSymbol) new SimpleSymbol("getMessage").readResolve();
      symScreen1 = (SimpleSymbol) new SimpleSymbol("Screen1").readResolve();
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  /*
   * In the REPL every definition takes effect at once; otherwise it is queued
   * and applied later by $define.
   */
  public final void run(CallContext context) throws Throwable {
    // The REPL branches write their values to this consumer. run() swaps in a VoidConsumer, so
    // values written through that entry are discarded.
    Consumer result = context.consumer;
    ((Runnable) require.find("com.google.youngandroid.runtime")).run();
    // Everything the queue methods append to is reset here. A second run therefore starts from
    // empty lists and fresh environments instead of adding to the old ones.
    $Stdebug$Mnform$St = Boolean.FALSE;
    form$Mnenvironment = Environment.make(misc.symbol$To$String(symScreen1));
    global$Mnvar$Mnenvironment = Environment.make(
        strings.stringAppend(misc.symbol$To$String(symScreen1), "-global-vars").toString());
    Screen1 = null;
    form$Mnname$Mnsymbol = symScreen1;
    events$Mnto$Mnregister = LList.Empty;
    components$Mnto$Mncreate = LList.Empty;
    global$Mnvars$Mnto$Mncreate = LList.Empty;
    form$Mndo$Mnafter$Mncreation = LList.Empty;
    ((Runnable) require.find("com.google.youngandroid.runtime")).run();
    // Scheme truth applies: any value other than Boolean.FALSE, not only TRUE, selects the REPL
    // branch. The same test guards every declaration below.
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      // In the REPL, g$BTMAC is bound to the empty string at once. Otherwise btMacThunk yields the
      // same empty string when $define runs.
      Values.writeValues(runtime.addGlobalVarToCurrentFormEnvironment(symBtMac, ""), result);
    } else {
      addToGlobalVars(symBtMac, btMacThunk);
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      runtime.setAndCoerceProperty$Ex(symScreen1, symAppName, "EBTC", symTypeText);
      runtime.setAndCoerceProperty$Ex(symScreen1, symIcon, "EBTC_icon_app.png", symTypeText);
      Values.writeValues(runtime.setAndCoerceProperty$Ex(symScreen1, symTitle, "Easy Bluetooth Connect", symTypeText), result);
    } else {
      // Wrapping the settings in a Promise makes the AppName, Icon and Title settings run in
      // $define after the globals are bound and before the components are created.
      addToFormDoAfterCreation(new Promise(appPropertiesThunk));
    }
    // Components are declared parents first, because $define looks up each container in the form
    // environment while creating its child. BT_Device must come before Select_BT and Connect_BT,
    // and Send_all before Text_BT and Send_BT.
    BT_Device = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      Values.writeValues(runtime.addComponentWithinRepl(symScreen1, btDeviceTypeName, symBtDevice, btDeviceThunk), result);
    } else {
      addToComponents(symScreen1, btDeviceTypeNameDeferred, symBtDevice, btDeviceDeferredThunk);
    }
    Select_BT = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      Values.writeValues(runtime.addComponentWithinRepl(symBtDevice, listPickerTypeName, symSelectBt, selectBtThunk), result);
    } else {
      addToComponents(symBtDevice, listPickerTypeNameDeferred, symSelectBt, selectBtDeferredThunk);
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      // Binding the procedure under Select_BT$BeforePicking is what lets lookupHandler find it
      // when the event fires.
      runtime.addToCurrentFormEnvironment(symSelectBtBeforePicking, Select_BT$BeforePicking);
    } else {
      addToFormEnvironment(symSelectBtBeforePicking, Select_BT$BeforePicking);
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      EventDispatcher.registerEventForDelegation((HandlesEventDispatching) runtime.$Stthis$Mnform$St, "Select_BT",
          "BeforePicking");
    } else {
      // Queued pair that $define registers for delegation once the form exists.
      addToEvents(symSelectBt, symBeforePicking);
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      runtime.addToCurrentFormEnvironment(symSelectBtAfterPicking, Select_BT$AfterPicking);
    } else {
      addToFormEnvironment(symSelectBtAfterPicking, Select_BT$AfterPicking);
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      EventDispatcher.registerEventForDelegation((HandlesEventDispatching) runtime.$Stthis$Mnform$St, "Select_BT",
          "AfterPicking");
    } else {
      addToEvents(symSelectBt, symAfterPicking);
    }
    Connect_BT = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      Values.writeValues(runtime.addComponentWithinRepl(symBtDevice, connectBtTypeName, symConnectBt, connectBtThunk), result);
    } else {
      addToComponents(symBtDevice, connectBtTypeNameDeferred, symConnectBt, connectBtDeferredThunk);
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      runtime.addToCurrentFormEnvironment(symConnectBtClick, Connect_BT$Click);
    } else {
      addToFormEnvironment(symConnectBtClick, Connect_BT$Click);
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      EventDispatcher.registerEventForDelegation((HandlesEventDispatching) runtime.$Stthis$Mnform$St,
          "Connect_BT", "Click");
    } else {
      addToEvents(symConnectBt, symClick);
    }
    Send_all = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      Values.writeValues(runtime.addComponentWithinRepl(symScreen1, horizontalArrangementTypeName, symSendAll, sendAllThunk), result);
    } else {
      addToComponents(symScreen1, horizontalArrangementTypeNameDeferred, symSendAll, sendAllDeferredThunk);
    }
    Text_BT = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      Values.writeValues(runtime.addComponentWithinRepl(symSendAll, textBoxTypeName, symTextBt, textBtThunk), result);
    } else {
      addToComponents(symSendAll, textBoxTypeNameDeferred, symTextBt, textBtDeferredThunk);
    }
    Send_BT = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      Values.writeValues(runtime.addComponentWithinRepl(symSendAll, sendBtTypeName, symSendBt, sendBtThunk), result);
    } else {
      addToComponents(symSendAll, sendBtTypeNameDeferred, symSendBt, sendBtDeferredThunk);
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      runtime.addToCurrentFormEnvironment(symSendBtClick, Send_BT$Click);
    } else {
      addToFormEnvironment(symSendBtClick, Send_BT$Click);
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      EventDispatcher.registerEventForDelegation((HandlesEventDispatching) runtime.$Stthis$Mnform$St, "Send_BT",
          "Click");
    } else {
      addToEvents(symSendBt, symClick);
    }
    Spacer = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      Values.writeValues(runtime.addComponentWithinRepl(symScreen1, labelTypeName, symSpacer, spacerThunk), result);
    } else {
      addToComponents(symScreen1, labelTypeNameDeferred, symSpacer, spacerDeferredThunk);
    }
    Button1 = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      Values.writeValues(runtime.addComponentWithinRepl(symScreen1, buttonTypeName, symButton1, button1Thunk), result);
    } else {
      addToComponents(symScreen1, buttonTypeNameDeferred, symButton1, button1DeferredThunk);
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      runtime.addToCurrentFormEnvironment(symButton1Click, Button1$Click);
    } else {
      addToFormEnvironment(symButton1Click, Button1$Click);
    }
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      EventDispatcher.registerEventForDelegation((HandlesEventDispatching) runtime.$Stthis$Mnform$St, "Button1",
          "Click");
    } else {
      addToEvents(symButton1, symClick);
    }
    BluetoothClient1 = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      // BluetoothClient1 has no property setup, so Boolean.FALSE is passed as its init thunk and
      // $define skips it.
      Values.writeValues(runtime.addComponentWithinRepl(symScreen1, bluetoothClientTypeName, symBluetoothClient1, Boolean.FALSE), result);
    } else {
      addToComponents(symScreen1, bluetoothClientTypeNameDeferred, symBluetoothClient1, Boolean.FALSE);
    }
    ActivityStarter1 = null;
    if (runtime.$Stthis$Mnis$Mnthe$Mnrepl$St != Boolean.FALSE) {
      Values.writeValues(runtime.addComponentWithinRepl(symScreen1, activityStarterTypeName, symActivityStarter1, activityStarterThunk), result);
    } else {
      addToComponents(symScreen1, activityStarterTypeNameDeferred, symActivityStarter1, activityStarterDeferredThunk);
    }
    // Called at the end of every run, after all declarations have been made or queued.
    runtime.initRuntime();
  }

  /**
   * The value g$BTMAC holds, reached through btMacThunk (selector 17), until
   * Select_BT$AfterPicking replaces it.
   */
  static String emptyString() {
    return "";
  }

  /**
   * Sets the app name, the icon file and the title on the screen. Only the Title result is
   * returned, and $define discards the forced value.
   */
  static Object appProperties() throws Throwable {
    runtime.setAndCoerceProperty$Ex(symScreen1, symAppName, "EBTC", symTypeText);
    runtime.setAndCoerceProperty$Ex(symScreen1, symIcon, "EBTC_icon_app.png", symTypeText);
    return runtime.setAndCoerceProperty$Ex(symScreen1, symTitle, "Easy Bluetooth Connect", symTypeText);
  }

  /**
   * Stretches BT_Device, the row that holds the picker and the connect button, to the full width.
   * The Deferred copy below does the same for the queued path.
   */
  static Object initBtDevice() throws Throwable {
    return runtime.setAndCoerceProperty$Ex(symBtDevice, symWidth, intFillParent, symNumber);
  }

  /**
   * Queued-path copy of initBtDevice, reached through selector 20.
   */
  static Object initBtDeviceDeferred() throws Throwable {
    return runtime.setAndCoerceProperty$Ex(symBtDevice, symWidth, intFillParent, symNumber);
  }

  /**
   * Makes the picker fill its row in both directions, sets its Shape to intShape, and sets its
   * button label and the title shown above the list. Selector 21.
   */
  static Object initSelectBt() throws Throwable {
    runtime.setAndCoerceProperty$Ex(symSelectBt, symHeight, intFillParent, symNumber);
    runtime.setAndCoerceProperty$Ex(symSelectBt, symWidth, intFillParent, symNumber);
    runtime.setAndCoerceProperty$Ex(symSelectBt, symShape, intShape, symNumber);
    runtime.setAndCoerceProperty$Ex(symSelectBt, symText, "Select BT Module", symTypeText);
    return runtime.setAndCoerceProperty$Ex(symSelectBt, symTitle, "Select BT Device", symTypeText);
  }

  /**
   * Queued-path copy of initSelectBt, reached through selector 22. The two bodies must stay
   * identical.
   */
  static Object initSelectBtDeferred() throws Throwable {
    runtime.setAndCoerceProperty$Ex(symSelectBt, symHeight, intFillParent, symNumber);
    runtime.setAndCoerceProperty$Ex(symSelectBt, symWidth, intFillParent, symNumber);
    runtime.setAndCoerceProperty$Ex(symSelectBt, symShape, intShape, symNumber);
    runtime.setAndCoerceProperty$Ex(symSelectBt, symText, "Select BT Module", symTypeText);
    return runtime.setAndCoerceProperty$Ex(symSelectBt, symTitle, "Select BT Device", symTypeText);
  }

  /**
   * Runs each time the picker opens. It copies BluetoothClient1's current AddressesAndNames into
   * Elements as a list, so the choices reflect the client at that moment. setThisForm comes first
   * so the runtime property calls resolve against this screen.
   */
  public Object Select_BT$BeforePicking() throws Throwable {
    runtime.setThisForm();
    return runtime.setAndCoerceProperty$Ex(symSelectBt, symElements,
        runtime.getProperty$1(symBluetoothClient1, symAddressesAndNames), symList);
  }

  /**
   * Shows the chosen entry as the picker's label and stores the same whole entry string in
   * g$BTMAC, where Connect_BT$Click reads it. Selection is read twice, once for each use.
   */
  public Object Select_BT$AfterPicking() throws Throwable {
    runtime.setThisForm();
    runtime.setAndCoerceProperty$Ex(symSelectBt, symText, runtime.getProperty$1(symSelectBt, symSelection), symTypeText);
    return runtime.addGlobalVarToCurrentFormEnvironment(symBtMac, runtime.getProperty$1(symSelectBt, symSelection));
  }

  /**
   * Queued-path copy of initConnectBt, reached through selector 26. The two bodies must stay
   * identical.
   */
  static Object initConnectBtDeferred() throws Throwable {
    runtime.setAndCoerceProperty$Ex(symConnectBt, symBackgroundColor, intRedUnsigned, symNumber);
    runtime.setAndCoerceProperty$Ex(symConnectBt, symHeight, intFillParent, symNumber);
    runtime.setAndCoerceProperty$Ex(symConnectBt, symWidth, intFillParent, symNumber);
    runtime.setAndCoerceProperty$Ex(symConnectBt, symShape, intShape, symNumber);
    return runtime.setAndCoerceProperty$Ex(symConnectBt, symText, "Connect to BT Module", symTypeText);
  }

  /**
   * Gives the connect button its red starting color, full size in its row, the intShape shape and
   * its connect label. Selector 25.
   */
  static Object initConnectBt() throws Throwable {
    runtime.setAndCoerceProperty$Ex(symConnectBt, symBackgroundColor, intRedUnsigned, symNumber);
    runtime.setAndCoerceProperty$Ex(symConnectBt, symHeight, intFillParent, symNumber);
    runtime.setAndCoerceProperty$Ex(symConnectBt, symWidth, intFillParent, symNumber);
    runtime.setAndCoerceProperty$Ex(symConnectBt, symShape, intShape, symNumber);
    return runtime.setAndCoerceProperty$Ex(symConnectBt, symText, "Connect to BT Module", symTypeText);
  }

  /* Disconnects when connected, otherwise connects to the picked address. */
  public Object Connect_BT$Click() throws Throwable {
    runtime.setThisForm();
    Object result;
    // Any IsConnected value other than Boolean.FALSE counts as connected. In that case the click
    // disconnects and turns the button red with a connect label.
    if (runtime.getProperty$1(symBluetoothClient1, symIsConnected) != Boolean.FALSE) {
      runtime.callComponentMethod(symBluetoothClient1, symDisconnect, LList.Empty, LList.Empty);
      runtime.setAndCoerceProperty$Ex(symConnectBt, symText, "Connect to BT Device", symTypeText);
      result = runtime.setAndCoerceProperty$Ex(symConnectBt, symBackgroundColor, intRed, symNumber);
    } else if (runtime.callComponentMethod(symBluetoothClient1, symConnect,
        LList.list1(runtime.lookupGlobalVarInCurrentFormEnvironment(symBtMac, runtime.$Stthe$Mnnull$Mnvalue$St)),
        connectArgs) != Boolean.FALSE) {
      // Reached only when Connect returned something other than FALSE for the value in g$BTMAC, or
      // for the runtime null value if that global is unbound. The button now offers Disconnect in
      // green.
      runtime.setAndCoerceProperty$Ex(symConnectBt, symText, "Disconnect", symTypeText);
      result = runtime.setAndCoerceProperty$Ex(symConnectBt, symBackgroundColor, intGreen, symNumber);
    } else {
      // A failed Connect leaves the button's text and color as they were and returns no values.
      result = Values.empty;
    }
    return result;
  }

  /**
   * Stretches the Send_all row to full width. Selector 28, with its queued copy below at selector
   * 29.
   */
  static Object initSendAll() throws Throwable {
    return runtime.setAndCoerceProperty$Ex(symSendAll, symWidth, intFillParent, symNumber);
  }

  static Object initSendAllDeferred() throws Throwable {
    return runtime.setAndCoerceProperty$Ex(symSendAll, symWidth, intFillParent, symNumber);
  }

  /**
   * Sets a white background, full width and a hint on the message box whose Text Send_BT$Click
   * sends. Selector 30, with its copy at 31.
   */
  static Object initTextBt() throws Throwable {
    runtime.setAndCoerceProperty$Ex(symTextBt, symBackgroundColor, intWhite, symNumber);
    runtime.setAndCoerceProperty$Ex(symTextBt, symWidth, intFillParent, symNumber);
    return runtime.setAndCoerceProperty$Ex(symTextBt, symHint, "send to BT module", symTypeText);
  }

  static Object initTextBtDeferred() throws Throwable {
    runtime.setAndCoerceProperty$Ex(symTextBt, symBackgroundColor, intWhite, symNumber);
    runtime.setAndCoerceProperty$Ex(symTextBt, symWidth, intFillParent, symNumber);
    return runtime.setAndCoerceProperty$Ex(symTextBt, symHint, "send to BT module", symTypeText);
  }

  /**
   * Sets the send button's shape and label. Selector 32, with its copy at 33.
   */
  static Object initSendBt() throws Throwable {
    runtime.setAndCoerceProperty$Ex(symSendBt, symShape, intShape, symNumber);
    return runtime.setAndCoerceProperty$Ex(symSendBt, symText, "Send", symTypeText);
  }

  static Object initSendBtDeferred() throws Throwable {
    runtime.setAndCoerceProperty$Ex(symSendBt, symShape, intShape, symNumber);
    return runtime.setAndCoerceProperty$Ex(symSendBt, symText, "Send", symTypeText);
  }

  /**
   * Sends the current Text_BT text with SendText, but only while BluetoothClient1 reports a
   * connection. Otherwise the click does nothing and returns no values. The text box is not
   * cleared in either case.
   */
  public Object Send_BT$Click() throws Throwable {
    runtime.setThisForm();
    return runtime.getProperty$1(symBluetoothClient1, symIsConnected) != Boolean.FALSE
        ? runtime.callComponentMethod(symBluetoothClient1, symSendText,
            LList.list1(runtime.getProperty$1(symTextBt, symText)), sendTextArgs)
        : Values.empty;
  }

  /**
   * Makes a gray, full-width label with font size 10 and no margins, placed between the rows.
   * Selector 35, with its copy at 36.
   */
  static Object initSpacer() throws Throwable {
    runtime.setAndCoerceProperty$Ex(symSpacer, symBackgroundColor, intGray, symNumber);
    runtime.setAndCoerceProperty$Ex(symSpacer, symFontSize, intFontSize10, symNumber);
    runtime.setAndCoerceProperty$Ex(symSpacer, symHasMargins, Boolean.FALSE, symBoolean);
    return runtime.setAndCoerceProperty$Ex(symSpacer, symWidth, intFillParent, symNumber);
  }

  static Object initSpacerDeferred() throws Throwable {
    runtime.setAndCoerceProperty$Ex(symSpacer, symBackgroundColor, intGray, symNumber);
    runtime.setAndCoerceProperty$Ex(symSpacer, symFontSize, intFontSize10, symNumber);
    runtime.setAndCoerceProperty$Ex(symSpacer, symHasMargins, Boolean.FALSE, symBoolean);
    return runtime.setAndCoerceProperty$Ex(symSpacer, symWidth, intFillParent, symNumber);
  }

  /**
   * Makes a full-width button with the intShape shape and its label. Selector 37, with its copy at
   * 38.
   */
  static Object initButton1() throws Throwable {
    runtime.setAndCoerceProperty$Ex(symButton1, symWidth, intFillParent, symNumber);
    runtime.setAndCoerceProperty$Ex(symButton1, symShape, intShape, symNumber);
    return runtime.setAndCoerceProperty$Ex(symButton1, symText, "Sam Example", symTypeText);
  }

  static Object initButton1Deferred() throws Throwable {
    runtime.setAndCoerceProperty$Ex(symButton1, symWidth, intFillParent, symNumber);
    runtime.setAndCoerceProperty$Ex(symButton1, symShape, intShape, symNumber);
    return runtime.setAndCoerceProperty$Ex(symButton1, symText, "Sam Example", symTypeText);
  }

  /**
   * Launches whatever initActivityStarter configured on ActivityStarter1: a VIEW action on a web
   * address.
   */
  public Object Button1$Click() throws Throwable {
    runtime.setThisForm();
    return runtime.callComponentMethod(symActivityStarter1, symStartActivity, LList.Empty, LList.Empty);
  }

  /**
   * Sets Action and DataUri, which StartActivity in Button1$Click uses together. Selector 40, with
   * its copy at 41.
   */
  static Object initActivityStarter() throws Throwable {
    runtime.setAndCoerceProperty$Ex(symActivityStarter1, symAction, "android.intent.action.VIEW", symTypeText);
    return runtime.setAndCoerceProperty$Ex(symActivityStarter1, symDataUri,
        "http://docs.example/easy-bluetooth-connect/", symTypeText);
  }

  static Object initActivityStarterDeferred() throws Throwable {
    runtime.setAndCoerceProperty$Ex(symActivityStarter1, symAction, "android.intent.action.VIEW", symTypeText);
    return runtime.setAndCoerceProperty$Ex(symActivityStarter1, symDataUri,
        "http://docs.example/easy-bluetooth-connect/", symTypeText);
  }

  /**
   * The body is empty, so the log strings that callers build are formatted and then dropped.
   */
  public void androidLogForm(Object message) {
  }

  /**
   * Environment.put replaces any earlier binding, so binding a name twice keeps the later value.
   */
  public void addToFormEnvironment(Symbol symbol, Object value) {
    androidLogForm(Format.formatToString(0, "Adding ~A to env ~A with value ~A",
        symbol, this.form$Mnenvironment, value));
    this.form$Mnenvironment.put(symbol, value);
  }

  /**
   * Returns defaultValue when the environment has not been made yet or the symbol is unbound. A
   * symbol bound to the default value itself looks the same to callers as an unbound one.
   */
  public Object lookupInFormEnvironment(Symbol symbol, Object defaultValue) {
    return (this.form$Mnenvironment != null)
        ? form$Mnenvironment.isBound(symbol) ? form$Mnenvironment.get(symbol) : defaultValue
        : defaultValue;
  }

  /**
   * Unlike lookupInFormEnvironment, this does not check for a null environment, so run must have
   * made one first.
   */
  public boolean isBoundInFormEnvironment(Symbol symbol) {
    return this.form$Mnenvironment.isBound(symbol);
  }

  public void addToGlobalVarEnvironment(Symbol symbol, Object value) {
    androidLogForm(Format.formatToString(0, "Adding ~A to env ~A with value ~A",
        symbol, this.global$Mnvar$Mnenvironment, value));
    this.global$Mnvar$Mnenvironment.put(symbol, value);
  }

  /**
   * Prepends a (component . event) pair; see events$Mnto$Mnregister for the resulting order.
   */
  public void addToEvents(Object componentName, Object eventName) {
    this.events$Mnto$Mnregister = lists.cons(lists.cons(componentName, eventName), this.events$Mnto$Mnregister);
  }

  /**
   * Prepends one descriptor. $define reads its parts with car (container), cadr (type), caddr
   * (name) and cadddr (init thunk), so the order of the list4 arguments must not change.
   */
  public void addToComponents(Object containerName,
                              Object componentType,
                              Object componentName,
                              Object initThunk) {
    this.components$Mnto$Mncreate = lists.cons(LList.list4(containerName, componentType, componentName, initThunk),
        this.components$Mnto$Mncreate);
  }

  /**
   * Prepends a two-element (symbol thunk) list, and $define reads the thunk with cadr.
   */
  public void addToGlobalVars(Object var, Object valueThunk) {
    this.global$Mnvars$Mnto$Mncreate = lists.cons(LList.list2(var, valueThunk), this.global$Mnvars$Mnto$Mncreate);
  }

  /**
   * Prepends an action. $define reverses the list and forces each action in declaration order.
   */
  public void addToFormDoAfterCreation(Object action) {
    this.form$Mndo$Mnafter$Mncreation = lists.cons(action, this.form$Mndo$Mnafter$Mncreation);
  }

  /**
   * Hands the error's string form to RetValManager, or null when the error is null.
   */
  public void sendError(Object error) {
    RetValManager.sendError(error == null ? null : error.toString());
  }

  /**
   * Calls the exception's getMessage through Kawa's named-part lookup. It then shows an alert
   * titled with the YAIL error type, or Runtime Error for other exceptions, with a button reading
   * End Application. Failures inside this method escape unchecked.
   */
  public void processException(Object exception) {
    try {
      Object message = Scheme.applyToArgs.apply1(GetNamedPart.getNamedPart.apply2(exception, symGetMessage));
      RuntimeErrorAlert.alert(this, message == null ? null : message.toString(),
          exception instanceof YailRuntimeError ? ((YailRuntimeError) exception).getErrorType() : "Runtime Error",
          "End Application");
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  /**
   * Handles an event only when the component name is bound, and bound to the very component that
   * fired it. The handler found by lookupHandler is then applied to the event arguments turned
   * into a list. For a Connect_BT click, the name Connect_BT resolves to that button and
   * Connect_BT$Click is applied, giving true.
   */
  @Override
  public boolean dispatchEvent(Component componentObject, String registeredComponentName, String eventName,
      Object[] args) {
    boolean handled = false;
    SimpleSymbol componentSymbol = misc.string$To$Symbol(registeredComponentName);
    if (isBoundInFormEnvironment(componentSymbol)) {
      if (lookupInFormEnvironment(componentSymbol) == componentObject) {
        Object handlerObject = lookupHandler(registeredComponentName, eventName);
        try {
          Scheme.apply.apply2(handlerObject, LList.makeList(args, 0));
          handled = true;
        } catch (Throwable throwable) {
          // A handler failure is logged, printed and shown through processException, and the event
          // is reported as not handled.
          androidLogForm(throwable.getMessage());
          throwable.printStackTrace();
          processException(throwable);
        }
      }
    } else {
      // A name that is no longer bound in this form has its delegation for this event dropped. A
      // bound name holding a different object returns false but stays registered.
      EventDispatcher.unregisterEventForDelegation(this, registeredComponentName, eventName);
    }
    return handled;
  }

  /**
   * Builds the full event name with EventDispatcher.makeFullEventName and looks it up. For the
   * names bound in run, this takes forms like Send_BT$Click. An unbound name yields Boolean.FALSE.
   */
  public Object lookupHandler(Object componentName, Object eventName) {
    return lookupInFormEnvironment(misc.string$To$Symbol(
        EventDispatcher.makeFullEventName(componentName == null ? null : componentName.toString(),
            eventName != null ? eventName.toString() : null)));
  }

  /**
   * Brings the screen up in a fixed order: run, bind the screen itself, register events, bind
   * globals, force queued actions, then create, configure and initialize components. Each step
   * depends on the ones before it. For example, component creation needs Screen1 bound, and
   * property setup needs every component bound.
   */
  @Override
  public void $define() {
    try {
      Language.setDefaults(Scheme.getInstance());
      try {
        // An Exception from run is logged and shown, but setup continues with whatever was queued
        // before it.
        run();
      } catch (Exception e) {
        androidLogForm(e.getMessage());
        processException(e);
      }
      // Binding Screen1 to this lets components whose container is Screen1 find it during
      // creation.
      Screen1 = this;
      addToFormEnvironment(symScreen1, this);
      // Walks the list as stored, newest first.
      for (Object rest = this.events$Mnto$Mnregister; rest != LList.Empty; rest = ((Pair) rest).getCdr()) {
        Object eventInfo = ((Pair) rest).getCar();
        Object componentName = lists.car.apply1(eventInfo);
        Object eventName = lists.cdr.apply1(eventInfo);
        EventDispatcher.registerEventForDelegation(this, componentName == null ? null : componentName.toString(),
            eventName == null ? null : eventName.toString());
      }
      try {
        // Appended last, so after the reverse below *the-null-value* is bound after g$BTMAC.
        addToGlobalVars(symNullValue, nullValueThunk);
        LList varValuePairs = lists.reverse(this.global$Mnvars$Mnto$Mncreate);
        for (Object rest = varValuePairs; rest != LList.Empty; rest = ((Pair) rest).getCdr()) {
          Object varValue = ((Pair) rest).getCar();
          Object var = lists.car.apply1(varValue);
          Object valueThunk = lists.cadr.apply1(varValue);
          // Each value thunk is called now, in declaration order, and its result is bound under
          // the variable's symbol.
          addToGlobalVarEnvironment((Symbol) var, Scheme.applyToArgs.apply1(valueThunk));
        }
        for (Object rest = lists.reverse(this.form$Mndo$Mnafter$Mncreation); rest != LList.Empty;
            rest = ((Pair) rest).getCdr()) {
          // In the queued path, forcing runs appProperties, and the result is discarded.
          misc.force(((Pair) rest).getCar());
        }
        // Reversed once and walked three times, so all three passes see the components in
        // declaration order.
        LList componentDescriptors = lists.reverse(this.components$Mnto$Mncreate);
        // create every component and bind it to its field and its name
        for (Object rest = componentDescriptors; rest != LList.Empty; rest = ((Pair) rest).getCdr()) {
          Object componentInfo = ((Pair) rest).getCar();
          Object componentName = lists.caddr.apply1(componentInfo);
          Object componentType = lists.cadr.apply1(componentInfo);
          Object componentContainer = lookupInFormEnvironment((Symbol) lists.car.apply1(componentInfo));
          // Invoke.make builds an instance of the named class, with the container as its
          // constructor argument.
          Object componentObject = Invoke.make.apply2(componentType, componentContainer);
          // Stores the component in the field of the same name, for example Connect_BT.
          SlotSet.set$Mnfield$Ex.apply3(this, componentName, componentObject);
          addToFormEnvironment((Symbol) componentName, componentObject);
        }
        // then run each component's property setup
        for (Object rest = componentDescriptors; rest != LList.Empty; rest = ((Pair) rest).getCdr()) {
          Object componentInfo = ((Pair) rest).getCar();
          Object initThunk = lists.cadddr.apply1(componentInfo);
          // Property setup runs only after every component exists, since it refers to components
          // by name. FALSE marks a component without setup, here BluetoothClient1.
          if (initThunk != Boolean.FALSE) {
            Scheme.applyToArgs.apply1(initThunk);
          }
        }
        // finally let each component initialize itself
        for (Object rest = componentDescriptors; rest != LList.Empty; rest = ((Pair) rest).getCdr()) {
          Object componentInfo = ((Pair) rest).getCar();
          Object componentName = lists.caddr.apply1(componentInfo);
          // Reads the component back from its field and passes it to callInitialize.
          callInitialize(SlotGet.field.apply2(this, componentName));
        }
        return;
      } catch (YailRuntimeError exception) {
        // Only a YailRuntimeError from the global and component steps is shown here. Other
        // throwables reach the outer catch and are rethrown.
        processException(exception);
      }
    } catch (Throwable undeclared) {
      throw rethrow(undeclared);
    }
  }

  /* Joins the names of the given symbols into one symbol. */
  public static SimpleSymbol symbolAppend(Object[] argsArray) throws Throwable {
    // For example, the symbols Send_BT and $Click are collected as a reversed list of names.
    // reverseInPlace restores their order, and string-append gives the symbol Send_BT$Click. Any
    // element that is not a Symbol fails the cast.
    LList names = LList.Empty;
    Object rest = LList.makeList(argsArray, 0);
    while (rest != LList.Empty) {
      Pair pair = (Pair) rest;
      rest = pair.getCdr();
      names = Pair.make(misc.symbol$To$String((Symbol) pair.getCar()), names);
    }
    return misc.string$To$Symbol((CharSequence) Scheme.apply.apply2(strings.string$Mnappend, LList.reverseInPlace(names)));
  }

  /**
   * Value of *the-null-value*, reached through nullValueThunk (selector 15).
   */
  static Object nullValue() {
    return null;
  }

  public Screen1() {
    // Each ModuleMethod pairs the shared frame with a selector number, and the frame's switch
    // statements must use the same numbers. The frame is given this screen before any method is
    // made, since the instance selectors call through it.
    ModuleInfo.register(this);
    Screen1Frame frame = new Screen1Frame();
    frame.screen = this;
    android$Mnlog$Mnform = new ModuleMethod(frame, 1, symAndroidLogForm, 4097);
    add$Mnto$Mnform$Mnenvironment = new ModuleMethod(frame, 2, symAddToFormEnvironment, 8194);
    lookup$Mnin$Mnform$Mnenvironment = new ModuleMethod(frame, 3, symLookupInFormEnvironment, 8193);
    is$Mnbound$Mnin$Mnform$Mnenvironment = new ModuleMethod(frame, 5, symIsBoundInFormEnvironment, 4097);
    add$Mnto$Mnglobal$Mnvar$Mnenvironment = new ModuleMethod(frame, 6, symAddToGlobalVarEnvironment, 8194);
    add$Mnto$Mnevents = new ModuleMethod(frame, 7, symAddToEvents, 8194);
    add$Mnto$Mncomponents = new ModuleMethod(frame, 8, symAddToComponents, 16388);
    add$Mnto$Mnglobal$Mnvars = new ModuleMethod(frame, 9, symAddToGlobalVars, 8194);
    add$Mnto$Mnform$Mndo$Mnafter$Mncreation = new ModuleMethod(frame, 10, symAddToFormDoAfterCreation, 4097);
    send$Mnerror = new ModuleMethod(frame, 11, symSendError, 4097);
    process$Mnexception = new ModuleMethod(frame, 12, "process-exception", 4097);
    dispatchEvent = new ModuleMethod(frame, 13, symDispatchEvent, 16388);
    lookup$Mnhandler = new ModuleMethod(frame, 14, symLookupHandler, 8194);
    // The static thunks are reassigned here on every construction.
    nullValueThunk = new ModuleMethod(frame, 15, null, 0);
    nullValueThunk.setProperty("source-location", "/tmp/runtime7266667763324310694.scm:542");
    $define = new ModuleMethod(frame, 16, "$define", 0);
    btMacThunk = new ModuleMethod(frame, 17, null, 0);
    appPropertiesThunk = new ModuleMethod(frame, 18, null, 0);
    btDeviceThunk = new ModuleMethod(frame, 19, null, 0);
    btDeviceDeferredThunk = new ModuleMethod(frame, 20, null, 0);
    selectBtThunk = new ModuleMethod(frame, 21, null, 0);
    selectBtDeferredThunk = new ModuleMethod(frame, 22, null, 0);
    Select_BT$BeforePicking = new ModuleMethod(frame, 23, symSelectBtBeforePicking, 0);
    Select_BT$AfterPicking = new ModuleMethod(frame, 24, symSelectBtAfterPicking, 0);
    connectBtThunk = new ModuleMethod(frame, 25, null, 0);
    connectBtDeferredThunk = new ModuleMethod(frame, 26, null, 0);
    Connect_BT$Click = new ModuleMethod(frame, 27, symConnectBtClick, 0);
    sendAllThunk = new ModuleMethod(frame, 28, null, 0);
    sendAllDeferredThunk = new ModuleMethod(frame, 29, null, 0);
    textBtThunk = new ModuleMethod(frame, 30, null, 0);
    textBtDeferredThunk = new ModuleMethod(frame, 31, null, 0);
    sendBtThunk = new ModuleMethod(frame, 32, null, 0);
    sendBtDeferredThunk = new ModuleMethod(frame, 33, null, 0);
    Send_BT$Click = new ModuleMethod(frame, 34, symSendBtClick, 0);
    spacerThunk = new ModuleMethod(frame, 35, null, 0);
    spacerDeferredThunk = new ModuleMethod(frame, 36, null, 0);
    button1Thunk = new ModuleMethod(frame, 37, null, 0);
    button1DeferredThunk = new ModuleMethod(frame, 38, null, 0);
    Button1$Click = new ModuleMethod(frame, 39, symButton1Click, 0);
    activityStarterThunk = new ModuleMethod(frame, 40, null, 0);
    activityStarterDeferredThunk = new ModuleMethod(frame, 41, null, 0);
  }

  /**
   * One-argument form that defaults to Boolean.FALSE, used by dispatchEvent and lookupHandler.
   */
  public Object lookupInFormEnvironment(Symbol symbol) {
    return lookupInFormEnvironment(symbol, Boolean.FALSE);
  }

  @Override
  public void run() {
    // Runnable entry. It replaces the context's consumer with VoidConsumer, so the values written
    // by the REPL branches of run(context) are discarded. It then gives ModuleBody.runCleanup any
    // failure together with the saved consumer.
    CallContext context = CallContext.getInstance();
    Consumer consumer = context.consumer;
    context.consumer = VoidConsumer.instance;
    Throwable failure;
    try {
      run(context);
      failure = null;
    } catch (Throwable throwable) {
      failure = throwable;
    }
    ModuleBody.runCleanup(context, failure, consumer);
  }

  private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
    // Generic erasure makes the cast to T unchecked, so a checked Throwable is thrown unchanged
    // without being declared. The RuntimeException return type only lets callers write throw
    // rethrow(e).
    throw (T) thrown;
  }
}
