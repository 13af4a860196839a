/*
 * Shows a small overlay window during a voice call that displays the elapsed call time and reopens
 * the call screen when tapped. createFloatView builds the overlay once, guarded by the static
 * isCreated flag. It registers the singleton as the engine's time listener and attaches touch and
 * click handlers. removeFloatView and the click handler both take the window down and clear the
 * view references. Dragging moves the window with the raw touch coordinates, and lifting the
 * finger starts a repeating 10 ms step animation that slides the view to the nearer side edge.
 */
package com.alibaba.mobileim.vchat.ui;

import android.content.Context;
import android.content.Intent;
import android.graphics.PixelFormat;
import android.os.Build;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.alibaba.mobileim.vchat.presenter.VChatEngineManager;
import com.alibaba.mobileim.vchat.presenter.VideoTimeUpdateListener;
import com.alibaba.mobileim.vchat.utils.LogUtils;
import com.alibaba.mobileim.vchat.utils.Utils;
import com.alibaba.mobileim.vchat.utils.VideoAppMonitor;
import com.android.alibaba.ip.runtime.IpChange;
import com.taobao.homeai.R;
import com.taobao.message.kit.param.UserContext;
import com.taobao.message.kit.util.UIHandler;

/**
 * Each method first checks $ipChange; when it is set, the call and its arguments go to
 * ipc$dispatch and the method's own body does not run.
 */
public class VoiceChatFloatViewManager implements VideoTimeUpdateListener {
   public static transient volatile IpChange $ipChange;
   /**
    * Half the screen width divided by this count gives the pixel distance of one edge-slide step.
    */
   private static final int STEP_NUM = 20;
   /**
    * Becomes true once a touch has moved more than 5 dp from the ACTION_DOWN point; while it is
    * false, touches are not consumed, so a tap still reaches the click listener.
    */
   public static boolean isReadyToMove = false;
   /**
    * Raw screen coordinates of the last ACTION_DOWN, the origin for the 5 dp drag threshold.
    */
   public static float beginX = 0.0F;
   public static float beginY = 0.0F;
   /**
    * True while the overlay is shown; it stops createFloatView from adding a second window and
    * ends the slide animation after removal.
    */
   public static boolean isCreated = false;
   /**
    * Created eagerly when the class loads and returned by getInstance.
    */
   private static VoiceChatFloatViewManager instance = new VoiceChatFloatViewManager();
   /**
    * Set to null whenever the overlay is removed, which turns later time updates into no-ops.
    */
   private TextView mVoiceTimeTv;
   private WindowManager mWindowManager;
   private LinearLayout mFloatLayout;

   private VoiceChatFloatViewManager() {
   }

   public static VoiceChatFloatViewManager getInstance() {
      return $ipChange != null ? (VoiceChatFloatViewManager)$ipChange.ipc$dispatch("getInstance.()Lcom/alibaba/mobileim/vchat/ui/VoiceChatFloatViewManager;", new Object[0]) : instance;
   }

