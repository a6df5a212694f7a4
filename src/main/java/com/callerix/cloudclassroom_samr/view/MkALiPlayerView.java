/*
 * Wraps an Aliyun player in a SurfaceView that plays one URL at a time and keeps an optional
 * SeekBar and a PlayerStatusListener in step with it. initPlayer must run first: it creates the
 * player, registers every player and surface callback, and starts a repeating timer. Player
 * callbacks update shared fields (prepared, currentPosition, playerState, video size), and the
 * timer reads them on the UI thread to move the SeekBar and report ticks and elapsed time. Seeks
 * go through setPlayerProgress, which updates the stored position, the player and the SeekBar
 * together. release stops the timer and frees the player, after which initPlayer is needed again.
 */
package com.callerix.cloudclassroom_samr.view;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.AttributeSet;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.SeekBar;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.UrlSource;
import com.callerix.cloudclassroom_samr.MyApplication;
import com.callerix.cloudclassroom_samr.util.ScreenUtil;

import java.util.Timer;
import java.util.TimerTask;

/**
 * 播放器封装
 */
public class MkALiPlayerView extends SurfaceView {
  private AliPlayer player;

  /**
   * Timer period in milliseconds; it is read only when a new task is scheduled, so changing it
   * needs setTime.
   */
  private long updateInterval = 1000;

  private TimerTask timerTask;

  private Timer timer;

  private SurfaceHolder surfaceHolder;
  private String sourcePath;
  private SeekBar seekBar;
  public SeekBar.OnSeekBarChangeListener seekBarListener;
  private PlayerStatusListener statusListener;

  protected int videoWidth;
  protected int videoHeight;

  /**
   * Counts timer ticks seen while playing, so it equals seconds only while updateInterval is 1000.
   */
  protected int elapsedSeconds;

  private boolean prepared;

  /**
   * Last known position, fed by CurrentPosition info events and by seeks; the SeekBar is driven
   * from this value, never read back from the player.
   */
  private int currentPosition;
  // 播放器状态，3 为播放中
  private int playerState = 0;

  public MkALiPlayerView(Context context)  {
    super(context);
  }

  public MkALiPlayerView(Context context, AttributeSet attrs) {
    super(context, attrs);

  }

  public MkALiPlayerView(Context context, AttributeSet attrs, int defStyleAttr) {
    super(context, attrs, defStyleAttr);

  }

  /**
   * Recreates the timer with the new period; the float is truncated, so 500.9 gives 500 ms, and
   * anything below 1 makes Timer reject the schedule with an IllegalArgumentException.
   */
  public void setTime(float time) {
    updateInterval = (long) time;
    if (timerTask != null) {
      timerTask.cancel();
      timerTask = null;
    }
    if (timer != null) {
      timer.cancel();
      timer = null;
    }
    startProgressTimer();
  }

  public void initPlayer() {
    surfaceHolder = getHolder();
    player = AliPlayerFactory.createAliPlayer(MyApplication.getInstance());
    setupPlayerListeners();
    startProgressTimer();
  }

  /**
   * Each null check makes repeated calls harmless while a timer is running; only a fresh task gets
   * scheduled, with no initial delay.
   */
  private void startProgressTimer() {
    if (timer == null) {
      timer = new Timer();
    }

    if (timerTask == null) {
      timerTask = new TimerTask() {
        @Override
        public void run() {
          // TimerTask runs on a background thread, so the work is posted to the view's UI thread
          // before touching the SeekBar or listener.
          post(new Runnable() {
            @Override
            public void run() {
              // A cancelled task can still have a posted runnable queued; this check drops it once
              // setTime, release or detach has cleared the task.
              if (timerTask != null) {
                updateProgress();
              }
            }
          });
        }
      };
      timer.scheduleAtFixedRate(timerTask, 0, updateInterval);
    }
  }

