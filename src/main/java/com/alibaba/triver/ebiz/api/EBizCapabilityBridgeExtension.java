/*
 * Handles shopping actions that pages call through the bridge. Three navigation calls build an
 * address from a fixed base page plus query parameters and pass it to the registered router proxy.
 * The other calls send a server request through a request object and a parser, whose
 * ResultCallback turns the outcome into the bridge reply. Subscribing, following a shop, adding to
 * cart and collecting an item first show a confirmation dialog on the UI thread, and they start
 * the request only from the positive button; the status checks and the two removals start their
 * request at once. The class has no fields, so each call stands alone and calls need no set order.
 */
package com.alibaba.triver.ebiz.api;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.net.Uri;
import android.text.TextUtils;

import com.alibaba.ariver.app.api.Page;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeCallback;
import com.alibaba.ariver.engine.api.bridge.extension.BridgeResponse;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingApiContext;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingCallback;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingNode;
import com.alibaba.ariver.engine.api.bridge.extension.annotation.BindingParam;
import com.alibaba.ariver.engine.api.bridge.model.ApiContext;
import com.alibaba.ariver.kernel.api.annotation.ActionFilter;
import com.alibaba.ariver.kernel.api.annotation.AutoCallback;
import com.alibaba.ariver.kernel.api.annotation.ThreadType;
import com.alibaba.ariver.kernel.api.extension.ExtensionPoint;
import com.alibaba.ariver.kernel.api.extension.bridge.BridgeExtension;
import com.alibaba.ariver.kernel.api.security.Permission;
import com.alibaba.ariver.kernel.common.RVProxy;
import com.alibaba.ariver.kernel.common.service.executor.ExecutorType;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.triver.ebiz.request.FollowRemoveResponseParser;
import com.alibaba.triver.ebiz.request.FollowRemoveRequest;
import com.alibaba.triver.ebiz.request.CartAddResponseParser;
import com.alibaba.triver.ebiz.request.CartAddRequest;
import com.alibaba.triver.ebiz.request.FavCheckResponseParser;
import com.alibaba.triver.ebiz.request.FavCheckRequest;
import com.alibaba.triver.ebiz.request.FollowDetailResponseParser;
import com.alibaba.triver.ebiz.request.FollowDetailRequest;
import com.alibaba.triver.ebiz.request.FavAddResponseParser;
import com.alibaba.triver.ebiz.request.FavAddRequest;
import com.alibaba.triver.ebiz.request.FollowAddResponseParser;
import com.alibaba.triver.ebiz.request.FollowAddRequest;
import com.alibaba.triver.ebiz.request.DelCollectsResponse;
import com.alibaba.triver.ebiz.request.DelCollectsRequest;
import com.alibaba.triver.kit.api.proxy.IRouterProxy;
import com.alibaba.triver.kit.api.proxy.ConfirmOrderProxy;

import app.core.SubscriptionClient;
import app.core.ConfigRequest.ResultCallback;

public class EBizCapabilityBridgeExtension implements BridgeExtension {

    /**
     * 打开购物车
     */
    @ActionFilter
    @AutoCallback
    @ThreadType(ExecutorType.IDLE)
    public BridgeResponse openCart(@BindingParam("cartType") String cartType,
                                   @BindingParam("forceH5") boolean forceH5,
                                   @BindingApiContext ApiContext apiContext) {
        // Picks one of two fixed cart pages: the single cartType value tested below selects the
        // first, and any other value, including null or empty, falls to the second. Both base
        // addresses already carry query parameters, so the appends below add to them.
        Uri.Builder uriBuilder;
        if ("tmall".equals(cartType)) {
            uriBuilder = Uri.parse("https://cart.m.tmall.com/cart/myCart.htm?cartfrom=triver").buildUpon();
        } else {
            uriBuilder = Uri.parse("https://h5.m.taobao.com/awp/base/cart.htm?hasback=true&cartfrom=triver").buildUpon();
        }
        // Tags the address with the calling app's id; Uri.Builder percent-encodes the value as it
        // appends it.
        uriBuilder.appendQueryParameter("fromAppId", apiContext.getAppId());
        // forceH5 only ever adds hybrid=true; when it is false the parameter is left out rather
        // than set to false.
        if (forceH5) {
            uriBuilder.appendQueryParameter("hybrid", "true");
        }
        // The router is looked up on every call; if no IRouterProxy is registered nothing opens,
        // but SUCCESS is still returned, so the reply is the same in both cases.
        IRouterProxy routerProxy = RVProxy.get(IRouterProxy.class);
        if (routerProxy != null) {
            routerProxy.openURL(apiContext.getActivity(), null, uriBuilder.build().toString(), null, null);
        }
        return BridgeResponse.SUCCESS;
    }