   /**
    * The context supplies resources, the window service and the inflater. The user context, nick
    * and avatar URL are only captured for the intent sent on tap. Calls do nothing while isCreated
    * is true.
    */
   public void createFloatView(final Context context, final UserContext mUserContext, final String mNick, final String avatarUrl) {
      if ($ipChange != null) {
         $ipChange.ipc$dispatch("createFloatView.(Landroid/content/Context;Lcom/taobao/message/kit/param/UserContext;Ljava/lang/String;Ljava/lang/String;)V", new Object[]{this, context, mUserContext, mNick, avatarUrl});
      } else if (!isCreated) {
         // Set before anything is built, so any later call returns early until removeFloatView or
         // a tap clears it.
         isCreated = true;
         final WindowManager.LayoutParams wmParams = new WindowManager.LayoutParams();
         final float density = context.getResources().getDisplayMetrics().density;
         final int widthPixels = context.getResources().getDisplayMetrics().widthPixels;
         // Overlay window types differ by API level: TYPE_PHONE before Android 8.0,
         // TYPE_APPLICATION_OVERLAY from 8.0 on, where the older type is refused.
         if (Build.VERSION.SDK_INT < 26) {
            wmParams.type = WindowManager.LayoutParams.TYPE_PHONE;
         } else {
            wmParams.type = WindowManager.LayoutParams.TYPE_APPLICATION_OVERLAY;
         }

         wmParams.format = PixelFormat.RGBA_8888;
         // Key input still reaches the app underneath. Gravity 51 is
         // TOP|LEFT, which makes x and y offsets from the top-left corner.
         wmParams.flags = WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE;
         wmParams.gravity = 51;
         // Example: 1080 px wide at density 3 gives 1080 - 204 - 30 = 846, which places the 68 dp
         // square 10 dp from the right edge and 57 dp from the top.
         wmParams.x = widthPixels - (int)(68.0F * density) - (int)(10.0F * density);
         wmParams.y = (int)(57.0F * density);
         wmParams.width = (int)(68.0F * density);
         wmParams.height = (int)(68.0F * density);
         // "window" is the name behind Context.WINDOW_SERVICE.
         this.mWindowManager = (WindowManager)context.getSystemService("window");
         this.mFloatLayout = (LinearLayout)LayoutInflater.from(context).inflate(R.layout.aliwx_voice_chat_float_layout, (ViewGroup)null);
         // Created with MATCH_PARENT, then both sizes are overwritten to a fixed 68 dp square.
         LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
         layoutParams.width = (int)(68.0F * density);
         layoutParams.height = (int)(68.0F * density);
         this.mVoiceTimeTv = (TextView)this.mFloatLayout.findViewById(R.id.voice_time_tv);
         // Shows the current time at once, before the first listener callback; mVoiceTimeTv must
         // already be found, or setVoiceTime does nothing.
         this.setVoiceTime(VChatEngineManager.getInstance().getTime());
         VChatEngineManager.getInstance().setVideoTimeUpdateListener(this);
         this.mFloatLayout.setLayoutParams(layoutParams);
         this.mWindowManager.addView(this.mFloatLayout, wmParams);
         // Measuring with unspecified specs makes getMeasuredWidth and getMeasuredHeight usable by
         // the drag and slide code.
         this.mFloatLayout.measure(View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED), View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
         this.mFloatLayout.setOnTouchListener(new View.OnTouchListener() {
            public static transient volatile IpChange $ipChange;

            public boolean onTouch(View view, MotionEvent event) {
               if ($ipChange != null) {
                  return (Boolean)$ipChange.ipc$dispatch("onTouch.(Landroid/view/View;Landroid/view/MotionEvent;)Z", new Object[]{this, view, event});
               } else {
                  // ACTION_DOWN resets the drag state, ACTION_MOVE arms dragging past a threshold
                  // and ACTION_UP starts the slide; after the switch, the window follows the
                  // finger for any action once dragging is armed.
                  switch(event.getAction()) {
                  case MotionEvent.ACTION_DOWN:
                     VoiceChatFloatViewManager.beginX = event.getRawX();
                     VoiceChatFloatViewManager.beginY = event.getRawY();
                     VoiceChatFloatViewManager.isReadyToMove = false;
                     break;
                  case MotionEvent.ACTION_UP:
                     if (VoiceChatFloatViewManager.this.mFloatLayout == null) {
                        return true;
                     }

                     final int[] location = new int[2];
                     VoiceChatFloatViewManager.this.mFloatLayout.getLocationOnScreen(location);
                     LogUtils.d("test", "ACTION_UP:" + location[1]);
                     // Subtracts the same 25 dp offset that the drag placement uses, and every
                     // slide step reuses this y.
                     final int currentY = (int)((float)location[1] - 25.0F * density);
                     // Slides the float view step by step towards the nearer side edge
                     UIHandler.postDelayed(new Runnable() {
                        public static transient volatile IpChange $ipChange;

                        public void run() {
                           if ($ipChange != null) {
                              $ipChange.ipc$dispatch("run.()V", new Object[]{this});
                           } else {
                              // Stops without moving if the overlay was removed between steps.
                              if (VoiceChatFloatViewManager.isCreated && VoiceChatFloatViewManager.this.mFloatLayout != null) {
                                 int[] screenLocation = new int[2];
                                 VoiceChatFloatViewManager.this.mFloatLayout.getLocationOnScreen(screenLocation);
                                 int locationX = screenLocation[0];
                                 boolean reachedEdge = false;
                                 // Example: 1080 px gives 540 / 20 = 27 px per 10 ms step, so a
                                 // slide from the screen centre to a margin takes roughly 20
                                 // steps.
                                 int step = widthPixels / 2 / 20;
                                 // Compares the view's horizontal centre with the screen centre:
                                 // right of the middle slides right, otherwise left, so an exact
                                 // centre goes left.
                                 if (VoiceChatFloatViewManager.this.mFloatLayout.getMeasuredWidth() / 2 + locationX > widthPixels / 2) {
                                    int targetX;
                                    // The right target keeps a 10 dp margin; with 1080 px, a 204
                                    // px view and density 3 it is 846, and the step that would
                                    // reach or pass it clamps there and ends the loop.
                                    if (locationX + step < widthPixels - VoiceChatFloatViewManager.this.mFloatLayout.getMeasuredWidth() - (int)(density * 10.0F)) {
                                       targetX = locationX + step;
                                    } else {
                                       targetX = widthPixels - VoiceChatFloatViewManager.this.mFloatLayout.getMeasuredWidth() - (int)(density * 10.0F);
                                       reachedEdge = true;
                                    }

                                    wmParams.x = targetX;
                                    wmParams.y = currentY;
                                    VoiceChatFloatViewManager.this.mWindowManager.updateViewLayout(VoiceChatFloatViewManager.this.mFloatLayout, wmParams);
                                 } else {
                                    int targetX;
                                    // Moves left by one step until it would reach the 10 dp left
                                    // margin, then clamps to that margin.
                                    if (locationX - step > (int)(density * 10.0F)) {
                                       targetX = locationX - step;
                                    } else {
                                       targetX = (int)(density * 10.0F);
                                       reachedEdge = true;
                                    }

                                    wmParams.x = targetX;
                                    wmParams.y = currentY;
                                    if (VoiceChatFloatViewManager.isCreated) {
                                       VoiceChatFloatViewManager.this.mWindowManager.updateViewLayout(VoiceChatFloatViewManager.this.mFloatLayout, wmParams);
                                    }
                                 }

                                 // Reposts the same runnable every 10 ms until a step has been
                                 // clamped at an edge.
                                 if (!reachedEdge) {
                                    UIHandler.postDelayed(this, 10L);
                                    return;
                                 }
                              }

                           }
                        }
                     }, 10L);
                     break;
                  case MotionEvent.ACTION_MOVE:
                     // The threshold is 5 dp on either axis, for example 15 px at density 3;
                     // smaller movement keeps the gesture a tap.
                     if (Math.abs(event.getRawY() - VoiceChatFloatViewManager.beginY) > 5.0F * density || Math.abs(event.getRawX() - VoiceChatFloatViewManager.beginX) > 5.0F * density) {
                        VoiceChatFloatViewManager.isReadyToMove = true;
                     }
                  }

                  // Runs for every action, ACTION_UP included; once dragging is armed, returning
                  // true consumes the event so onClick does not fire after a drag.
                  if (VoiceChatFloatViewManager.isReadyToMove) {
                     if (VoiceChatFloatViewManager.this.mFloatLayout != null && event != null) {
                        // Centres the window under the finger and raises it by 25 dp.
                        wmParams.x = (int)event.getRawX() - VoiceChatFloatViewManager.this.mFloatLayout.getMeasuredWidth() / 2;
                        wmParams.y = (int)event.getRawY() - VoiceChatFloatViewManager.this.mFloatLayout.getMeasuredHeight() / 2 - (int)(25.0F * density);
                        VoiceChatFloatViewManager.this.mWindowManager.updateViewLayout(VoiceChatFloatViewManager.this.mFloatLayout, wmParams);
                        return true;
                     } else {
                        return false;
                     }
                  } else {
                     return false;
                  }
               }
            }
         });
         this.mFloatLayout.setOnClickListener(new View.OnClickListener() {
            public static transient volatile IpChange $ipChange;

            public void onClick(View view) {
               if ($ipChange != null) {
                  $ipChange.ipc$dispatch("onClick.(Landroid/view/View;)V", new Object[]{this, view});
               } else {
                  // Cleared first so that createFloatView can build a new overlay later.
                  VoiceChatFloatViewManager.isCreated = false;
                  Intent intent = new Intent(Utils.getApplication(), VoiceChatActivity.class);
                  // Passes the channel and target ids, the multi-chat flag and the captured user
                  // context, nick and avatar URL to VoiceChatActivity.
                  intent.putExtra("EXTRA_CALLING_TYPE", 256);
                  intent.putExtra("EXTRA_CHANNEL_ID", VChatEngineManager.getInstance().getChannelId());
                  intent.putExtra("EXTRA_OPEN_TYPE", 3);
                  intent.putExtra("EXTRA_TARGET_ID", VChatEngineManager.getInstance().getTargetId());
                  intent.putExtra("user_context", mUserContext);
                  intent.putExtra("VideoChatNick", mNick);
                  intent.putExtra("EXTRA_IS_MULTI_CHAT", VChatEngineManager.getInstance().isMultiChat());
                  intent.putExtra("VideoChatAvatarUrl", avatarUrl);
                  // FLAG_ACTIVITY_NEW_TASK is required because the activity is started
                  // from the application context.
                  intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                  Utils.getApplication().startActivity(intent);
                  LogUtils.d("test", "float window startActivity");
                  VideoAppMonitor.minimizeWin(false);
                  // Removes the window and drops the view references, as removeFloatView does;
                  // later time updates are then ignored because mVoiceTimeTv is null.
                  if (VoiceChatFloatViewManager.this.mFloatLayout != null) {
                     VoiceChatFloatViewManager.this.mWindowManager.removeView(VoiceChatFloatViewManager.this.mFloatLayout);
                     VoiceChatFloatViewManager.this.mFloatLayout = null;
                     VoiceChatFloatViewManager.this.mVoiceTimeTv = null;
                  }

               }
            }
         });
      }
   }