  /**
   * onTick fires on every tick, but progress and the elapsed counter advance only while
   * playerState says playing.
   */
  void updateProgress() {
    if(statusListener != null) {
      statusListener.onTick();
    }
    if (isPlaying()) {
      getPlayerProgress();
      elapsedSeconds++;
      if(statusListener != null) {
        statusListener.onProgress(elapsedSeconds);
      }
    }
  }

  private void setupPlayerListeners() {
    surfaceHolder.addCallback(new SurfaceHolder.Callback() {
        @Override
        public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
            if (player != null) {
                player.setDisplay(null);
            }

            if (prepared && player != null) {
                getPlayerProgress();
            }
        }

        @Override
        public void surfaceCreated(SurfaceHolder surfaceHolder) {
            // When the surface comes back after a prepared source, seeking to the saved position
            // resumes the picture where it was.
            player.setDisplay(surfaceHolder);
            if (prepared) {
                setPlayerProgress(currentPosition);
            }
        }

        @Override
        public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {

        }
    });
    player.setOnCompletionListener(new IPlayer.OnCompletionListener() {
      @Override
      public void onCompletion() {
        // Completion before preparation is ignored; otherwise the bar is pinned to its max and the
        // forwarded listener sees fromUser false.
        if(prepared) {
          pause();
          if(seekBar != null){
            seekBar.setProgress(seekBar.getMax());
            if(seekBarListener != null) {
              seekBarListener.onProgressChanged(seekBar, seekBar.getProgress(), false);
            }
          }
          if(statusListener != null) {
            statusListener.onCompletion();
          }
        }
      }
    });
    player.setOnErrorListener(new IPlayer.OnErrorListener() {
        @Override
        public void onError(ErrorInfo errorInfo) {
            if (statusListener != null) {
                statusListener.onError(errorInfo);
            }
        }
    });
    player.setOnPreparedListener(new IPlayer.OnPreparedListener() {
        @Override
        public void onPrepared() {
            // The SeekBar range is set to the player's duration, so bar progress and player
            // positions share one unit.
            prepared = true;
            if (seekBar != null) {
                seekBar.setMax(getMaxPlayerProgress());
            }
            setPlayerProgress(0);
            if (statusListener != null) {
                statusListener.onPrepared();
                statusListener.onLoadingEnd();
            }
        }
    });
    player.setOnVideoSizeChangedListener(new IPlayer.OnVideoSizeChangedListener() {
        @Override
        public void onVideoSizeChanged(int width, int height) {
            // Re-setting the same layout params requests a new layout, so onMeasure runs again
            // with the new video size.
            if (videoWidth != width || videoHeight != height) {
                videoWidth = width;
                videoHeight = height;
                setLayoutParams(getLayoutParams());
            }
        }
    });
    player.setOnRenderingStartListener(new IPlayer.OnRenderingStartListener() {
        @Override
        public void onRenderingStart() {

        }
    });
    player.setOnInfoListener(new IPlayer.OnInfoListener() {
      @Override
      public void onInfo(InfoBean infoBean) {
        switch (infoBean.getCode()) {
          case CurrentPosition:{
            // The info value is a long position narrowed to int; this is the only place playback
            // feeds currentPosition.
            currentPosition = (int) infoBean.getExtraValue();
            break;
          }
        }
      }
    });
    player.setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener() {
      @Override
      public void onLoadingBegin() {
        if (statusListener != null) {
          statusListener.onLoadingStart();
        }
      }

      @Override
      public void onLoadingProgress(int i, float v) {
        if(seekBar != null) {
          // The value is treated as a percentage of the bar range: 40 with a max of 120000 gives a
          // secondary progress of 48000.
          int position = (int) (i / 100d * seekBar.getMax());
          seekBar.setSecondaryProgress(position);
        }
      }

      @Override
      public void onLoadingEnd() {
        if (statusListener != null) {
          statusListener.onLoadingEnd();
        }
      }
    });
    player.setOnSeekCompleteListener(new IPlayer.OnSeekCompleteListener() {
      @Override
      public void onSeekComplete() {
      }
    });
    player.setOnSubtitleDisplayListener(new IPlayer.OnSubtitleDisplayListener() {
      @Override
      public void onSubtitleHide(long l) {

      }

      @Override
      public void onSubtitleShow(long l, String s) {

      }
    });
    player.setOnTrackChangedListener(new IPlayer.OnTrackChangedListener() {
      @Override
      public void onChangedSuccess(TrackInfo trackInfo) {

      }

      @Override
      public void onChangedFail(TrackInfo trackInfo, ErrorInfo errorInfo) {

      }
    });
    player.setOnStateChangedListener(new IPlayer.OnStateChangedListener() {
      @Override
      public void onStateChanged(int i) {
        // Stored state is what isPlaying and isStarted compare against.
        playerState = i;
        if (statusListener != null) {
          statusListener.onStateChanged();
        }
      }
    });
    player.setOnSnapShotListener(new IPlayer.OnSnapShotListener() {
      @Override
      public void onSnapShot(Bitmap bitmap, int i, int i1) {

      }
    });
  }

  @Override
  protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
    // Keeps the parent's measure modes but replaces both sizes with the fitted size from
    // ScreenUtil.fitVideoSize for the available space and video size.
    int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
    int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
    int[] resetSize = ScreenUtil.fitVideoSize(MeasureSpec.getSize(widthMeasureSpec), MeasureSpec.getSize(heightMeasureSpec), videoWidth, videoHeight);
    super.onMeasure(MeasureSpec.makeMeasureSpec(resetSize[0], widthSpecMode), MeasureSpec.makeMeasureSpec(resetSize[1], heightSpecMode));
  }

  public void setOnStatusListener(PlayerStatusListener statusListener) {
    this.statusListener = statusListener;
  }

  public void setSeekBar(SeekBar seekBar) {
    this.seekBar = seekBar;
    // Takes over the bar's listener and forwards to seekBarListener, so outside code must register
    // through setOnSeekBarChangeListener instead of on the bar.
    this.seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
      @Override
      public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
        if(seekBarListener != null) {
          seekBarListener.onProgressChanged(MkALiPlayerView.this.seekBar, i, b);
        }
      }

      @Override
      public void onStartTrackingTouch(SeekBar seekBar) {
        if(seekBarListener != null) {
          seekBarListener.onStartTrackingTouch(seekBar);
        }
      }

      @Override
      public void onStopTrackingTouch(SeekBar seekBar) {
        // Releasing the thumb seeks the player to the chosen position before the outside listener
        // is told.
        setPlayerProgress(seekBar.getProgress());
        if (seekBarListener != null) {
          seekBarListener.onStopTrackingTouch(seekBar);
        }
      }
    });
  }

  public void setOnSeekBarChangeListener(SeekBar.OnSeekBarChangeListener onSeekBarChangeListener) {
    this.seekBarListener = onSeekBarChangeListener;
  }

  public AliPlayer getMediaPlayer() {
    return player;
  }

  public void play() {
    // Playback only starts when the state is not already playing; afterwards the bar is synced and
    // the listener gets the current playing flag.
    if (!isPlaying()) player.start();
    getPlayerProgress();
    notifyPlayingState();
  }

  public void pause() {
    if (isPlaying()) player.pause();
    getPlayerProgress();
    notifyPlayingState();
  }

  /**
   * Clears preparation, counters, position and the bar range before resetting the player, so a
   * stale source cannot drive the bar; needs initPlayer to have run.
   */
  public void reset() {
    prepared = false;
    elapsedSeconds = 0;
    currentPosition = 0;
    sourcePath = "";
    if(seekBar != null) {
      seekBar.setMax(0);
      seekBar.setProgress(0);
      seekBar.setSecondaryProgress(0);
    }
    player.reset();
    notifyPlayingState();
  }

  /**
   * Timer and player are both torn down and the player field is nulled, so methods that use the
   * player fail until initPlayer runs again.
   */
  public void release() {
      if (timerTask != null) {
          timerTask.cancel();
          timerTask = null;
      }
      if (timer != null) {
          timer.cancel();
          timer = null;
      }
      if (player != null) {
          player.stop();
          player.reset();
          player.release();
          player = null;
      }
  }

  /**
   * The speed is applied in both cases; when not playing the player is also paused.
   */
  public void setPlaybackParams(float speed) {
    if (isPlaying()) {
      player.setSpeed(speed);
    } else {
      player.setSpeed(speed);
      player.pause();
    }
  }

  /**
   * Resets first, then reports loading and prepares the new URL; the onPrepared callback later
   * sets the bar range and seeks to 0. Any exception is printed and swallowed, leaving the view
   * reset with no source.
   */
  public void setSourcePath(String sourcePath) {
    try {
        reset();
        if (statusListener != null) {
            statusListener.onLoadingStart();
        }
        this.sourcePath = sourcePath;
        UrlSource urlSource = new UrlSource();
        urlSource.setUri(this.sourcePath);
        player.setDataSource(urlSource);
        player.prepare();
    } catch (Exception e) {
        e.printStackTrace();
    }

  }

  /**
   * Duration is narrowed to int to fit SeekBar's range.
   */
  public int getMaxPlayerProgress() {
    return ((int) player.getDuration());
  }

  public synchronized int getPlayerProgress() {
    // Skipped while the user holds the thumb, so timer updates do not pull it away mid-drag.
    if (seekBar != null && !seekBar.isPressed()) {
      int position = currentPosition;
      seekBar.setProgress(position);
      if (seekBarListener != null) {
        seekBarListener.onProgressChanged(seekBar, seekBar.getProgress(), false);
      }
    }
    return currentPosition;
  }

  void notifyPlayingState() {
    if (statusListener != null) {
      statusListener.onPlayingChanged(isStarted());
    }
  }

  /**
   * Seeks to the given position in the player's duration units, moves the bar to match and tells
   * the outside listener with fromUser false.
   */
  public synchronized void setPlayerProgress(int progress) {
    currentPosition = progress;
    player.seekTo(currentPosition);
    if(seekBar != null) {
      seekBar.setProgress(currentPosition);
    }
    if(seekBar != null) {
      if(seekBarListener != null) {
        seekBarListener.onProgressChanged(seekBar, seekBar.getProgress(), false);
      }
    }
  }

  public boolean isPlaying() {
    return isStarted();
  }

  public boolean isStarted() {
    return playerState == 3;
  }

  @Override
  protected void onDetachedFromWindow() {
    // Only the timer stops here; the player keeps running until release.
    if (timerTask != null) {
      timerTask.cancel();
      timerTask = null;
    }
    if (timer != null) {
      timer.cancel();
      timer = null;
    }
    super.onDetachedFromWindow();
  }

  public boolean isPrepared() {
    return prepared;
  }
  /**
   * Error callbacks come through the inherited onError method, receiving the player's ErrorInfo
   * unchanged.
   */
  public interface PlayerStatusListener extends IPlayer.OnErrorListener {
    /**
     * Called on every timer tick, whether or not playback is running.
     */
    void onTick();

    /**
     * 播放进度监听
     *
     * @param elapsedSeconds
     *         已经播放的秒数
     */
    public void onProgress(int elapsedSeconds);

    /**
     * 播放状态监听，这个方法会在播放器播放或者暂停的时候回调，可以在这个方法做一些UI的修改
     *
     * @param playing
     *         true为播放，false暂停
     */
    public void onPlayingChanged(boolean playing);

    /**
     * 播放完毕回调
     */
    public void onCompletion();

    /**
     * 开始缓存
     */
    public void onLoadingStart();

    /**
     * 缓冲完成
     */
    public void onLoadingEnd();

    public void onPrepared();

    /**
     * Fired on every player state change; the new state is read through isPlaying or isStarted.
     */
    public void onStateChanged();
  }
}
