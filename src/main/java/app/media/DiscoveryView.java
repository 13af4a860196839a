package app.media;

import android.view.View;

import com.taobao.tao.purchase.inject.Injectable;

public interface DiscoveryView extends Injectable {

    public View getView();



    class DiscoveryViewImpl implements DiscoveryView {

        @Override
        public View getView(){
            return null;
        }
    }
}
