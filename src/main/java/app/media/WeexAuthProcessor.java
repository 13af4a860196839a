/*
 * Implements both auth hooks by creating a resolver through ResolverFactory, which also sets the
 * request's apiType, and passing it to WopcAuthEngine.authenticate. Module results go back only
 * through request.complete or request.setAttribute, which release the thread waiting in
 * onModuleValidate. Component results are returned directly.
 */
package app.media;

import com.taobao.weex.WXSDKInstance;
import com.taobao.wopccore.common.WopcError;
import com.taobao.wopccore.service.LifecycleService;

public class WeexAuthProcessor extends WeexValidateProcessor {
    @Override
    public void authModule(final WeexRequest request) {
        // The request doubles as the ApiRequest whose apiType the factory sets.
        Serializer resolver = ResolverFactory.createResolver(request.module, request.method, request);
        WopcAuthEngine.AuthResult authResult = WopcAuthEngine.authenticate(WebLicenseRegistry.getInstance(), resolver, request);
        if (authResult.allowed) {
            // Mtop calls never wait for a dialog here: needDialog becomes needsAuth, handle adds
            // the param fields, and the call completes at once.
            if (authResult.api instanceof MtopResolver) {
                request.needsAuth = authResult.needDialog;
                authResult.api.handle(request);
                request.complete(request);
                return;
            }

            authResult.api.handle(request);

            // The dialog path does not call complete here; registerPageListener can end it with a
            // user-cancel error when the page disappears.
            if (authResult.needDialog) {
                AuthEngine.authorizeWithRefresh(request, false);
                registerPageListener(request.instance, request);
            } else {
                request.complete(request);
            }
        } else {
            request.setAttribute(authResult.errorCode, authResult.errorMsg);
        }
    }

    @Override
    public WXComponentValidateResult authComponent(WeexPluginRequest request) {
        // Passing component as the module always yields a ComponentResolver keyed by the component
        // name.
        Serializer resolver = ResolverFactory.createResolver("component", request.name, request);
        WopcAuthEngine.AuthResult authResult = WopcAuthEngine.authenticate(WebLicenseRegistry.getInstance(), resolver, request);
        if (authResult.allowed) {
            WXComponentValidateResult componentValidateResult = new WXComponentValidateResult();
            componentValidateResult.isSuccess = true;
            return componentValidateResult;
        } else {
            WXComponentValidateResult componentValidateResult = new WXComponentValidateResult();
            componentValidateResult.isSuccess = false;
            componentValidateResult.validateInfo = WopcError.buildError(authResult.errorCode, authResult.errorMsg);
            componentValidateResult.replacedComponent = "InvalidateComponent";
            return componentValidateResult;
        }
    }

    private void registerPageListener(WXSDKInstance instance, final WeexRequest request) {
        // Without an instance or its J() value, no listener is added.
        if (instance == null || instance.J() == null) {
            return;
        }

        instance.addOnInstanceVisibleListener(new WXSDKInstance.OnInstanceVisibleListener() {
            @Override
            public void onAppear() {

            }

            @Override
            public void onDisappear() {
                LifecycleService lifecycle = ServiceManager.getService(LifecycleService.class);
                if (lifecycle != null) {
                    // Disappearing counts as a user cancel only while isShowing3 is true; dismiss3
                    // runs whenever the service exists.
                    if (lifecycle.isShowing3()) {
                        request.setAttribute(WopcError.ErrorType.USER_CANCEL.errorCode, WopcError.ErrorType.USER_CANCEL.errorMsg);
                    }
                    lifecycle.dismiss3();
                }
            }
        });
    }
}
