/*
 * Contract that TradeBasePresenter fulfils, which gives the bridges and plugin parsing it passes
 * itself to access to its activity, managers, engine and component model.
 */
package app.media;

import android.app.Activity;

import com.taobao.android.ultron.common.model.IDMComponent;

public interface TradeHost {
    public void updateComponent(IDMComponent component);

    public Activity getActivity();

    public EventCenter getPlugManager();

    public TradeContextHolder getContextHolder();

    public BaseManager getDataPresenter();

    public DinamicXEngine getDinamicXEngine();

    public ComponentData getDinamicXModel();

    public String getBizType();
}
