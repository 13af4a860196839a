/*
 * Runs the incoming voice-call screen: it shows the caller's nickname, loads the caller's avatar
 * after a short delay, plays a looping ringtone and offers an accept button. Building the view
 * posts three delayed tasks on one Handler: the avatar load at 800 ms, the ringtone start at 1.5 s
 * and a no-answer timeout at 60 s. Those tasks share mMediaPlayer with stopReceivingPlayer, which
 * each accept or reject path and onDestroy call to silence the ringtone and cancel the pending
 * ringtone and timeout posts. Accepting on a mobile-only connection first asks for confirmation,
 * and rejecting sends a reject message through the presenter when one exists. Each method except
 * ipc$super and the super$ helpers first checks $ipChange and, when it is set, forwards the call
 * there and returns.
 */
package com.alibaba.mobileim.vchat.ui;

import android.content.DialogInterface;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.alibaba.mobileim.vchat.presenter.VideoChatPresenter;
import com.alibaba.mobileim.vchat.utils.LogUtils;
import com.alibaba.mobileim.vchat.utils.Utils;
import com.alibaba.mobileim.vchat.utils.VideoAppMonitor;
import com.android.alibaba.ip.runtime.InstantReloadException;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.message.kit.network.NetworkUtil;
import com.taobao.message.kit.param.UserContext;
import com.taobao.phenix.compat.effects.RoundedCornersBitmapProcessor;
import com.taobao.phenix.compat.effects.a_2;
import com.taobao.uikit.extend.feature.features.PhenixOptions;
import com.taobao.uikit.extend.feature.view.TUrlImageView;

public class VoiceChatReceivingFragment extends Fragment {
    private static final String TAG = "VoiceChatReceivingFragment";
    /**
     * When non-null, methods hand their name signature and arguments to it and skip their own
     * bodies; each anonymous class below has its own field of the same name that works the same
     * way for its method.
     */
    public static transient volatile IpChange $ipChange;
    /**
     * Uses the Looper of the thread that builds the fragment; it holds the avatar, ringtone and
     * timeout posts, and only the ringtone and timeout posts are ever removed.
     */
    private Handler mHandler = new Handler();
    /**
     * Assigned only by mStartCallMediaPlayer, so it stays null before the 1.5 s post runs, when
     * MediaPlayer.create returns null, or when creation throws.
     */
    private MediaPlayer mMediaPlayer;
    /**
     * Screen density used to turn the 4 dp avatar corner radius into pixels, e.g. a density of 3.0
     * gives a 12 px radius.
     */
    private float mDensity;
    private TUrlImageView mCallingHeadIv;
    private TUrlImageView mCallingHeadBgIv;