    /**
     * 打开商品详情页
     */
    @ActionFilter
    @AutoCallback
    @ThreadType(ExecutorType.IDLE)
    public BridgeResponse openDetail(@BindingParam("itemId") String itemId,
                                     @BindingParam("forceH5") boolean forceH5,
                                     @BindingApiContext ApiContext apiContext) {
        // A null or empty itemId is rejected before any address is built, so the router never gets
        // an item page without an id.
        if (TextUtils.isEmpty(itemId)) {
            return BridgeResponse.INVALID_PARAM;
        }
        // Example: itemId 123 with forceH5 true gives the item page with id=123, then fromAppId,
        // then hybrid=true, in the order they are appended.
        Uri.Builder uriBuilder = Uri.parse("https://detail.m.tmall.com/item.htm").buildUpon();
        uriBuilder.appendQueryParameter("id", itemId);
        uriBuilder.appendQueryParameter("fromAppId", apiContext.getAppId());
        if (forceH5) {
            uriBuilder.appendQueryParameter("hybrid", "true");
        }
        IRouterProxy routerProxy = RVProxy.get(IRouterProxy.class);
        if (routerProxy != null) {
            routerProxy.openURL(apiContext.getActivity(), null, uriBuilder.build().toString(), null, null);
        }
        return BridgeResponse.SUCCESS;
    }

    /**
     * 打开旺旺会话框
     *
     * @param sellerNick 卖家昵称
     * @param params     附加到链接上的参数
     */
    @ActionFilter
    @AutoCallback
    @ThreadType(ExecutorType.IDLE)
    public BridgeResponse openMessage(@BindingParam("sellerNick") String sellerNick,
                                      @BindingParam("params") JSONObject params,
                                      @BindingParam("forceH5") boolean forceH5,
                                      @BindingApiContext ApiContext apiContext) {
        // sellerNick is required because the chat target is built from it.
        if (TextUtils.isEmpty(sellerNick)) {
            return BridgeResponse.INVALID_PARAM;
        }
        Uri.Builder uriBuilder = Uri.parse("https://h5.m.taobao.com/wx/h5chat.html?targetType=7&bizType=11001").buildUpon();
        // The target id is a fixed prefix joined directly to the nickname with no separator, so
        // the nickname abc gives the prefix immediately followed by abc.
        uriBuilder.appendQueryParameter("targetId", "cntaobao" + sellerNick);
        uriBuilder.appendQueryParameter("fromAppId", apiContext.getAppId());
        if (forceH5) {
            uriBuilder.appendQueryParameter("hybrid", "true");
        }
        // Extra params are appended after the fixed ones, in the JSON object's key order, and each
        // value becomes text through getString. appendQueryParameter never replaces an existing
        // key, so a key such as fromAppId passed in params shows up twice in the address.
        if (params != null) {
            for (String key : params.keySet()) {
                uriBuilder.appendQueryParameter(key, params.getString(key));
            }
        }
        IRouterProxy routerProxy = RVProxy.get(IRouterProxy.class);
        if (routerProxy != null) {
            routerProxy.openURL(apiContext.getActivity(), null, uriBuilder.build().toString(), null, null);
        }
        return BridgeResponse.SUCCESS;
    }