   /**
    * Does nothing when isCreated is false. Any Throwable from removeView is logged and swallowed,
    * but isCreated has already been cleared by then.
    */
   public void removeFloatView() {
      if ($ipChange != null) {
         $ipChange.ipc$dispatch("removeFloatView.()V", new Object[]{this});
      } else {
         LogUtils.d("test", "removeFloatView");

         try {
            if (isCreated) {
               isCreated = false;
               if (this.mWindowManager != null && this.mFloatLayout != null) {
                  this.mWindowManager.removeView(this.mFloatLayout);
                  this.mFloatLayout = null;
                  this.mVoiceTimeTv = null;
               }
            }
         } catch (Throwable e) {
            LogUtils.e("removeFloatView", e.getMessage(), e);
         }

      }
   }

   /**
    * The engine calls this with the elapsed time; it is ignored once the overlay has been removed.
    */
   @Override
   public void onTimeUpdate(int time) {
      if ($ipChange != null) {
         $ipChange.ipc$dispatch("onTimeUpdate.(I)V", new Object[]{this, time});
      } else {
         if (this.mVoiceTimeTv != null) {
            this.setVoiceTime(time);
         }

      }
   }

   /**
    * time is read as seconds: 3725 shows "1:02:05", and 125 shows "02:05" because the hour field
    * appears only from 3600 up.
    */
   private void setVoiceTime(int time) {
      if ($ipChange != null) {
         $ipChange.ipc$dispatch("setVoiceTime.(I)V", new Object[]{this, time});
      } else {
         if (this.mVoiceTimeTv != null) {
            int hours = time / 3600;
            int minutes = time % 3600 / 60;
            int seconds = time % 60;
            if (hours >= 1) {
               this.mVoiceTimeTv.setText(String.format("%d:%02d:%02d", hours, minutes, seconds));
            } else {
               this.mVoiceTimeTv.setText(String.format("%02d:%02d", minutes, seconds));
            }
         }

      }
   }
}
