/*
 * Turns an action URL into a reflective call on a registered parser object. callMethod parses the
 * URL with getRequest into a CallMethodContext, adds the caller's lid and object parameter, and
 * picks a marker annotation from the URL scheme. The private callMethod looks the host up in
 * ActionRuleManager, finds a method named after the path, checks that it carries that annotation,
 * and hands off to startCall or startCallWithContext based on its parameter list. The Context set
 * through setContext is copied into each request and decides which method signature is searched
 * for. Each failure path returns an empty ActionResult rather than null.
 */
package com.taobao.message.ui.biz.dynamiccard.bc.action;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.ui.biz.dynamiccard.bc.action.annotation.OPENIM;
import com.taobao.message.ui.biz.dynamiccard.bc.action.annotation.WANGWANG;
import com.taobao.message.ui.biz.dynamiccard.bc.action.annotation.WANGX;
import com.taobao.message.ui.biz.dynamiccard.bc.action.annotation.WANGXS;
import com.taobao.message.ui.biz.dynamiccard.bc.action.annotation.WEIXIN;
import com.taobao.message.ui.biz.dynamiccard.bc.action.annotation.WX;
import com.taobao.message.ui.biz.dynamiccard.bc.action.annotation.WXTAB;

import java.lang.annotation.Annotation;
import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;

public class ActionBridge {
  /**
   * Hook checked at the start of each method: when set, the method forwards its name, signature
   * and arguments to it and returns its answer instead of running its own body.
   */
  public static volatile transient IpChange $ipChange;
  private static final String TAG = "ActionBridge";
  /**
   * Shared registry that maps a URL host to the object whose methods are invoked.
   */
  private ActionRuleManager mRuleManager;
  /**
   * May stay null; when null, only single-Map action methods can be found. getRequest copies the
   * value into every request it builds.
   */
  private Context mContext;
  private static final String WX_SCHEMA = "wx";
  private static final String WXTAB_SCHEMA = "wxtab";
  private static final String WANGWANG_SCHEMA = "wangwang";
  private static final String OPENIM_SCHEMA = "openim";
  private static final String WEIXIN_SCHEMA = "weixin";
  private static final String WANGX_SCHEMA = "wangx";
  private static final String WANGXS_SCHEMA = "wangxs";

  public void setContext(Context mContext){
    IpChange ipChange = $ipChange;
    if(ipChange!=null){
      ipChange.ipc$dispatch("setContext.(Landroid/content/Context;)V",new Object[]{this,mContext});
    }else {
      this.mContext = mContext;
    }
  }

  public Context getContext(){
    IpChange ipChange = $ipChange;
    return ipChange != null ? (Context)ipChange.ipc$dispatch("getContext.()Landroid/content/Context;", new Object[]{this}):this.mContext;
  }
  public ActionBridge(ActionRuleManager manager) {
    this.mRuleManager = manager;
  }

  public ActionResult callMethod(String url, ActionParam param) {
    IpChange ipChange = $ipChange;
    if(ipChange != null) {
      return (ActionResult)ipChange.ipc$dispatch("callMethod.(Ljava/lang/String;Lcom/taobao/message/ui/biz/dynamiccard/bc/action/ActionParam;)Lcom/taobao/message/ui/biz/dynamiccard/bc/action/ActionResult;", new Object[]{this, url, param});
    } else {
      ActionResult result = null;
      ActionBridge.CallMethodContext req = this.getRequest(url);
      if (req == null) {
        result = new ActionResult();
        return result;
      } else {
        String lid = param.getLid();
        // The caller's lid overrides any longuserid given in the URL query. It is skipped when the
        // request has no parameter map.
        if (!TextUtils.isEmpty(lid) && req.params != null) {
          req.params.put("longuserid", lid);
        }

        // Setting objectParam here is what later makes the lookup ask for the three-argument
        // (Context, Map, Object) signature.
        if(param.getObjectParam()!=null){
          req.objectParam = param.getObjectParam();
        }
        // Each scheme maps to exactly one annotation, so a method can be called only under the
        // schemes whose annotation it carries. An unknown or missing scheme returns an empty
        // result.
        if ("openim".equals(req.schema)) {
          result = this.callMethod(req, OPENIM.class);
        } else if ("wangwang".equals(req.schema)) {
          result = this.callMethod(req, WANGWANG.class);
        } else if ("wx".equals(req.schema)) {
          result = this.callMethod(req, WX.class);
        } else if ("wxtab".equals(req.schema)) {
          result = this.callMethod(req, WXTAB.class);
        } else if ("weixin".equals(req.schema)) {
          result = this.callMethod(req, WEIXIN.class);
        } else if ("wangx".equals(req.schema)) {
          result = this.callMethod(req, WANGX.class);
        } else if ("wangxs".equals(req.schema)) {
          result = this.callMethod(req, WANGXS.class);
        } else {
          result = new ActionResult();
        }

        return result;
      }
    }
  }