    private VideoChatPresenter mVideoChatPresenter;
    private Runnable mStartCallMediaPlayer = new Runnable() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void run() {
            if ($ipChange != null) {
                $ipChange.ipc$dispatch("run.()V", new Object[]{this});
                return;
            }

            try {
                // MediaPlayer.create returns null on failure, so the null check skips looping and
                // start; the log line below still runs in that case.
                mMediaPlayer = MediaPlayer.create(getActivity(), R.raw.aliwx_video_chat_receiving);
                if (mMediaPlayer != null) {
                    mMediaPlayer.setLooping(true);
                    mMediaPlayer.start();
                }
                LogUtils.d(TAG, "start MediaPlayer");
            } catch (Throwable e) {
                // Resetting to null on any throwable makes stopReceivingPlayer skip the player
                // instead of stopping a half-built one.
                mMediaPlayer = null;
                e.printStackTrace();
            }

        }
    };
    private Runnable receiveNoResponseTimeout = new Runnable() {
        public static transient volatile IpChange $ipChange;

        @Override
        public void run() {
            if ($ipChange != null) {
                $ipChange.ipc$dispatch("run.()V", new Object[]{this});
                return;
            }

            // The timeout can fire after the user has left, so it does nothing once the activity
            // is gone or finishing.
            if (getActivity() == null || getActivity().isFinishing()) {
                return;
            }
            stopReceivingPlayer();
            // Stops the ringtone before reporting the 60000 ms keep time, then shows the
            // answer-timeout notice and finishes the activity.
            VideoAppMonitor.callKeepTime("60000");
            getVoiceActivity().showNotificationAndFinish(getString(R.string.answer_timeout));
        }
    };

    public static VoiceChatReceivingFragment createInstance() {
        if ($ipChange != null) {
            return (VoiceChatReceivingFragment) $ipChange.ipc$dispatch("createInstance.()Lcom/alibaba/mobileim/vchat/ui/VoiceChatReceivingFragment;", new Object[0]);
        }

        return new VoiceChatReceivingFragment();
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if ($ipChange != null) {
            return (View) $ipChange.ipc$dispatch("onCreateView.(Landroid/view/LayoutInflater;Landroid/view/ViewGroup;Landroid/os/Bundle;)Landroid/view/View;", new Object[]{this, inflater, container, savedInstanceState});
        }
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View rootView = inflater.inflate(R.layout.aliwx_voice_chat_receiving_layout, container, false);
        // The presenter exists only when the intent carries a user_context; without it
        // handleReject sends no reject message.
        UserContext ctx = getVoiceActivity().getIntent().getParcelableExtra("user_context");
        if (ctx != null) {
            mVideoChatPresenter = new VideoChatPresenter(ctx);
        }
        initVideoReceivingView(rootView);
        LogUtils.d(TAG, "onCreateView");
        return rootView;
    }

    private void initVideoReceivingView(View rootView) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("initVideoReceivingView.(Landroid/view/View;)V", new Object[]{this, rootView});
            return;
        }

        // Density must be set here because the delayed avatar task reads it 800 ms later.
        mDensity = getResources().getDisplayMetrics().density;
        mCallingHeadIv = (TUrlImageView) rootView.findViewById(R.id.calling_head_iv);
        mCallingHeadBgIv = (TUrlImageView) rootView.findViewById(R.id.calling_head_bg_iv);
        TextView nicknameTv = (TextView) rootView.findViewById(R.id.caller_name_tv);
        nicknameTv.setText(getActivity().getIntent().getStringExtra("VideoChatNick"));
        final String avatarurl = getActivity().getIntent().getStringExtra("VideoChatAvatarUrl");
        // With a null or empty URL no avatar task is posted, so both image views keep whatever the
        // layout gives them.
        if (!TextUtils.isEmpty(avatarurl)) {
            mHandler.postDelayed(new Runnable() {
                public static transient volatile IpChange $ipChange;

                @Override
                public void run() {
                    if ($ipChange != null) {
                        $ipChange.ipc$dispatch("run.()V", new Object[]{this});
                        return;
                    }

                    mCallingHeadIv.setPlaceHoldImageResId(R.drawable.aliwx_head_default);
                    mCallingHeadIv.setErrorImageResId(R.drawable.aliwx_head_default);
                    // Only the third processor argument is set, to 4 dp in pixels; placeholder and
                    // error images both fall back to the default head.
                    mCallingHeadIv.setPhenixOptions(new PhenixOptions().bitmapProcessors(new RoundedCornersBitmapProcessor(0, 0, (int) (4 * mDensity), 0)));
                    mCallingHeadIv.setImageUrl(avatarurl);
                    // The background view loads the same avatar through processor a_2 with
                    // arguments 25 and 4; it gets an error image but no placeholder.
                    mCallingHeadBgIv.setPhenixOptions(new PhenixOptions().bitmapProcessors(new a_2(Utils.getApplication(), 25, 4)));
                    mCallingHeadBgIv.setErrorImageResId(R.drawable.aliwx_head_default);
                    mCallingHeadBgIv.setImageUrl(avatarurl);
                }
            }, 800);

        }
        rootView.findViewById(R.id.voice_chat_accept_tv).setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            @Override
            public void onClick(final View v) {
                if ($ipChange != null) {
                    $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, v});
                    return;
                }

                // On a mobile-only connection the accept click opens a yes/no dialog; otherwise
                // the call is accepted at once. Every branch ends with stopReceivingPlayer, which
                // also cancels the 60 s timeout.
                if (NetworkUtil.isOnlyMobileActive(getContext())) {
                    String msg = getString(R.string.aliwx_confirm_by_not_wifi);
                    Utils.showDialog(getActivity(), false, msg, getString(R.string.aliyw_common_yes), new DialogInterface.OnClickListener() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if ($ipChange != null) {
                                $ipChange.ipc$dispatch("onClick.(Landroid/content/DialogInterface;I)V", new Object[]{this, dialog, new Integer(which)});
                                return;
                            }

                            // Yes: joins the call, closes the dialog, then stops the ringtone.
                            getVoiceActivity().handleAcceptAndJoin();
                            dialog.cancel();
                            stopReceivingPlayer();
                        }
                    }, getString(R.string.aliyw_common_no), new DialogInterface.OnClickListener() {
                        public static transient volatile IpChange $ipChange;

                        @Override
                        public void onClick(DialogInterface dialog, int which) {
                            if ($ipChange != null) {
                                $ipChange.ipc$dispatch("onClick.(Landroid/content/DialogInterface;I)V", new Object[]{this, dialog, new Integer(which)});
                                return;
                            }

                            // No: closes the dialog, sends the reject, finishes the activity, and
                            // only then stops the ringtone.
                            dialog.cancel();
                            handleReject();
                            getVoiceActivity().handleFinish();
                            stopReceivingPlayer();
                        }
                    });
                } else {
                    getVoiceActivity().handleAcceptAndJoin();
                    stopReceivingPlayer();
                }
            }
        });

        // Both delays count from view creation, so a user who answers within 1.5 s never hears the
        // ringtone because stopReceivingPlayer removes this post.
        mHandler.postDelayed(mStartCallMediaPlayer, 1500);
        mHandler.postDelayed(receiveNoResponseTimeout, 60000);
    }

    /**
     * Sends the refused message through the host activity before finishing it, so the message goes
     * out while the activity is still running.
     */
    private void handleCancelVideoChat() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("handleCancelVideoChat.()V", new Object[]{this});
            return;
        }

        getVoiceActivity().sendVideoChatRefusedMsg();
        getVoiceActivity().handleFinish();
    }

    /**
     * Returns null when the fragment is detached or hosted by any other activity type.
     */
    private VoiceChatActivity getVoiceActivity() {
        if ($ipChange != null) {
            return (VoiceChatActivity) $ipChange.ipc$dispatch("getVoiceActivity.()Lcom/alibaba/mobileim/vchat/ui/VoiceChatActivity;", new Object[]{this});
        }

        FragmentActivity activity = getActivity();
        if (activity instanceof VoiceChatActivity) {
            return (VoiceChatActivity) activity;
        }
        return null;
    }

    /**
     * Public so the host activity can silence the ringtone. A second call reaches stop on an
     * already released player; the resulting exception is caught and logged, and the callbacks are
     * still removed.
     */
    public void stopReceivingPlayer() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("stopReceivingPlayer.()V", new Object[]{this});
            return;
        }

        try {
            if (mMediaPlayer != null) {
                mMediaPlayer.stop();
                mMediaPlayer.release();
            }
        } catch (Throwable e) {
            LogUtils.d(TAG, "stopReceivingPlayer error");
        }
        // Removing the pending posts keeps a stopped ringtone from starting later and the timeout
        // from finishing an already answered call.
        mHandler.removeCallbacks(mStartCallMediaPlayer);
        mHandler.removeCallbacks(receiveNoResponseTimeout);
    }

    public void handleReject() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("handleReject.()V", new Object[]{this});
            return;
        }

        // Both IDs come straight from the launching intent and go to the presenter unchanged, even
        // when an extra is absent.
        String channelId = getActivity().getIntent().getStringExtra("EXTRA_CHANNEL_ID");
        String targetId = getActivity().getIntent().getStringExtra("EXTRA_TARGET_ID");

        if (mVideoChatPresenter != null) {
            mVideoChatPresenter.sendVoiceChatRejectMsg(channelId, targetId);
        }
        // The click log and the monitor's false (reject) result are recorded whether or not a
        // reject message was sent.
        LogUtils.controlClick("VideoChat", "rejectcall");
        VideoAppMonitor.receiveJoinOrReject(false);
    }

    @Override
    public void onDestroy() {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("onDestroy.()V", new Object[]{this});
            return;
        }

        LogUtils.d(TAG, "onDestroy");
        // stopReceivingPlayer removes this same post again along with the timeout, so the ringtone
        // cannot start after destruction.
        mHandler.removeCallbacks(mStartCallMediaPlayer);
        stopReceivingPlayer();
        super.onDestroy();
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        if ($ipChange != null) {
            $ipChange.ipc$dispatch("onActivityCreated.(Landroid/os/Bundle;)V", new Object[]{this, savedInstanceState});
            return;
        }

        // The hint to answer with the handset appears only when the host is a VoiceChatActivity.
        if (getVoiceActivity() != null) {
            getVoiceActivity().showNotification(getString(R.string.aliyw_videochat_use_hand_set_to_answer));
        }
        super.onActivityCreated(savedInstanceState);
    }

    /**
     * Picks a superclass call by the hash code of the method name; only onDestroy and
     * onActivityCreated are handled, and any other name throws InstantReloadException.
     */
    public static Object ipc$super(VoiceChatReceivingFragment fragment, String name, Object... args)
            throws InstantReloadException {
        switch (name.hashCode()) {
            case -1504501726:
                fragment.super$onDestroy();
                break;
            case 1002290867:
                fragment.super$onActivityCreated((Bundle) args[0]);
                break;
            default:
                throw new InstantReloadException(String.format("String switch could not find '%s' with hashcode %s in %s",
                        name, Integer.valueOf(name.hashCode()), "com/alibaba/mobileim/vchat/ui/VoiceChatReceivingFragment"));
        }
        return null;
    }

    /**
     * These helpers reach Fragment's own implementations directly, bypassing the $ipChange checks
     * in the overrides above.
     */
    private void super$onDestroy() {
        super.onDestroy();
    }

    private void super$onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }
}
