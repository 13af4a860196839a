/*
 * Injectable contract behind WidgetFactory: one toast method and five factory methods, each taking
 * a Context. WidgetFactory's default provider implements them with the stock dialog and view
 * classes.
 */
package app.media;

import android.content.Context;
import android.support.annotation.NonNull;

import com.taobao.tao.purchase.inject.Injectable;

public interface WidgetProvider extends Injectable {

    void showToast(@NonNull Context context, @NonNull String text, int duration);

    LoadingDialog newProgressDialog(@NonNull Context context);

    AlertDialogBuilder newAlertDialog(@NonNull Context context);

    CustomDialog newCustomDialog(@NonNull Context context);

    BillboardView newBillboardView(@NonNull Context context);

    DiscoveryView newDiscoveryView(@NonNull Context context);
}
