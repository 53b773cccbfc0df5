/*
 * Routes calls on Screen1's ModuleMethod objects back into Screen1 by selector number, following
 * the dispatch scheme of Kawa's ModuleBody. For each argument count, a matchN method checks the
 * selector and the argument types, then stores the arguments, the procedure and pc in the
 * CallContext. The applyN method for the same count then performs the call. Selectors not handled
 * here fall through to the ModuleBody superclass. Selector 3 appears under both one and two
 * arguments because lookup-in-form-environment takes an optional default.
 */
package valvadex.ai_Malte_Kerstan98.EasyBTC;

import com.google.appinventor.components.runtime.Component;

import gnu.expr.ModuleBody;
import gnu.expr.ModuleMethod;
import gnu.mapping.CallContext;
import gnu.mapping.Symbol;
import gnu.mapping.Values;
import gnu.mapping.WrongType;

/**
 * One frame per Screen1 instance, created in that instance's constructor.
 */
public class Screen1Frame extends ModuleBody {
    /**
     * Set by the Screen1 constructor before any ModuleMethod exists. Selectors for instance
     * methods call through it, while the static thunks ignore it.
     */
    Screen1 screen;

    @Override
    public int match0(ModuleMethod paramModuleMethod, CallContext paramCallContext) {
      int returnValue;
      switch(paramModuleMethod.selector) {
          case 15:
          case 16:
          case 17:
          case 18:
          case 19:
          case 20:
          case 21:
          case 22:
          case 23:
          case 24:
          case 25:
          case 26:
          case 27:
          case 28:
          case 29:
          case 30:
          case 31:
          case 32:
          case 33:
          case 34:
          case 35:
          case 36:
          case 37:
          case 38:
          case 39:
          case 40:
          case 41:
              // pc records how many arguments were matched: 0 here, and 1, 2 or 4 in the other
              // match methods.
              paramCallContext.proc = paramModuleMethod;
              paramCallContext.pc = 0;
              returnValue = 0;
              break;

          default:
              returnValue = super.match0(paramModuleMethod, paramCallContext);
              break;
      }
      return returnValue;
    }

    @Override
    public int match1(ModuleMethod paramModuleMethod, Object paramObject, CallContext paramCallContext) {
      int returnValue;
      switch(paramModuleMethod.selector) {
          case 1:
              paramCallContext.value1 = paramObject;
              paramCallContext.proc = paramModuleMethod;
              paramCallContext.pc = 1;
              returnValue = 0;
              break;

          case 3:
              if(!(paramObject instanceof Symbol)) {
                  // Returning a negative code instead of 0 rejects the call. The codes step down
                  // by argument position, as match4 shows, and reporting them is left to the
                  // caller.
                  returnValue = -786431;
                  break;
              }
              paramCallContext.value1 = paramObject;
              paramCallContext.proc = paramModuleMethod;
              paramCallContext.pc = 1;
              returnValue = 0;
              break;

          case 5:
              if(!(paramObject instanceof Symbol)) {
                  returnValue = -786431;
                  break;
              }
              paramCallContext.value1 = paramObject;
              paramCallContext.proc = paramModuleMethod;
              paramCallContext.pc = 1;
              returnValue = 0;
              break;

          case 10:
              paramCallContext.value1 = paramObject;
              paramCallContext.proc = paramModuleMethod;
              paramCallContext.pc = 1;
              returnValue = 0;
              break;

          case 11:
              paramCallContext.value1 = paramObject;
              paramCallContext.proc = paramModuleMethod;
              paramCallContext.pc = 1;
              returnValue = 0;
              break;

          case 12:
              paramCallContext.value1 = paramObject;
              paramCallContext.proc = paramModuleMethod;
              paramCallContext.pc = 1;
              returnValue = 0;
              break;

          default:
              returnValue = super.match1(paramModuleMethod, paramObject, paramCallContext);
              break;
      }
      return returnValue;
    }

