package com.taobao.taopai.business.degrade.edit;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.taobao.homeai.R;
import com.taobao.taopai.business.image.edit.entities.MediaImage;
import com.taobao.taopai.business.request.DataService;
import com.uploader.export.e;

import io.reactivex.Single;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import app.media.LogFacade;

/**
 * The degrade image edit page: the picked or taken pictures in a pager; its next button uploads
 * them all and hands the local paths and uploaded links back as the screen's result.
 */
public class DegradeImageEditFragment extends Fragment {

    private static final String TAG = "DegradeImageEdit";

    /** The pictures' biz type at the upload server, as the data service sends images. */
    private static final String UPLOAD_TAG = "m_tb_svideo_preimg";

    /** One page of the pager: a picture and the view that shows it. */
    public static class ImagePage {
        public MediaImage image;
        public View view;
    }

    private final List<ImagePage> pages = new ArrayList<>();

    private Disposable uploadDisposable;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.taopai_degrade_image_edit_fragment, container, false);
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The recording page hands one picture (IMAGE_PATH), the picker its picked ones (pic_path).
        Bundle args = getArguments() != null ? getArguments() : new Bundle();
        List<String> paths = new ArrayList<>();
        if (args.getString("IMAGE_PATH") != null) {
            paths.add(args.getString("IMAGE_PATH"));
        }
        String[] picked = args.getStringArray("pic_path");
        if (picked != null) {
            for (String path : picked) {
                paths.add(path);
            }
        }
        LayoutInflater inflater = LayoutInflater.from(getContext());
        ViewPager pager = (ViewPager) view.findViewById(R.id.view_pager);
        for (String path : paths) {
            ImagePage page = new ImagePage();
            page.image = new MediaImage();
            page.image.setPath(path);
            page.view = inflater.inflate(R.layout.taopai_degrade_image_page, pager, false);
            pages.add(page);
        }
        pager.setAdapter(new ImagePagerAdapter(getContext(), pages));
        view.findViewById(R.id.btn_back).setOnClickListener(new ImageClickListener(this));
        view.findViewById(R.id.btn_next).setOnClickListener(new ImageClickListener(this));
    }

    @Override
    public void onDestroy() {
        if (uploadDisposable != null) {
            uploadDisposable.dispose();
            uploadDisposable = null;
        }
        super.onDestroy();
    }

    public List<ImagePage> getPages() {
        return pages;
    }

    private void onClick(View v) {
        if (v.getId() == R.id.btn_back) {
            getActivity().finish();
        } else if (v.getId() == R.id.btn_next) {
            upload();
        }
    }

    /** Uploads every picture; the results come back together, in the pages' order. */
    private void upload() {
        List<Single<e>> uploads = new ArrayList<>();
        List<String> paths = new ArrayList<>();
        for (ImagePage page : pages) {
            String path = page.image.getPath();
            paths.add(path);
            uploads.add(DataService.newInstance().sendImage(path, UPLOAD_TAG, null)
                    .doOnSuccess(new UploadResultConsumer(path))
                    .doOnError(new ImageEditErrorConsumer(path)));
        }
        uploadDisposable = Single.zip(uploads, UploadResultMapper.INSTANCE)
                .subscribe(new UploadResultsConsumer(this, paths), UploadErrorLogger.INSTANCE);
    }

    private void onUploaded(List<String> paths, e[] results) {
        String[] urls = new String[results.length];
        for (int i = 0; i < results.length; i++) {
            urls[i] = results[i].b();
        }
        Intent result = new Intent();
        result.putExtra("pic_path", paths.toArray(new String[0]));
        result.putExtra("pic_url", urls);
        getActivity().setResult(Activity.RESULT_OK, result);
        getActivity().finish();
    }

    public static void accessor$DegradeImageEditFragment$lambda0(DegradeImageEditFragment fragment, View v) {
        fragment.onClick(v);
    }

    public static void accessor$DegradeImageEditFragment$lambda1(String path, Throwable error) {
        LogFacade.error(TAG, "upload failed: " + path, error);
    }

    public static void accessor$DegradeImageEditFragment$lambda2(String path, e result) {
        LogFacade.debug(TAG, "uploaded " + path + ": " + result.b());
    }

    public static e[] accessor$DegradeImageEditFragment$lambda3(Object[] results) {
        e[] uploaded = new e[results.length];
        for (int i = 0; i < results.length; i++) {
            uploaded[i] = (e) results[i];
        }
        return uploaded;
    }

    public static void accessor$DegradeImageEditFragment$lambda4(DegradeImageEditFragment fragment, List paths, e[] results) {
        fragment.onUploaded(paths, results);
    }

    public static void accessor$DegradeImageEditFragment$lambda5(Throwable error) {
        LogFacade.error(TAG, "upload failed", error);
    }
}
