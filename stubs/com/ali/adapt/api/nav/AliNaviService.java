// Stand-in for the adapter layer's navigation service (com.ali.adapt.api.nav.AliNaviService), as AliNaviServiceImpl implements it: opens a link, with extras, or for a result.
package com.ali.adapt.api.nav;

import android.content.Context;
import android.net.Uri;
import android.os.Bundle;

public interface AliNaviService {
    boolean toUri(Context context, Uri uri, Bundle bundle);

    boolean toUriForResult(Context context, Uri uri, int requestCode, Bundle bundle);
}
