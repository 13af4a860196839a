/*
 * Supplies expression packages to the UI layer by loading them from an expression service and
 * converting each package and each expression from the service's business objects into view
 * objects. The service is looked up lazily from DelayInitContainer with the identify and
 * dataSource strings given at construction, then reused. Each successful load replaces the shared
 * packageVOList under its own lock, and the size query reads it under the same lock. Every method
 * first checks the static $ipChange hook; when it is set, the call and its arguments go to the
 * hook and the body below does not run.
 */
package com.taobao.message.ui.expression.model;

import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.message.kit.core.DelayInitContainer;
import com.taobao.message.ui.expression.base.ExpressionPackageVO;
import com.taobao.message.ui.expression.base.ExpressionVO;
import com.taobao.message.ui.expression.base.IExpressionModel;
import com.taobao.message.uibiz.bo.expression.ExpressionBo;
import com.taobao.message.uibiz.bo.expression.ExpressionPackageBo;
import com.taobao.message.uibiz.service.expression.IExpressionService;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ExpressionModel implements IExpressionModel {
    public transient static volatile IpChange $ipChange;
    private IExpressionService expressionService;
    private String dataSource;
    private String identify;
    /**
     * Cache of the most recent successful load, starting empty; it is also the lock object, and it
     * is only cleared and refilled, never reassigned, so every caller locks the same object.
     */
    private List<ExpressionPackageVO> packageVOList = new ArrayList<>();
    public ExpressionModel(String identify, String dataSource){
        this.dataSource = dataSource;
        this.identify = identify;
    }

    @Override
    public void loadExpressioPackageVO(final ILoadCallback callback) {
        // When the static hook is set, the call is handed to it with a method descriptor and the
        // arguments, and the local body is skipped; the same check opens every method below.
        if (null != $ipChange && $ipChange instanceof IpChange) {
            $ipChange.ipc$dispatch("loadExpressioPackageVO.(Lcom/taobao/message/ui/expression/base/IExpressionModel$ILoadCallback;)V", new Object[]{this, callback});
            return;
        }
        // getExpressionService can return null when the container has no service; instanceof is
        // false for null, so then no load starts and neither callback method is ever called.
        if(getExpressionService() instanceof IExpressionService){
            getExpressionService().loadExpressioPackageVO(new IExpressionService.ILoadCallback() {
                public transient static volatile IpChange $ipChange;
                @Override
                public void onSuccess(List<ExpressionPackageBo> list) {
                    if (null != $ipChange && $ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("onSuccess.(Ljava/util/List;)V", new Object[]{this, list});
                        return;
                    }
                    // Clear and addAll run inside one lock so getExpressioPackageVOSize never sees
                    // a half-filled list; a null or empty service list leaves the cache empty.
                    synchronized (packageVOList){
                        packageVOList.clear();
                        packageVOList.addAll(convertExpressionPackageList(list));
                    }
                    // The callback gets a read-only view of the shared list, not a copy, so a
                    // later load's clear and refill show through lists handed out earlier; a null
                    // callback only skips the notice, and the cache is still updated.
                    if(null != callback)
                        callback.onSuccess(Collections.unmodifiableList(packageVOList));
                }

                @Override
                public void onError() {
                    if (null != $ipChange && $ipChange instanceof IpChange) {
                        $ipChange.ipc$dispatch("onError.()V", new Object[]{this});
                        return;
                    }
                    // On failure the cache keeps whatever the previous successful load left in it.
                    if(null != callback)
                        callback.onError();
                }
            });
        }
    }

    @Override
    public int getExpressioPackageVOSize(){
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return ((Number) $ipChange.ipc$dispatch("getExpressioPackageVOSize.()I", new Object[]{this})).intValue();
        }
        // Returns 0 until a load has succeeded, and 0 again after a load that returned no
        // packages.
        synchronized (packageVOList){
            return packageVOList.size();
        }
    }

    private List<ExpressionPackageVO> convertExpressionPackageList(List<ExpressionPackageBo> list){
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (List<ExpressionPackageVO>) $ipChange.ipc$dispatch("convertExpressionPackageList.(Ljava/util/List;)Ljava/util/List;", new Object[]{this, list});
        }
        // Null and empty input both give a new empty list; otherwise packages keep their order,
        // one view object per business object.
        List<ExpressionPackageVO> expressionPackageVOList = new ArrayList<>();
        if(null != list && !list.isEmpty()){
            for(ExpressionPackageBo expressionPackageBo:list)
                expressionPackageVOList.add(convertExpressionPackage(expressionPackageBo));
        }
        return expressionPackageVOList;
    }

    private ExpressionPackageVO convertExpressionPackage(ExpressionPackageBo expressionPackageBo){
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (ExpressionPackageVO) $ipChange.ipc$dispatch("convertExpressionPackage.(Lcom/taobao/message/uibiz/bo/expression/ExpressionPackageBo;)Lcom/taobao/message/ui/expression/base/ExpressionPackageVO;", new Object[]{this, expressionPackageBo});
        }
        // Copies the layout fields (row, colunm, pageCount) and the bar icon fields unchanged, and
        // converts the nested expression list the same way, so a package whose list is null gets
        // an empty list.
        ExpressionPackageVO vo = new ExpressionPackageVO();
        vo.barIconRes = expressionPackageBo.barIconRes;
        vo.row = expressionPackageBo.row;
        vo.name = expressionPackageBo.name;
        vo.pageCount = expressionPackageBo.pageCount;
        vo.colunm = expressionPackageBo.colunm;
        vo.barIconUrl = expressionPackageBo.barIconUrl;
        vo.list = convertExpressionList(expressionPackageBo.list);
        return vo;
    }

    private List<ExpressionVO> convertExpressionList(List<ExpressionBo> list){
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (List<ExpressionVO>) $ipChange.ipc$dispatch("convertExpressionList.(Ljava/util/List;)Ljava/util/List;", new Object[]{this, list});
        }
        List<ExpressionVO> expressionList = new ArrayList<>();
        if(null != list && !list.isEmpty()){
            for(ExpressionBo expressionBo:list)
                expressionList.add(convertExpression(expressionBo));
        }
        return expressionList;
    }

    private ExpressionVO convertExpression(ExpressionBo expressionBo){
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (ExpressionVO) $ipChange.ipc$dispatch("convertExpression.(Lcom/taobao/message/uibiz/bo/expression/ExpressionBo;)Lcom/taobao/message/ui/expression/base/ExpressionVO;", new Object[]{this, expressionBo});
        }
        // A plain field-by-field copy; no value is checked or changed.
        ExpressionVO expressionVO = new ExpressionVO();
        expressionVO.value = expressionBo.value;
        expressionVO.type = expressionBo.type;
        expressionVO.pid = expressionBo.pid;
        expressionVO.description = expressionBo.description;
        expressionVO.iconRes = expressionBo.iconRes;
        expressionVO.iconUrl = expressionBo.iconUrl;
        expressionVO.width = expressionBo.width;
        expressionVO.height = expressionBo.height;
        expressionVO.mineType = expressionBo.mineType;
        return expressionVO;
    }

    public IExpressionService getExpressionService() {
        if (null != $ipChange && $ipChange instanceof IpChange) {
            return (IExpressionService) $ipChange.ipc$dispatch("getExpressionService.()Lcom/taobao/message/uibiz/service/expression/IExpressionService;", new Object[]{this});
        }
        // Only a non-null lookup result is kept; a null result is not cached, so the next call
        // asks the container again.
        if (expressionService == null) {
            expressionService = DelayInitContainer.getInstance().get(IExpressionService.class,identify,dataSource);
        }
        return expressionService;
    }
}