  /**
   * Resolves and runs the action method for one request. The signature searched for depends on
   * state: with a bridge context and objectParam it is (Context, Map, Object), with a context
   * alone (Context, Map), and without a context (Map). Returns an empty ActionResult when the host
   * has no parser, the method lacks the required annotation, or its parameters match neither
   * accepted shape.
   */
  private <T extends Annotation> ActionResult callMethod(ActionBridge.CallMethodContext req, Class<T> annotation) {
    IpChange ipChange = $ipChange;
    if(ipChange != null) {
      return (ActionResult)ipChange.ipc$dispatch("callMethod.(Lcom/taobao/message/ui/biz/dynamiccard/bc/action/ActionBridge$CallMethodContext;Ljava/lang/Class;)Lcom/taobao/message/ui/biz/dynamiccard/bc/action/ActionResult;", new Object[]{this, req, annotation});
    } else {
      Object parser = this.mRuleManager.getActionParser(req.objectName);
      if (parser != null) {
        try {
          // A failed class or method lookup ends in HackAssertionException, which is caught below
          // and logged.
          Hack.HackedClass hackedClass = Hack.into(parser.getClass().getName());
          Hack.HackedMethod m = null;
          if (this.mContext != null) {
            if (req.objectParam != null) {
              m = hackedClass.method(req.methodName, new Class[]{Context.class, Map.class, Object.class});
            } else {
              m = hackedClass.method(req.methodName, new Class[]{Context.class, Map.class});
            }
          } else {
            m = hackedClass.method(req.methodName, new Class[]{Map.class});
          }

          Method method = m.getMethod();
          // The annotation chosen from the scheme gates the call. A method without it falls
          // through to the empty result.
          if (method.getAnnotation(annotation) == null) {
           String log = "callMethod: Method " + req.methodName + " didn\'t has @WindVaneInterface annotation, obj=" + req.objectName;
          } else {
            Class[] paramTypes = method.getParameterTypes();
            // A method with exactly one Map parameter is invoked with just the query parameters.
            if (paramTypes.length == 1 && paramTypes[0] == Map.class) {
              req.classinstance = parser;
              req.hackmethod = m;
              return this.startCall(req);
            }

            // A method whose first two parameters are Context then Map is invoked with the
            // request's context, the params and, when present, objectParam.
            if (paramTypes.length >= 2 && paramTypes[0] == Context.class && paramTypes[1] == Map.class) {
              req.classinstance = parser;
              req.hackmethod = m;
              return this.startCallWithContext(req);
            }

            String log1 = "callMethod: Method " + req.methodName + " must has two parameter at least, Object.class and String.class, obj=" + req.objectName;
          }
        } catch (Hack.HackDeclaration.HackAssertionException e) {
          Log.e("ActionBridge", "callMethod: Object " + req.objectName + " didn\'t found, or Method " + req.methodName + " didn\'t found.");
        }
      } else {
        String log2 = "callMethod: Object " + req.objectName + " didn\'t found, you should call addJsObject().";
      }

      return new ActionResult();
    }
  }

  /**
   * Invokes the single-Map action method with the parsed query parameters. Any return value that
   * is not an ActionResult, null included, is replaced by an empty one.
   */
  private ActionResult startCall(ActionBridge.CallMethodContext data) {
    IpChange ipChange = $ipChange;
    if(ipChange != null) {
      return (ActionResult)ipChange.ipc$dispatch("startCall.(Lcom/taobao/message/ui/biz/dynamiccard/bc/action/ActionBridge$CallMethodContext;)Lcom/taobao/message/ui/biz/dynamiccard/bc/action/ActionResult;", new Object[]{this, data});
    } else {
      Object ret;
      ActionResult actionResult;
      Object classInstance = data.classinstance;
      Hack.HackedMethod hackMethod = data.hackmethod;
      // The parser and method are cleared from the request before the call, so the request no
      // longer references them after this point.
      data.hackmethod = null;
      data.classinstance = null;
      ret = hackMethod.invoke(classInstance, data.params);
      if (ret instanceof ActionResult) {
        actionResult = (ActionResult)ret;
      } else {
        actionResult = new ActionResult();
      }
      return actionResult;
    }
  }

