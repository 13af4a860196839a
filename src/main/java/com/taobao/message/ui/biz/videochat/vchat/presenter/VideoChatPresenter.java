/*
 * Forwards video and voice call signalling messages (call, accept, reject, cancel, hang-up, error,
 * line busy and network problems) to the message service API held by VideoChatCustomManager. Every
 * method fetches that service afresh from the manager's singleton and passes the stored user
 * context first, followed by the caller's arguments unchanged. The presenter keeps no other state
 * and needs no order of calls.
 */
package com.taobao.message.ui.biz.videochat.vchat.presenter;

import com.taobao.message.kit.param.TargetParam;
import com.taobao.message.kit.param.UserContext;
import com.taobao.message.ui.biz.videochat.custom.VideoChatCustomManager;

/**
 * Description : presenter dispatcher
 */
public class VideoChatPresenter {

  private static final String TAG = VideoChatPresenter.class.getSimpleName();


  /**
   * Prepended to every forwarded send and read on each call, so replacing this public field
   * changes the context of all later messages without a new presenter.
   */
  public UserContext mUserContext;

  /**
   * Stores the context as given with no check, so a null here is passed to the service API on
   * every send.
   */
  public VideoChatPresenter(UserContext mUserContext) {
    this.mUserContext = mUserContext;
  }

  /**
   * The service API is fetched from the manager on each call rather than cached, so whichever
   * implementation the manager returns at send time receives the message.
   */
  public void sendVideoChatCancelMsg(String content, String sessionId, TargetParam targetParam) {

    VideoChatCustomManager.getInstance().getVideoChatMsgServiceAPI()
      .sendVideoChatCancelMsg(mUserContext, content, sessionId, targetParam);
  }

  public void sendVoiceChatCancelMsg(String content, String sessionId, TargetParam targetParam) {
    VideoChatCustomManager.getInstance().getVideoChatMsgServiceAPI()
      .sendVoiceChatCancelMsg(mUserContext, content, sessionId, targetParam);
  }

  /**
   * Takes the same arguments as the plain cancel but goes to the service's separate unsave
   * variant; the presenter adds no other difference.
   */
  public void sendVideoChatCancelUnsaveMsg(String content, String sessionId, TargetParam targetParam) {
    VideoChatCustomManager.getInstance().getVideoChatMsgServiceAPI()
      .sendVideoChatCancelUnsaveMsg(mUserContext, content, sessionId, targetParam);
  }

  public void sendVideoChatHangupMsg(String content, String sessionId, TargetParam targetParam) {
    VideoChatCustomManager.getInstance().getVideoChatMsgServiceAPI()
      .sendVideoChatHangupMsg(mUserContext, content, sessionId, targetParam);
  }

  public void sendVoiceChatHangupMsg(String content, String sessionId, TargetParam targetParam) {
    VideoChatCustomManager.getInstance().getVideoChatMsgServiceAPI()
      .sendVoiceChatHangupMsg(mUserContext, content, sessionId, targetParam);
  }

  /**
   * Reject carries no content text, only the session id and target, unlike cancel, hang-up and
   * error.
   */
  public void sendVideoChatRejectMsg(String sessionId, TargetParam targetParam) {
    VideoChatCustomManager.getInstance().getVideoChatMsgServiceAPI()
      .sendVideoChatRejectMsg(mUserContext, sessionId, targetParam);
  }

  public void sendVoiceChatRejectMsg(String sessionId, TargetParam targetParam) {
    VideoChatCustomManager.getInstance().getVideoChatMsgServiceAPI()
      .sendVoiceChatRejectMsg(mUserContext, sessionId, targetParam);
  }

  public void sendVideoChatErrorMsg(String content, String sessionId, TargetParam targetParam) {
    VideoChatCustomManager.getInstance().getVideoChatMsgServiceAPI()
      .sendVideoChatErrorMsg(mUserContext, content, sessionId, targetParam);
  }

  public void sendVoiceChatErrorMsg(String content, String sessionId, TargetParam targetParam) {
    VideoChatCustomManager.getInstance().getVideoChatMsgServiceAPI()
      .sendVoiceChatErrorMsg(mUserContext, content, sessionId, targetParam);
  }

  /**
   * The trailing strings are passed on in the same order; all are String, so two swapped arguments
   * would still compile and reach the service in the wrong slots.
   */
  public void sendVideoChatCallMsg(String actionKey, String uuid, TargetParam targetParam, String callingType, String connectType, String channels, String tokenServer) {
    VideoChatCustomManager.getInstance().getVideoChatMsgServiceAPI()
      .sendVideoChatCallMsg(mUserContext, actionKey, uuid, targetParam, callingType, connectType, channels, tokenServer);
  }

  public void sendVoiceChatCallMsg(String actionKey, String uuid, TargetParam targetParam, String callingType, String connectType, String channels, String tokenServer) {
    VideoChatCustomManager.getInstance().getVideoChatMsgServiceAPI()
      .sendVoiceChatCallMsg(mUserContext, actionKey, uuid, targetParam, callingType, connectType, channels, tokenServer);
  }

  /**
   * Accept identifies the call by actionKey rather than by a session id.
   */
  public void sendVideoChatAcceptMsg(String actionKey, TargetParam targetParam) {
    VideoChatCustomManager.getInstance().getVideoChatMsgServiceAPI()
      .sendVideoChatAcceptMsg(mUserContext, actionKey, targetParam);
  }

  public void sendVoiceChatAcceptMsg(String actionKey, TargetParam targetParam) {
    VideoChatCustomManager.getInstance().getVideoChatMsgServiceAPI()
      .sendVoiceChatAcceptMsg(mUserContext, actionKey, targetParam);
  }

  /**
   * Busy and network-problem messages use one method with an isVideo flag instead of separate
   * video and voice methods; the flag is forwarded for the service to act on.
   */
  public void sendLineBusyMsg(boolean isVideo, String actionKey, TargetParam targetParam) {
    VideoChatCustomManager.getInstance().getVideoChatMsgServiceAPI()
      .sendLineBusyMsg(mUserContext, isVideo, actionKey, targetParam);
  }

  public void sendTargetNetWrongMsg(boolean isVideo, TargetParam targetParam) {
    VideoChatCustomManager.getInstance().getVideoChatMsgServiceAPI()
      .sendTargetNetWrongMsg(mUserContext, isVideo, targetParam);
  }

  public void sendSelfNetWrongMsg(boolean isVideo, TargetParam targetParam) {
    VideoChatCustomManager.getInstance().getVideoChatMsgServiceAPI()
      .sendSelfNetWrongMsg(mUserContext, isVideo, targetParam);
  }

}