    @Override
    public int match2(ModuleMethod paramModuleMethod, Object paramObject1, Object paramObject2, CallContext paramCallContext) {
      int returnValue;
      switch(paramModuleMethod.selector) {
          case 2:
              if(!(paramObject1 instanceof Symbol)) {
                  returnValue = -786431;
                  break;
              }
              paramCallContext.value1 = paramObject1;
              paramCallContext.value2 = paramObject2;
              paramCallContext.proc = paramModuleMethod;
              paramCallContext.pc = 2;
              returnValue = 0;
              break;

          case 3:
              if(!(paramObject1 instanceof Symbol)) {
                  returnValue = -786431;
                  break;
              }
              paramCallContext.value1 = paramObject1;
              paramCallContext.value2 = paramObject2;
              paramCallContext.proc = paramModuleMethod;
              paramCallContext.pc = 2;
              returnValue = 0;
              break;

          case 6:
              if(!(paramObject1 instanceof Symbol)) {
                  returnValue = -786431;
                  break;
              }
              paramCallContext.value1 = paramObject1;
              paramCallContext.value2 = paramObject2;
              paramCallContext.proc = paramModuleMethod;
              paramCallContext.pc = 2;
              returnValue = 0;
              break;

          case 7:
              paramCallContext.value1 = paramObject1;
              paramCallContext.value2 = paramObject2;
              paramCallContext.proc = paramModuleMethod;
              paramCallContext.pc = 2;
              returnValue = 0;
              break;

          case 9:
              paramCallContext.value1 = paramObject1;
              paramCallContext.value2 = paramObject2;
              paramCallContext.proc = paramModuleMethod;
              paramCallContext.pc = 2;
              returnValue = 0;
              break;

          case 14:
              paramCallContext.value1 = paramObject1;
              paramCallContext.value2 = paramObject2;
              paramCallContext.proc = paramModuleMethod;
              paramCallContext.pc = 2;
              returnValue = 0;
              break;

          default:
              returnValue = super.match2(paramModuleMethod, paramObject1, paramObject2, paramCallContext);
              break;
      }
      return returnValue;
    }

    @Override
    public int match4(ModuleMethod paramModuleMethod, Object paramObject1, Object paramObject2, Object paramObject3, Object paramObject4, CallContext paramCallContext) {
      int returnValue;
      switch(paramModuleMethod.selector) {
          case 8:
              paramCallContext.value1 = paramObject1;
              paramCallContext.value2 = paramObject2;
              paramCallContext.value3 = paramObject3;
              paramCallContext.value4 = paramObject4;
              paramCallContext.proc = paramModuleMethod;
              paramCallContext.pc = 4;
              returnValue = 0;
              break;

          case 13:
              if(!(paramObject1 instanceof Component)) {
                  returnValue = -786431;
                  break;
              }
              // Earlier arguments are stored as they pass their checks. A later mismatch can
              // therefore leave some values set in the context while the rejection code is
              // returned.
              paramCallContext.value1 = paramObject1;
              if(!(paramObject2 instanceof String)) {
                  returnValue = -786430;
                  break;
              }
              paramCallContext.value2 = paramObject2;
              if(!(paramObject3 instanceof String)) {
                  returnValue = -786429;
                  break;
              }
              paramCallContext.value3 = paramObject3;
              if(!(paramObject4 instanceof Object[])) {
                  returnValue = -786428;
                  break;
              }
              paramCallContext.value4 = paramObject4;
              paramCallContext.proc = paramModuleMethod;
              paramCallContext.pc = 4;
              returnValue = 0;
              break;

          default:
              returnValue = super.match4(paramModuleMethod, paramObject1, paramObject2, paramObject3, paramObject4, paramCallContext);
              break;
      }
      return returnValue;
    }

