package com.taobao.homeai.trade.detail.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.vessel.VesselView;

import app.media.VesselLoadListener;
import app.media.VesselViewCallback;

/**
 * A full-screen panel over the detail page showing one page in a vessel view (the address picker):
 * its url, load listener and callback are set before it shows, and handed to the view it makes.
 */
public class DetailFullScreenVesselFragment extends DialogFragment {
    private static final String KEY_URL = "url";
    private String url;
    private VesselLoadListener loadListener;
    private VesselViewCallback vesselCallback;

    public static DetailFullScreenVesselFragment newInstance() {
        return new DetailFullScreenVesselFragment();
    }

    public void loadUrl(String url) {
        this.url = url;
    }

    public void setOnLoadListener(VesselLoadListener loadListener) {
        this.loadListener = loadListener;
    }

    public void setVesselCallback(VesselViewCallback vesselCallback) {
        this.vesselCallback = vesselCallback;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (savedInstanceState != null && url == null) {
            url = savedInstanceState.getString(KEY_URL);
        }
        setStyle(STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
    }

    @Override
    public void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putString(KEY_URL, url);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        VesselView vesselView = new VesselView(getActivity());
        if (loadListener != null) {
            vesselView.setOnLoadListener(loadListener);
        }
        if (vesselCallback != null) {
            vesselView.setVesselViewCallback(vesselCallback);
        }
        vesselView.loadUrl(url);
        return vesselView;
    }
}
