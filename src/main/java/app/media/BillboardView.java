/*
 * Injectable contract for something that supplies a View. The default implementation ignores its
 * Context, and its getView always returns null.
 */
package app.media;

import android.content.Context;
import android.view.View;

import com.taobao.tao.purchase.inject.Injectable;

public interface BillboardView extends Injectable {

    public View getView();



    class BillboardViewImpl implements BillboardView {

        public BillboardViewImpl(Context context) {
        }

        @Override
        public View getView(){
            return null;
        }
    }
}