    @Override
    public Object apply0(ModuleMethod paramModuleMethod) throws Throwable {
      Object returnValue;
      switch(paramModuleMethod.selector) {
          case 15:
              // Selector 15 returns null, the value bound to *the-null-value*.
              returnValue = Screen1.nullValue();break;

          case 16:
              // $define returns void, so Values.empty is returned as the empty result.
              this.screen.$define();
              returnValue = Values.empty;
              break;

          case 17:
              // Selector 17 returns the empty string that starts g$BTMAC.
              returnValue = Screen1.emptyString();break;

          case 18:
              returnValue = Screen1.appProperties();break;

          case 19:
              returnValue = Screen1.initBtDevice();break;

          case 20:
              returnValue = Screen1.initBtDeviceDeferred();break;

          case 21:
              returnValue = Screen1.initSelectBt();break;

          case 22:
              returnValue = Screen1.initSelectBtDeferred();break;

          case 23:
              // Event handlers are instance methods and need screen. The init thunks around them
              // are static.
              returnValue = this.screen.Select_BT$BeforePicking();break;

          case 24:
              returnValue = this.screen.Select_BT$AfterPicking();break;

          case 25:
              returnValue = Screen1.initConnectBt();break;

          case 26:
              returnValue = Screen1.initConnectBtDeferred();break;

          case 27:
              returnValue = this.screen.Connect_BT$Click();break;

          case 28:
              returnValue = Screen1.initSendAll();break;

          case 29:
              returnValue = Screen1.initSendAllDeferred();break;

          case 30:
              returnValue = Screen1.initTextBt();break;

          case 31:
              returnValue = Screen1.initTextBtDeferred();break;

          case 32:
              returnValue = Screen1.initSendBt();break;

          case 33:
              returnValue = Screen1.initSendBtDeferred();break;

          case 34:
              returnValue = this.screen.Send_BT$Click();break;

          case 35:
              returnValue = Screen1.initSpacer();break;

          case 36:
              returnValue = Screen1.initSpacerDeferred();break;

          case 37:
              returnValue = Screen1.initButton1();break;

          case 38:
              returnValue = Screen1.initButton1Deferred();break;

          case 39:
              returnValue = this.screen.Button1$Click();break;

          case 40:
              returnValue = Screen1.initActivityStarter();break;

          case 41:
              returnValue = Screen1.initActivityStarterDeferred();break;

          default:
              returnValue = super.apply0(paramModuleMethod);break;
      }
      return returnValue;
    }

    @Override
    public Object apply1(ModuleMethod paramModuleMethod, Object paramObject) throws Throwable {
      Object returnValue;
      switch(paramModuleMethod.selector) {
          case 1:
              // Void methods return Values.empty to Scheme.
              this.screen.androidLogForm(paramObject);
              returnValue = Values.empty;
              break;

          case 3: {
              Symbol symbol;
              try {
                  symbol = (Symbol) paramObject;
              } catch(ClassCastException localClassCastException) {
                  throw new WrongType(localClassCastException, "lookup-in-form-environment", 1, paramObject);
              }
              // The one-argument lookup defaults to Boolean.FALSE for an unbound symbol.
              returnValue = this.screen.lookupInFormEnvironment(symbol);
              break;
          }

          case 5: {
              Symbol symbol;
              try {
                  symbol = (Symbol) paramObject;
              } catch(ClassCastException localClassCastException) {
                  throw new WrongType(localClassCastException, "is-bound-in-form-environment", 1, paramObject);
              }
              // The Java boolean is mapped to Boolean.TRUE or Boolean.FALSE for Scheme.
              returnValue = this.screen.isBoundInFormEnvironment(symbol) ? Boolean.TRUE : Boolean.FALSE;
              break;
          }

          case 10:
              this.screen.addToFormDoAfterCreation(paramObject);
              returnValue = Values.empty;
              break;

          case 11:
              this.screen.sendError(paramObject);
              returnValue = Values.empty;
              break;

          case 12:
              this.screen.processException(paramObject);
              returnValue = Values.empty;
              break;

          default:
              returnValue = super.apply1(paramModuleMethod, paramObject);
              break;
      }
      return returnValue;
    }

