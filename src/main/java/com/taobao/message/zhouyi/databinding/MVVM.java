/*
 * Process-wide entry point that holds the Application and an image adapter and forwards sync
 * registrations to SyncManager.REGISTER. The Application is static, while the adapter lives on the
 * single eagerly created instance. Attribute and animation syncs are registered per view class,
 * view and model data syncs per view class and tag, and event syncs per tag alone.
 */
package com.taobao.message.zhouyi.databinding;

import android.app.Application;

import com.taobao.message.zhouyi.databinding.binding.IAnimateSync;
import com.taobao.message.zhouyi.databinding.binding.IAttributesSync;
import com.taobao.message.zhouyi.databinding.binding.IEventSync;
import com.taobao.message.zhouyi.databinding.binding.ISyncToModel;
import com.taobao.message.zhouyi.databinding.binding.ISyncToView;
import com.taobao.message.zhouyi.databinding.binding.SyncManager;
import com.taobao.message.zhouyi.databinding.image.DataBindingImageAdapter;

public class MVVM {
    /**
     * Static and shared by all callers; it stays null until setApplication is called.
     */
    private static Application application;
    private DataBindingImageAdapter mImageAdapter;
    /**
     * Created eagerly when the class loads, so instance() never returns null.
     */
    private static MVVM instance = new MVVM();

    public static MVVM instance() {
        return instance;
    }

    private MVVM() {
    }

    public static void setApplication(Application application) {
        MVVM.application = application;
    }

    public void setImageAdapter(DataBindingImageAdapter mImageAdapter) {
        this.mImageAdapter = mImageAdapter;
    }

    public static Application getApplication() {
        return application;
    }

    public DataBindingImageAdapter getImageAdapter() {
        return mImageAdapter;
    }

    /**
     * 扩展实现同步属性到view
     *
     * @param clazz View class
     */
    public void register(Class clazz, IAttributesSync sync) {
        // Attribute and animation syncs are keyed by view class alone, unlike the tagged overloads
        // that go through on(clazz).bind.
        SyncManager.REGISTER.register(clazz, sync);
    }

    /**
     * 扩展实现同步动画到view
     *
     * @param clazz View class
     */
    public void register(Class clazz, IAnimateSync sync) {
        SyncManager.REGISTER.register(clazz, sync);
    }

    /**
     * 扩展实现同步数据到view
     *
     * @param clazz View class
     * @param tag   自定义标签 只有标签与viewModel字段标签 一致才会接收到同步的数据
     */
    public void register(Class clazz, String tag, ISyncToView sync) {
        // Both data directions use the same on(clazz).bind(tag, ...) path, and the sync type picks
        // the overload.
        SyncManager.REGISTER.on(clazz).bind(tag, sync);
    }

    /**
     * 扩展实现view同步数据到viewModel
     */
    public void register(Class clazz, String tag, ISyncToModel sync) {
        SyncManager.REGISTER.on(clazz).bind(tag, sync);
    }

    /**
     * 扩展实现事件同步 可从domain发送到viewModel 或者 view发送到 viewModel
     *
     * @param tag  自定义标签 只有标签与viewModel字段标签 一致才会接收到同步的数据
     */
    public void register(String tag, IEventSync sync) {
        SyncManager.REGISTER.register(tag, sync);
    }
}
