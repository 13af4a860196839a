package tb;

import android.view.View;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.permission.model.AuthProtocol;

import java.util.List;

/**
 * The open-auth dialog (short name yj), as AuthDialogExtention's DefaultAuthDialog implements it:
 * a(...) gives it the app, page, scope keys, their descriptions, agreements and tag; a(listener)
 * and b(listener) the cancel and grant listeners; a() shows it and b() dismisses it.
 */
public interface yj {
    void a(String appName, String appIcon, Page page, List<String> keys, List<String> descriptions, List<AuthProtocol> protocols, String tag);

    void a(View.OnClickListener cancelListener);

    void b(View.OnClickListener grantListener);

    void a();

    void b();
}