    @Override
    public Object apply2(ModuleMethod paramModuleMethod, Object paramObject1, Object paramObject2) throws Throwable {
      Object returnValue;
      Symbol symbol;
      switch(paramModuleMethod.selector) {
          case 2:
              try {
                  symbol = (Symbol) paramObject1;
              } catch(ClassCastException localClassCastException) {
                  throw new WrongType(localClassCastException, "add-to-form-environment", 1, paramObject1);
              }
              this.screen.addToFormEnvironment(symbol, paramObject2);
              returnValue = Values.empty;
              break;

          case 3:
              try {
                  symbol = (Symbol) paramObject1;
              } catch(ClassCastException localClassCastException) {
                  throw new WrongType(localClassCastException, "lookup-in-form-environment", 1, paramObject1);
              }
              // In the two-argument lookup, paramObject2 is the default returned when the symbol
              // is unbound.
              returnValue = this.screen.lookupInFormEnvironment(symbol, paramObject2);
              break;

          case 6:
              try {
                  symbol = (Symbol) paramObject1;
              } catch(ClassCastException localClassCastException) {
                  throw new WrongType(localClassCastException, "add-to-global-var-environment", 1, paramObject1);
              }
              this.screen.addToGlobalVarEnvironment(symbol, paramObject2);
              returnValue = Values.empty;
              break;

          case 7:
              this.screen.addToEvents(paramObject1, paramObject2);
              returnValue = Values.empty;
              break;

          case 9:
              this.screen.addToGlobalVars(paramObject1, paramObject2);
              returnValue = Values.empty;
              break;

          case 14:
              // Returns the handler procedure, or Boolean.FALSE when no handler is bound under the
              // full event name.
              returnValue = this.screen.lookupHandler(paramObject1, paramObject2);
              break;

          default:
              returnValue = super.apply2(paramModuleMethod, paramObject1, paramObject2);
              break;
      }
      return returnValue;
    }

    @Override
    public Object apply4(ModuleMethod paramModuleMethod, Object paramObject1, Object paramObject2, Object paramObject3, Object paramObject4) throws Throwable {
      Object returnValue;
      // Selector 8 queues a component descriptor. Selector 13 casts each argument in order,
      // reporting a failed cast with its position, before calling dispatchEvent.
      if(paramModuleMethod.selector == 8) {
          this.screen.addToComponents(paramObject1, paramObject2, paramObject3, paramObject4);
          returnValue = Values.empty;
      }else if(paramModuleMethod.selector == 13) {
          Component component;
          try {
              component = (Component) paramObject1;
          } catch(ClassCastException localClassCastException) {
              throw new WrongType(localClassCastException, "dispatchEvent", 1, paramObject1);
          }

          String componentName;
          try {
              componentName = (String) paramObject2;
          } catch(ClassCastException localClassCastException) {
              throw new WrongType(localClassCastException, "dispatchEvent", 2, paramObject2);
          }

          String eventName;
          try {
              eventName = (String) paramObject3;
          } catch(ClassCastException localClassCastException) {
              throw new WrongType(localClassCastException, "dispatchEvent", 3, paramObject3);
          }

          Object[] args;
          try {
              args = (Object[]) paramObject4;
          } catch(ClassCastException localClassCastException) {
              throw new WrongType(localClassCastException, "dispatchEvent", 4, paramObject4);
          }

          boolean handled = this.screen.dispatchEvent(component, componentName, eventName, args);
          // dispatchEvent's boolean result comes back as Boolean.TRUE or Boolean.FALSE.
          returnValue = handled ? Boolean.TRUE : Boolean.FALSE;
      }else {
          returnValue = super.apply4(paramModuleMethod, paramObject1, paramObject2, paramObject3, paramObject4);
      }
      return returnValue;
    }
}
