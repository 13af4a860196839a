/*
 * Static entry point for toasts, dialogs and views. Every method logs the call through LogFacade
 * under TAG, then delegates to the shared provider. provider starts as a DefaultWidgetProvider and
 * carries @ExternalInject. Because the field is public, static and not final, assigning another
 * WidgetProvider changes what every later call in the process returns or shows.
 */
package app.media;

import android.content.Context;
import android.support.annotation.NonNull;
import android.widget.Toast;

import com.taobao.tao.purchase.inject.ExternalInject;
import com.taobao.wireless.trade.mcart.sdk.utils.LogFacade;

/**
 * 组件工厂，具体实现由可注入的 provider 提供
 */
public class WidgetFactory {

    public static final String TAG = "ACKWidgetFactory";

    /**
     * Read on each call, not cached, so a replacement provider takes effect for the next call.
     */
    @ExternalInject
    public static WidgetProvider provider = new DefaultWidgetProvider();

    public static void showToast(@NonNull Context context, @NonNull String text, int duration) {
        // Unlike showToastResource, this also logs the toast text.
        LogFacade.logInfo(TAG, "showToast", text);
        provider.showToast(context, text, duration);
    }

    /**
     * The resource id is resolved to text here, so the provider only ever receives plain strings.
     * An invalid id throws from getString before the provider is called.
     */
    public static void showToastResource(@NonNull Context context, @NonNull int resourceId, int duration) {
        LogFacade.logInfo(TAG, "showToast");

        provider.showToast(context, context.getString(resourceId), duration);
    }

    public static LoadingDialog newProgressDialog(@NonNull Context context) {
        LogFacade.logInfo(TAG, "newProgressDialog");

        return provider.newProgressDialog(context);
    }

    public static AlertDialogBuilder newAlertDialog(@NonNull Context context) {
        LogFacade.logInfo(TAG, "newAlertDialog");

        return provider.newAlertDialog(context);
    }

    public static CustomDialog newCustomDialog(@NonNull Context context) {
        LogFacade.logInfo(TAG, "newCustomDialog");

        return provider.newCustomDialog(context);
    }

    public static BillboardView newBillboardView(@NonNull Context context) {
        LogFacade.logInfo(TAG, "newBillboardView");

        return provider.newBillboardView(context);
    }

    public static DiscoveryView newDiscoveryView(@NonNull Context context) {
        LogFacade.logInfo(TAG, "newDiscoveryView");

        return provider.newDiscoveryView(context);
    }

    /**
     * Builds the stock implementations from this package. Its private constructor still lets the
     * enclosing WidgetFactory create the default instance.
     */
    public static class DefaultWidgetProvider implements WidgetProvider {

        private DefaultWidgetProvider() {
        }

        @Override
        public void showToast(@NonNull Context context, @NonNull String text, int duration) {
            // duration goes straight to Toast.makeText, which expects Toast.LENGTH_SHORT or
            // Toast.LENGTH_LONG.
            Toast.makeText(context, text, duration).show();
        }

        @Override
        public LoadingDialog newProgressDialog(@NonNull Context context) {
            return new LoadingDialog.LoadingDialogImpl(context);
        }

        @Override
        public AlertDialogBuilder newAlertDialog(@NonNull Context context) {
            return new AlertDialogBuilder.AlertDialogBuilderImpl(context);
        }

        @Override
        public CustomDialog newCustomDialog(@NonNull Context context) {
            return new CustomDialog.CustomDialogImpl(context);
        }

        @Override
        public BillboardView newBillboardView(@NonNull Context context) {
            return new BillboardView.BillboardViewImpl(context);
        }

        @Override
        public DiscoveryView newDiscoveryView(@NonNull Context context) {
            // DiscoveryViewImpl takes no context, so the argument is not used here.
            return new DiscoveryView.DiscoveryViewImpl();
        }
    }
}
