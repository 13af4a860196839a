/*
 * Contract that AckWidgetFactory forwards each call to. An injected implementation must supply
 * toasts and the five widget kinds, each built from the caller's context.
 */
package app.core;

import android.content.Context;
import android.support.annotation.NonNull;

import com.taobao.tao.purchase.inject.Injectable;

/**
 * 通过该工厂创建对象
 */
public interface WidgetFactory extends Injectable {

    void showToast(@NonNull Context context, @NonNull String msg, int durationOption);

    LoadingDialog newProgressDialog(@NonNull Context context);

    AlertDialogBuilder newAlertDialog(@NonNull Context context);

    CustomDialog2 newCustomDialog(@NonNull Context context);

    BillboardView newBillboardView(@NonNull Context context);

    DiscoveryView newDiscoveryView(@NonNull Context context);
}
