/*
 * Overlays video with a touch layer that toggles player controls on single tap and changes the
 * music stream volume on vertical drags. Control visibility lives entirely in autoHideTask:
 * non-null means shown, with a delayed task queued to hide them, and null means hidden. Every
 * touch event is passed to the children first and then to a GestureDetector, whose listener drives
 * the show and hide logic and volume steps. Visibility changes are reported through TouchListener.
 */
package com.callerix.cloudclassroom_samr.view;

import android.content.Context;
import android.media.AudioManager;
import android.support.annotation.AttrRes;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;
import android.widget.RelativeLayout;

import com.callerix.cloudclassroom_samr.util.ScreenUtil;

public class MkPlayerTouch extends RelativeLayout {
  /* Controllers自动隐藏需要超时的毫秒时长 */
  public long autoHideDelay = 10000;

  private GestureDetector gestureDetector;

  private Runnable autoHideTask;

  private AudioManager audioManager;

  private TouchListener touchListener;

  /**
   * When false, vertical drags still run but never change the volume.
   */
  public void setAudioEnable(boolean enable) {
    this.audioEnabled = enable;
  }

  private boolean audioEnabled = true;

  public MkPlayerTouch(@NonNull Context context) {
    super(context);
    init();
  }

  public MkPlayerTouch(@NonNull Context context, @Nullable AttributeSet attrs) {
    super(context, attrs);
    init();
  }

  public MkPlayerTouch(@NonNull Context context, @Nullable AttributeSet attrs, @AttrRes int defStyleAttr) {
    super(context, attrs, defStyleAttr);
    init();
  }

  private void init() {
    audioManager = (AudioManager) getContext().getSystemService(Context.AUDIO_SERVICE);
    setupGestureDetector();
  }

  private void createHideTask() {
    autoHideTask = new Runnable() {
      @Override
      public void run() {
        // Locks on the view, like onSingleTapUp, so a timed hide and a tap do not toggle
        // visibility at the same time.
        synchronized (MkPlayerTouch.this) {
          hideControls();
        }
      }
    };
  }

  public void setupGestureDetector() {
    gestureDetector = new GestureDetector(getContext(), new GestureDetector.OnGestureListener() {

      // 0 until the first scroll of a gesture picks an axis: 1 vertical, 2 horizontal; only
      // vertical does anything.
      int scrollAxis = 0;

      int startVolume;

      float lastY;

      int step = 15;

      @Override
      public boolean onDown(MotionEvent motionEvent) {
        scrollAxis = 0;
        // Step is 2% of screen height, e.g. 38 px on a 1920 px screen; lastY is the anchor each
        // step is measured from.
        step = (int) (0.02 * ScreenUtil.getScreenHeight());
        lastY = motionEvent.getY();
        startVolume = audioManager.getStreamVolume(AudioManager.STREAM_MUSIC);
        return false;
      }

      @Override
      public boolean onFling(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {
        return false;
      }

      @Override
      public void onShowPress(MotionEvent motionEvent) {

      }

      @Override
      public boolean onSingleTapUp(MotionEvent motionEvent) {
        synchronized (MkPlayerTouch.this) {
          // A null task means controls are hidden, so a tap shows them; otherwise it hides them.
          if (autoHideTask == null) {
            showControls();
          } else {
            hideControls();
          }
          return false;
        }
      }

      @Override
      public boolean onScroll(MotionEvent motionEvent, MotionEvent motionEvent1, float v, float v1) {

        float beginY = motionEvent.getY();
        float beginX = motionEvent.getX();
        float endY = motionEvent1.getY();
        float endX = motionEvent1.getX();

        if (scrollAxis == 0) {
          // The axis is fixed from the first scroll event's displacement from the down point and
          // kept for the rest of the gesture.
          if (Math.abs(endY - beginY) > Math.abs(endX - beginX)) {
            scrollAxis = 1;
          } else {
            scrollAxis = 2;
          }
        }

        if (scrollAxis == 1) {
          // One volume notch per event once the finger has moved at least one step from the
          // anchor: with step 38 and lastY 500, endY 450 gives offset 1 and a raise.
          int offset = (int) (Math.abs(endY - lastY) / step);
          if (offset > 0) {
            // Drags whose anchor lies within 30 px of the top or bottom edge are ignored.
            if (lastY > 30 && lastY < ( getMeasuredHeight( ) - 30 ) ) {
              // 竖向滑动调节系统音量
              if (!audioEnabled) return false;
              if (endY < lastY) {
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_RAISE, AudioManager.FLAG_SHOW_UI);
              } else {
                audioManager.adjustStreamVolume(AudioManager.STREAM_MUSIC, AudioManager.ADJUST_LOWER, AudioManager.FLAG_SHOW_UI);
              }
              // Moving the anchor to the finger makes the next notch need another full step.
              lastY = endY;
            }
          }
        }
        return false;
      }

      @Override
      public void onLongPress(MotionEvent motionEvent) {

      }
    });
  }

  /**
   * While shown, the countdown restarts with a fresh task; while hidden, the listener is only told
   * visible, with no task queued.
   */
  public void resetAutoHide() {
    if (autoHideTask != null) {
      cancelAutoHide();
      createHideTask();
      postDelayed(autoHideTask, autoHideDelay);
    }
    if (autoHideTask == null) {
      if (touchListener != null) {
        touchListener.onControlsVisibilityChanged(true);
      }
    }

  }

  public void showControls() {
    this.setControlsVisible(true);
  }

  public void cancelAutoHide() {
    if (autoHideTask != null) {
      removeCallbacks(autoHideTask);
      autoHideTask = null;
    }
  }

  public void hideControls() {
    this.setControlsVisible(false);
  }

  /**
   * Showing while already shown just restarts the countdown without notifying; hiding cancels the
   * task and always notifies false.
   */
  private void setControlsVisible(boolean show) {
    if (show) {
      if (autoHideTask != null) {
        removeCallbacks(autoHideTask);
        postDelayed(autoHideTask, autoHideDelay);
      } else {
        createHideTask();
        postDelayed(autoHideTask, autoHideDelay);
        if (touchListener != null) {
          touchListener.onControlsVisibilityChanged(true);
        }
      }
    } else {
      cancelAutoHide();
      if (touchListener != null) {
        touchListener.onControlsVisibilityChanged(false);
      }
    }
  }

  public void setOnVideoTouchListener(TouchListener touchListener) {
    this.touchListener = touchListener;
  }

  @Override
  public boolean dispatchTouchEvent(MotionEvent ev) {
    // Children handle the event first, then the detector sees every event; returning true keeps
    // the whole gesture coming to this view.
    super.dispatchTouchEvent(ev);
    gestureDetector.onTouchEvent(ev);
    return true;
  }

  public interface TouchListener {
    public void onControlsVisibilityChanged(boolean isVisible);
  }
}
