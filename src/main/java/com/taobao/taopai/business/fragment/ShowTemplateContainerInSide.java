/*
 * Recording-container overlay that shows an optional guide border image over the camera preview.
 * After the view is created, it registers a handler under FUNCTION_SHOWTEMPLATE_SETGUIDE that
 * shows or hides the border and loads its image from a map. updateState resizes the border when
 * the record ratio changes.
 */
package com.taobao.taopai.business.fragment;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.taobao.homeai.R;
import com.taobao.taopai.container.base.function.FunctionHandler;
import com.taobao.taopai.container.base.function.FunctionRegistry;
import com.taobao.taopai.container.record.container.IRecordBaseContainer;

import java.util.Map;

import app.media.ImageLoader8;

public class ShowTemplateContainerInSide extends IRecordBaseContainer {
    //外接函数1.设置边框辅助
    public static String FUNCTION_SHOWTEMPLATE_SETGUIDE = "function_showTemplate_setguide";

    private ImageView mRecorderGuideBorder;

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {

        return inflater.inflate(R.layout.fragment_showtemplate_container_inside, null);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {

        super.onViewCreated(view, savedInstanceState);

        mRecorderGuideBorder = (ImageView) view.findViewById(R.id.iv_guide_border);

        initFunction();
    }

    private void initFunction() {
        //外接函数1.设置边框辅助
        FunctionRegistry.getInstance().registerHandler(this, new FunctionHandler(FUNCTION_SHOWTEMPLATE_SETGUIDE) {

            @Override
            public void handle(Object data) {
                Map<String, Object> map = (Map<String, Object>) data;
                // The map must hold a boolean under "visiable"; unboxing a missing value throws.
                // When it is true, "guideImage" is read as a URL for the image.
                if ((boolean) map.get("visiable")) {
                    mRecorderGuideBorder.setVisibility(View.VISIBLE);
                    String guideImage = (String) map.get("guideImage");
                    ImageLoader8.loadUrl(mRecorderGuideBorder, guideImage);
                } else {
                    mRecorderGuideBorder.setVisibility(View.GONE);
                }
            }
        });

    }

    @Override
    public void updateState(String key, Object obj) {

        super.updateState(key, obj);

        switch (key) {
            // Only this key is handled here; other keys reach only the parent class.
            case "record_state_ratio_change":
                Map<String, Object> map = (Map<String, Object>) obj;

                View view = (View) map.get("view");
                int top = (int) map.get("top");
                int bottom = (int) map.get("bottom");

                int height = view.getHeight();
                // The usable height is the view height minus the top and bottom insets.
                int realHeight = height - top - bottom;

                // The border keeps a 3:4 width-to-height ratio. For example, a height of 1920 with
                // top 200 and bottom 320 gives realHeight 1400 and width 1400*3/4 = 1050, using
                // integer division.
                int width = realHeight * 3 / 4;

                // The cast requires the border's parent to be a FrameLayout; the top margin lines
                // the border up with the top inset.
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mRecorderGuideBorder.getLayoutParams();
                layoutParams.topMargin = top;
                layoutParams.width = width;
                layoutParams.height = realHeight;

                mRecorderGuideBorder.setLayoutParams(layoutParams);

                break;
        }
    }

}
