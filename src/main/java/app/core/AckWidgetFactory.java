/*
 * Static entry point for toasts, dialogs and cart board views. Each static call writes an info log
 * entry and then forwards to the one shared factory field, so replacing that field changes what
 * every caller gets. By default the field holds the nested implementation, which builds the plain
 * implementation nested in each widget interface.
 */
package app.core;

import com.taobao.wireless.trade.mcart.sdk.utils.LogFacade;

import android.content.Context;
import android.support.annotation.NonNull;

import com.taobao.tao.purchase.inject.ExternalInject;

/**
 * 对外暴露的ACK控件工厂类
 */
public class AckWidgetFactory {

    public static final String TAG = "ACKWidgetFactory";

    /**
     * Marked for external injection. Every static method reads this field at call time and keeps
     * no copy, so a replacement takes effect on the next call.
     */
    @ExternalInject
    public static WidgetFactory factory = new DefaultWidgetFactory();

    public static void showToast(@NonNull Context context, @NonNull String msg, int durationOption) {
        LogFacade.logInfo(TAG, "showToast", msg);
        factory.showToast(context, msg, durationOption);
    }

    /**
     * The resource id is resolved through the given context before forwarding, so the factory's
     * showToast receives the finished string. Unlike showToast, the log entry here carries no
     * message text.
     */
    public static void showToastResource(@NonNull Context context, @NonNull int msgResId, int durationOption) {
        LogFacade.logInfo(TAG, "showToast");
        factory.showToast(context, context.getString(msgResId), durationOption);
    }

    public static LoadingDialog newProgressDialog(@NonNull Context context) {
        LogFacade.logInfo(TAG, "newProgressDialog");
        return factory.newProgressDialog(context);
    }

    public static AlertDialogBuilder newAlertDialog(@NonNull Context context) {
        LogFacade.logInfo(TAG, "newAlertDialog");
        return factory.newAlertDialog(context);
    }

    public static CustomDialog2 newCustomDialog(@NonNull Context context) {
        LogFacade.logInfo(TAG, "newCustomDialog");
        return factory.newCustomDialog(context);
    }

    public static BillboardView newBillboardView(@NonNull Context context) {
        LogFacade.logInfo(TAG, "newBillboardView");
        return factory.newBillboardView(context);
    }

    public static DiscoveryView newDiscoveryView(@NonNull Context context) {
        LogFacade.logInfo(TAG, "newDiscoveryView");
        return factory.newDiscoveryView(context);
    }


    public static class DefaultWidgetFactory implements WidgetFactory {

        /**
         * The constructor is private, so code outside AckWidgetFactory cannot build one; it is
         * reached only through the default value of the factory field.
         */
        private DefaultWidgetFactory() {
        }

        @Override
        public void showToast(@NonNull Context context, @NonNull String msg, int durationOption) {
            // durationOption goes straight to Toast.makeText, so it should be one of the Toast
            // length constants such as Toast.LENGTH_SHORT or Toast.LENGTH_LONG.
            android.widget.Toast.makeText(context, msg, durationOption).show();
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
        public CustomDialog2 newCustomDialog(@NonNull Context context) {
            return new CustomDialog2.CustomDialogImpl(context);
        }

        @Override
        public BillboardView newBillboardView(@NonNull Context context) {
            return new BillboardView.BillboardViewImpl(context);
        }

        @Override
        public DiscoveryView newDiscoveryView(@NonNull Context context) {
            // The context is not passed on, because this implementation's constructor takes none.
            return new DiscoveryView.DiscoveryViewImpl();
        }

    }
}