  /**
   * This variant uses the context that getRequest copied into the request, not the bridge's
   * current field. It clears that context along with the parser and method before invoking.
   */
  private ActionResult startCallWithContext(ActionBridge.CallMethodContext data) {
    IpChange ipChange = $ipChange;
    if(ipChange != null) {
      return (ActionResult)ipChange.ipc$dispatch("startCallWithContext.(Lcom/taobao/message/ui/biz/dynamiccard/bc/action/ActionBridge$CallMethodContext;)Lcom/taobao/message/ui/biz/dynamiccard/bc/action/ActionResult;", new Object[]{this, data});
    } else {
      Object ret;
      ActionResult actionResult;
      Object classInstance = data.classinstance;
      Hack.HackedMethod hackMethod = data.hackmethod;
      Context c = data.mContext;
      data.mContext = null;
      data.hackmethod = null;
      data.classinstance = null;
      // The number of arguments mirrors the lookup in callMethod: when objectParam is present, the
      // three-parameter method was the one resolved.
      if(data.objectParam!=null){
        ret = hackMethod.invoke(classInstance, c, data.params,data.objectParam);
      }else {
        ret = hackMethod.invoke(classInstance, c, data.params);
      }
      if (ret instanceof ActionResult) {
        actionResult = (ActionResult)ret;
      } else {
        actionResult = new ActionResult();
      }
      return actionResult;
    }
  }

  private ActionBridge.CallMethodContext getRequest(String methodContext) {
    IpChange ipChange = $ipChange;
    if(ipChange != null) {
      return (ActionBridge.CallMethodContext)ipChange.ipc$dispatch("getRequest.(Ljava/lang/String;)Lcom/taobao/message/ui/biz/dynamiccard/bc/action/ActionBridge$CallMethodContext;", new Object[]{this, methodContext});
    } else if(TextUtils.isEmpty(methodContext)) {
      return null;
    } else {
      Uri uri = Uri.parse(methodContext);
      ActionBridge.CallMethodContext req = new ActionBridge.CallMethodContext();
      if(this.getContext() != null) {
        req.mContext = this.getContext();
      }

      String scheme = uri.getScheme();
      if(!TextUtils.isEmpty(scheme)) {
        req.schema = scheme;
      }

      String objectName = uri.getHost();
      if(!TextUtils.isEmpty(objectName)) {
        req.objectName = objectName;
      }

      // path segments joined with "_" form the method name
      StringBuilder methodNameBuilder = new StringBuilder(30);
      // With no path segments, methodName stays null.
      if(uri.getPathSegments() != null && uri.getPathSegments().size() > 0) {
        Iterator methodName = uri.getPathSegments().iterator();

        while(methodName.hasNext()) {
          String segment = (String)methodName.next();
          methodNameBuilder.append(segment).append("_");
      }

        // Drops the trailing underscore appended after the last segment.
        methodNameBuilder.deleteCharAt(methodNameBuilder.length() - 1);
        String joinedName = methodNameBuilder.toString();
        // A path of exactly /package is renamed to the method packages.
        if(!TextUtils.isEmpty(joinedName) && "package".equals(joinedName)) {
          req.methodName = "packages";
        } else {
          req.methodName = joinedName;
        }
      }

      // Everything after the first '?' is kept as the query. If there is no '?', or it is the last
      // character, the whole URL text is scanned for pairs instead.
      String query = uri.toString();
      int index;
      if((index = query.indexOf("?")) > 0 && index + 1 < query.length()) {
        query = query.substring(index + 1);
      }

      if(!TextUtils.isEmpty(query)) {
        req.params = new HashMap();
        // Each '&' piece splits at its first '=' only, so a=b=c gives key a and value b=c. Pieces
        // with no '=' or starting with '=' are skipped. Values are URL-decoded and keys are not,
        // and a repeated key keeps its last value.
        String[] pairs = query.split("&");
        int count = pairs.length;

        for(int i = 0; i < count; ++i) {
          String param = pairs[i];
          String[] param2 = new String[2];
          int pos;
          if((pos = param.indexOf("=")) > 0) {
            param2[0] = param.substring(0, pos);
            param2[1] = param.substring(pos + 1);
            if(param2.length > 1) {
              String value = Uri.decode(param2[1]);
              req.params.put(param2[0], value);
            }
          }
        }
      }

      return req;
    }
  }

  /**
   * Mutable per-request state. getRequest and callMethod fill it, and startCall or
   * startCallWithContext read it and clear the parser, method and context references.
   */
  public class CallMethodContext {
    public static volatile transient IpChange $ipChange;
    public String schema;
    public String objectName;
    public Object objectParam;
    public String methodName;
    public Object classinstance;
    public Hack.HackedMethod hackmethod;
    public Map<String, String> params;
    public Context mContext;

    public CallMethodContext() {
    }
  }
}