    /**
     * 服务通知授权接口
     */
    @ActionFilter
    @ThreadType(ExecutorType.UI)
    public void subscribeMessage(@BindingParam("scene") final String scene,
                                 @BindingNode(Page.class) Page page,
                                 @BindingApiContext ApiContext apiContext,
                                 @BindingCallback final BridgeCallback callback) {
        // The dialog needs an Activity, so a missing context or activity gets FORBIDDEN_ERROR at
        // once and no dialog is shown.
        if (apiContext == null || apiContext.getActivity() == null) {
            callback.sendBridgeResponse(BridgeResponse.FORBIDDEN_ERROR);
            return;
        }
        // Held in a final local so that the anonymous listener below can capture it.
        final String appId = apiContext.getAppId();
        // The request starts only when the positive button is tapped, so each button press sends
        // exactly one response. Cancelling the dialog without a button (back key or outside touch)
        // is answered as a refusal by the cancel listener.
        new AlertDialog.Builder(apiContext.getActivity())
                .setMessage("是否接受服务通知？")
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The request is built from the app id and the scene the page passed;
                        // scene is not checked and may be null.
                        SubscriptionClient.SubscriptionRequest request = new SubscriptionClient.SubscriptionRequest(appId, scene);
                        SubscriptionClient subscriptionClient = new SubscriptionClient(request, new ResultCallback<JSONObject, JSONObject>() {
                            @Override
                            public void onSuccess(JSONObject result) {
                                // Only the result's data object is sent back as the reply. A null
                                // result, or one with no data object, gets error 10 instead.
                                if (result != null && result.getJSONObject("data") != null) {
                                    BridgeResponse bridgeResponse = new BridgeResponse(result.getJSONObject("data"));
                                    callback.sendBridgeResponse(bridgeResponse);
                                } else {
                                    callback.sendBridgeResponse(BridgeResponse.newError(10, "数据解析错误"));
                                }
                            }

                            @Override
                            public void onFailure(String errorCode, String errorMsg, JSONObject extraData) {
                                // A failure reply starts as error 10 with the server message and
                                // adds the server code under errorCode. It then merges in every
                                // field of extraData's data object, and a merged field with the
                                // same name, errorCode included, overwrites the value set here.
                                BridgeResponse bridgeResponse = BridgeResponse.newError(10, errorMsg);
                                bridgeResponse.get().put("errorCode", errorCode);
                                if (extraData != null && extraData.getJSONObject("data") != null) {
                                    bridgeResponse.get().putAll(extraData.getJSONObject("data"));
                                }
                                callback.sendBridgeResponse(bridgeResponse);
                            }
                        });
                        // Nothing is sent to the page until this request answers through one of
                        // the two callback methods above.
                        subscriptionClient.request();
                    }
                }).setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    callback.sendBridgeResponse(BridgeResponse.newError(11, "用户拒绝"));
                }
            }
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (callback != null) {
                    callback.sendBridgeResponse(BridgeResponse.newError(11, "用户拒绝"));
                }
            }
        }).create().show();
    }

    /**
     * 关注店铺
     */
    @ActionFilter
    @ThreadType(ExecutorType.UI)
    public void favorShop(@BindingParam("id") final String shopId,
                          @BindingNode(Page.class) final Page page,
                          @BindingCallback final BridgeCallback callback) {
        // An empty shop id is rejected before the dialog is built.
        if (TextUtils.isEmpty(shopId)) {
            callback.sendBridgeResponse(BridgeResponse.INVALID_PARAM);
            return;
        }
        // Unlike subscribeMessage, the dialog's Activity comes from the bound Page's page context
        // rather than from an ApiContext.
        new AlertDialog.Builder(page.getPageContext().getActivity())
                .setMessage("是否关注该店铺？")
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The follow request is built only after the user agrees; declining sends
                        // error 11 and makes no request.
                        FollowAddRequest followRequest = new FollowAddRequest(shopId);
                        FollowAddResponseParser parser = new FollowAddResponseParser(followRequest, new ResultCallback<String, String>() {
                            @Override
                            public void onSuccess(String requestResult) {
                                // Any non-null result string counts as success, whatever it
                                // contains; the string itself is not sent back to the page.
                                if (requestResult != null) {
                                    callback.sendBridgeResponse(BridgeResponse.SUCCESS);
                                } else {
                                    callback.sendBridgeResponse(BridgeResponse.newError(5, "服务端数据解析错误"));
                                }
                            }

                            @Override
                            public void onFailure(String errorCode, String errorMessage, String requestResult) {
                                if (callback != null) {
                                    // Server failures are sent as a plain JSON object, not as a
                                    // BridgeResponse error. message and errorMessage both hold the
                                    // server text and error holds the server code, so a page may
                                    // read either message key.
                                    JSONObject errorResult = new JSONObject();
                                    errorResult.put("message", errorMessage);
                                    errorResult.put("errorMessage", errorMessage);
                                    errorResult.put("error", errorCode);
                                    callback.sendJSONResponse(errorResult);
                                }
                            }
                        });
                        parser.request();
                    }
                }).setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    callback.sendBridgeResponse(BridgeResponse.newError(11, "用户拒绝"));
                }
            }
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            // Closing the dialog with the back key or a touch outside gives the same error 11
            // reply as the negative button.
            @Override
            public void onCancel(DialogInterface dialog) {
                if (callback != null) {
                    callback.sendBridgeResponse(BridgeResponse.newError(11, "用户拒绝"));
                }
            }
        }).create().show();
    }


    /**
     * 加入购物车
     */
    @ActionFilter
    @ThreadType(ExecutorType.UI)
    public void addToCart(@BindingParam("itemIds") final String itemIds,
                          @BindingParam("exts") final String exts,
                          @BindingNode(Page.class) final Page page,
                          @BindingCallback final BridgeCallback callback) {
        // Only itemIds is required; exts goes to the request as given and may be null or empty.
        if (TextUtils.isEmpty(itemIds)) {
            callback.sendBridgeResponse(BridgeResponse.INVALID_PARAM);
            return;
        }
        new AlertDialog.Builder(page.getPageContext().getActivity())
                .setMessage("是否确认加入到购物车？")
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // Both fields are set on the request before the parser is built around it.
                        CartAddRequest request = new CartAddRequest();
                        request.exts = exts;
                        request.itemIds = itemIds;
                        CartAddResponseParser postRequest = new CartAddResponseParser(request, new ResultCallback<String, String>() {
                            @Override
                            public void onSuccess(String result) {
                                if (result != null) {
                                    // On success the reply is a named value success=true built
                                    // here, not the shared SUCCESS constant that the other write
                                    // actions send.
                                    callback.sendBridgeResponse(new BridgeResponse.NamedValue("success", true));
                                } else {
                                    callback.sendBridgeResponse(BridgeResponse.newError(5, "服务端数据解析错误"));
                                }
                            }

                            @Override
                            public void onFailure(String errorCode, String errorMessage, String requestResult) {
                                if (callback != null) {
                                    // Same failure shape as favorShop: message and errorMessage
                                    // hold the server text, and error holds the code.
                                    JSONObject errorResult = new JSONObject();
                                    errorResult.put("message", errorMessage);
                                    errorResult.put("errorMessage", errorMessage);
                                    errorResult.put("error", errorCode);
                                    callback.sendJSONResponse(errorResult);
                                }
                            }
                        });
                        postRequest.request();
                    }
                }).setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    callback.sendBridgeResponse(BridgeResponse.newError(11, "用户拒绝"));
                }
            }
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (callback != null) {
                    callback.sendBridgeResponse(BridgeResponse.newError(11, "用户拒绝"));
                }
            }
        }).create().show();
    }


    @ActionFilter
    @ThreadType(ExecutorType.UI)
    public void collectGoods(@BindingParam("id") final String goodsId,
                             @BindingNode(Page.class) final Page page,
                             @BindingCallback final BridgeCallback callback) {
        // An empty goods id is rejected before any dialog is shown.
        if (TextUtils.isEmpty(goodsId)) {
            callback.sendBridgeResponse(BridgeResponse.INVALID_PARAM);
            return;
        }
        new AlertDialog.Builder(page.getPageContext().getActivity())
                .setMessage("是否收藏该商品？")
                .setPositiveButton("同意", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        FavAddRequest request = new FavAddRequest(goodsId);
                        // The parser reports a Boolean, which is checked for null before it is
                        // unboxed; testing a null Boolean directly in a condition would throw
                        // NullPointerException.
                        FavAddResponseParser parser = new FavAddResponseParser(request, new ResultCallback<Boolean, Boolean>() {
                            @Override
                            public void onSuccess(Boolean result) {
                                if (callback != null) {
                                    // There are three outcomes: true gives SUCCESS, false gives
                                    // UNKNOWN_ERROR, and null gives error 5 for server data that
                                    // could not be read.
                                    if (result != null && result) {
                                        callback.sendBridgeResponse(BridgeResponse.SUCCESS);
                                    } else if (result != null) {
                                        callback.sendBridgeResponse(BridgeResponse.UNKNOWN_ERROR);
                                    } else {
                                        callback.sendBridgeResponse(BridgeResponse.newError(5, "服务端数据解析错误"));
                                    }
                                }
                            }

                            @Override
                            public void onFailure(String errorCode, String errorMessage, Boolean result) {
                                if (callback != null) {
                                    // Same failure shape as favorShop: message, errorMessage and
                                    // error.
                                    JSONObject errorResult = new JSONObject();
                                    errorResult.put("message", errorMessage);
                                    errorResult.put("errorMessage", errorMessage);
                                    errorResult.put("error", errorCode);
                                    callback.sendJSONResponse(errorResult);
                                }
                            }
                        });
                        parser.request();
                    }
                }).setNegativeButton("拒绝", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                if (callback != null) {
                    callback.sendBridgeResponse(BridgeResponse.newError(11, "用户拒绝"));
                }
            }
        }).setOnCancelListener(new DialogInterface.OnCancelListener() {
            @Override
            public void onCancel(DialogInterface dialog) {
                if (callback != null) {
                    callback.sendBridgeResponse(BridgeResponse.newError(11, "用户拒绝"));
                }
            }
        }).create().show();
    }

    /**
     * 获取店铺关注状态
     */
    @ActionFilter
    @ThreadType(ExecutorType.UI)
    public void checkShopFavoredStatus(@BindingParam("id") final String shopId,
                                       @BindingNode(Page.class) final Page page,
                                       @BindingCallback final BridgeCallback callback) {
        // The status query starts at once, with no dialog, because nothing is changed; the shop id
        // is passed to the request as given.
        FollowDetailRequest request = new FollowDetailRequest(shopId);
        FollowDetailResponseParser parser = new FollowDetailResponseParser(request, new ResultCallback<Boolean, Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (callback != null) {
                    // Example: shop id 42 with a true result replies {"id":"42","isFavor":true}; a
                    // false result gives the same object with isFavor false, and a null result
                    // gives error 5.
                    if (result != null) {
                        if (result) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("id", shopId);
                            jsonObject.put("isFavor", true);
                            callback.sendJSONResponse(jsonObject);
                        } else {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("id", shopId);
                            jsonObject.put("isFavor", false);
                            callback.sendJSONResponse(jsonObject);
                        }
                    } else {
                        callback.sendBridgeResponse(BridgeResponse.newError(5, "服务端数据解析错误"));
                    }
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage, Boolean result) {
                if (callback != null) {
                    // Same failure shape as the write actions: message, errorMessage and error.
                    JSONObject errorResult = new JSONObject();
                    errorResult.put("message", errorMessage);
                    errorResult.put("errorMessage", errorMessage);
                    errorResult.put("error", errorCode);
                    callback.sendJSONResponse(errorResult);
                }
            }
        });
        parser.request();
    }


    @ActionFilter
    @ThreadType(ExecutorType.UI)
    public void checkGoodsCollectedStatus(@BindingParam("id") final String goodsId,
                                          @BindingNode(Page.class) final Page page,
                                          @BindingCallback final BridgeCallback callback) {
        // An empty goods id is rejected before the query is built.
        if (TextUtils.isEmpty(goodsId)) {
            callback.sendBridgeResponse(BridgeResponse.INVALID_PARAM);
            return;
        }
        FavCheckRequest request = new FavCheckRequest(goodsId);
        FavCheckResponseParser parser = new FavCheckResponseParser(request, new ResultCallback<Boolean, Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (callback != null) {
                    // The reply has the same layout as the shop check but uses the key isCollect;
                    // for example, goods id 7 with a false result gives
                    // {"id":"7","isCollect":false}.
                    if (result != null) {
                        if (result) {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("id", goodsId);
                            jsonObject.put("isCollect", true);
                            callback.sendJSONResponse(jsonObject);
                        } else {
                            JSONObject jsonObject = new JSONObject();
                            jsonObject.put("id", goodsId);
                            jsonObject.put("isCollect", false);
                            callback.sendJSONResponse(jsonObject);
                        }
                    } else {
                        callback.sendBridgeResponse(BridgeResponse.newError(5, "服务端数据解析错误"));
                    }
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage, Boolean result) {
                if (callback != null) {

                    // Failures use the shared shape of message, errorMessage and error.
                    JSONObject errorResult = new JSONObject();
                    errorResult.put("message", errorMessage);
                    errorResult.put("errorMessage", errorMessage);
                    errorResult.put("error", errorCode);
                    callback.sendJSONResponse(errorResult);
                }
            }
        });
        parser.request();
    }

    @ActionFilter
    @ThreadType(ExecutorType.UI)
    public void unFavorShop(@BindingParam("id") final String shopId,
                            @BindingNode(Page.class) final Page page,
                            @BindingCallback final BridgeCallback callback) {
        // Unfollowing runs without a confirmation dialog, unlike favorShop; an empty shop id is
        // rejected first.
        if (TextUtils.isEmpty(shopId)) {
            callback.sendBridgeResponse(BridgeResponse.INVALID_PARAM);
            return;
        }
        FollowRemoveRequest request = new FollowRemoveRequest(shopId);
        FollowRemoveResponseParser parser = new FollowRemoveResponseParser(request, new ResultCallback<String, String>() {
            @Override
            public void onSuccess(String result) {
                // As with following, any non-null result string counts as success.
                if (result != null) {
                    callback.sendBridgeResponse(BridgeResponse.SUCCESS);
                } else {
                    callback.sendBridgeResponse(BridgeResponse.newError(5, "服务端数据解析错误"));
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage, String result) {
                if (callback != null) {
                    // Same failure shape: message, errorMessage and error.
                    JSONObject errorResult = new JSONObject();
                    errorResult.put("message", errorMessage);
                    errorResult.put("errorMessage", errorMessage);
                    errorResult.put("error", errorCode);
                    callback.sendJSONResponse(errorResult);
                }
            }
        });
        parser.request();
    }

    @ActionFilter
    @ThreadType(ExecutorType.UI)
    public void unCollectGoods(@BindingParam("id") final String goodsId,
                               @BindingNode(Page.class) final Page page,
                               @BindingCallback final BridgeCallback callback) {
        // Removing a collected item also skips the dialog; an empty id is rejected first.
        if (TextUtils.isEmpty(goodsId)) {
            callback.sendBridgeResponse(BridgeResponse.INVALID_PARAM);
            return;
        }
        DelCollectsRequest request = new DelCollectsRequest(goodsId);
        // The reply follows collectGoods: true gives SUCCESS, false gives UNKNOWN_ERROR, and null
        // gives error 5.
        DelCollectsResponse parser = new DelCollectsResponse(request, new ResultCallback<Boolean, Boolean>() {
            @Override
            public void onSuccess(Boolean result) {
                if (callback != null) {
                    if (result != null && result) {
                        callback.sendBridgeResponse(BridgeResponse.SUCCESS);
                    } else if (result != null) {
                        callback.sendBridgeResponse(BridgeResponse.UNKNOWN_ERROR);
                    } else {
                        callback.sendBridgeResponse(BridgeResponse.newError(5, "服务端数据解析错误"));
                    }
                }
            }

            @Override
            public void onFailure(String errorCode, String errorMessage, Boolean result) {
                if (callback != null) {
                    // Same failure shape: message, errorMessage and error.
                    JSONObject errorResult = new JSONObject();
                    errorResult.put("message", errorMessage);
                    errorResult.put("errorMessage", errorMessage);
                    errorResult.put("error", errorCode);
                    callback.sendJSONResponse(errorResult);
                }
            }
        });
        parser.request();
    }

    @ActionFilter
    @ThreadType(ExecutorType.UI)
    public void confirmOrder(@BindingParam("tradeExToken") final String tradeExToken,
                             @BindingParam("tradeToken") final String tradeToken,
                             @BindingParam("customization") JSONObject customization,
                             @BindingApiContext final ApiContext apiContext,
                             @BindingCallback final BridgeCallback callback) {
        // Both trade tokens are required, and if either is null or empty the call is rejected
        // before customization is touched.
        if (TextUtils.isEmpty(tradeExToken) || TextUtils.isEmpty(tradeToken)) {
            callback.sendBridgeResponse(BridgeResponse.INVALID_PARAM);
            return;
        }
        // When the caller sends no customization, a new object holding an empty pic array is used.
        if (customization == null) {
            customization = new JSONObject();
            customization.put("pic", new JSONArray());
        }
        // The token parameters are written last, so they replace any keys of the same name the
        // caller put in customization. For example, a customization holding tradeToken a, with
        // parameter tradeToken b, ends up holding b. An object the caller passed in is changed in
        // place.
        customization.put("tradeExToken", tradeExToken);
        customization.put("tradeToken", tradeToken);
        customization.toString();
        // The order proxy is created from its extension point; when none is created, the call
        // answers error 3 and returns.
        ConfirmOrderProxy orderProxy = ExtensionPoint.as(ConfirmOrderProxy.class).create();
        if (orderProxy == null) {
            callback.sendBridgeResponse(BridgeResponse.newError(3, "IRouterProxy is null"));
            return;
        }

        apiContext.getActivity();
        new Object() {
        };
    }

    /**
     * The extension holds no state, so there is nothing to set up here.
     */
    @Override
    public void onInitialized() {

    }

    /**
     * There is nothing to release here.
     */
    @Override
    public void onFinalized() {

    }

    /**
     * Supplies no Permission object for these actions.
     */
    @Override
    public Permission permit() {
        return null;
    }
}
