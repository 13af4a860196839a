/*
 * Routes an mtop response to one of three error handlers by the from value: 1 goes to the
 * build-order handler, 2 to the adjust-order handler and 3 to the create-order handler, while any
 * other value is ignored. The constructor creates the handlers once, and they are reused for every
 * response.
 */
package app.core;

import android.content.Context;

import mtopsdk.mtop.domain.MtopResponse;

/**
 * 按请求类型把 mtop 结果分发给对应的错误处理
 *
 */
public class OrderResultDispatcher implements OrderResultHandler
{
   private MtopErrorHandler primaryHandler;

    private MtopErrorHandler secondaryHandler;

    private MtopErrorHandler errorHandler;

   public OrderResultDispatcher(com.taobao.android.purchase.core.utils.BuildOrderContext buildContext){
       primaryHandler = new BuildOrderErrorHandler(buildContext);
       secondaryHandler = new AdjustOrderErrorHandler();
       errorHandler = new CreateOrderErrorHandler();
   }
    @Override
    public void handleResponse(TradeHost buildContext, Context uiContext, int from, MtopResponse mtopResponse)
    {
        if (from == 1)
        {
            primaryHandler.onError(uiContext, mtopResponse);
        }
        else if (from == 2)
        {
            secondaryHandler.onError(uiContext, mtopResponse);
        }
        else if (from == 3)
        {
            errorHandler.onError(uiContext, mtopResponse);
        }
    }

}
