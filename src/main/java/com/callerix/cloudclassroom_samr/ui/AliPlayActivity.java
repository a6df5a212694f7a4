/*
 * Plays one video with the Aliyun player and shows its position on a seek bar and a time label.
 * onCreate creates the player, ties it to the SurfaceView through surface callbacks, registers the
 * listeners, then sets the source and calls prepare and start. Position events move the bar in
 * whole seconds, and each change of the bar rewrites the time text. onDestroy stops and releases
 * the player.
 */
package com.callerix.cloudclassroom_samr.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.aliyun.player.AliPlayer;
import com.aliyun.player.AliPlayerFactory;
import com.aliyun.player.IPlayer;
import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.nativeclass.TrackInfo;
import com.aliyun.player.source.VidSts;
import com.callerix.cloudclassroom_samr.R;

import java.util.Formatter;

public class AliPlayActivity extends Activity {
    AliPlayer player;
    SurfaceView surfaceView;
    SeekBar seekBar;
    TextView timeText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_ali_play);
        // The application context is used, so the player does not hold this activity.
        player = AliPlayerFactory.createAliPlayer(getApplicationContext());
        surfaceView = findViewById(R.id.playview);
        seekBar = findViewById(R.id.seekbar);
        timeText = findViewById(R.id.time);
        // The player draws only while a surface exists. It is attached when the surface is created
        // and detached before the surface is destroyed.
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                player.setDisplay(surfaceHolder);
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int i, int i1, int i2) {
                // After a change in size or format, the current frame is drawn again on the new
                // surface.
                player.redraw();
            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
                player.setDisplay(null);
            }
        });
        // The listeners are set before the source is prepared and started, so they are in place
        // for the first events.
        initPlayerListeners();
        // The source is named by a video id together with a set of temporary access credentials
        // and a region.
        VidSts vidSts = new VidSts();
        vidSts.setVid("6b357371ef3c45f4a06e2536fd534380");
        vidSts.setAccessKeyId("YOUR_ACCESS_KEY_ID");
        vidSts.setAccessKeySecret("YOUR_ACCESS_KEY_SECRET");
        vidSts.setSecurityToken("YOUR_SECURITY_TOKEN");
        vidSts.setRegion("cn-shanghai");
        player.setDataSource(vidSts);
        player.prepare();
        player.start();
    }

    /**
     * The player stops and lets go of its decoder with the screen.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The stop comes before release, so playback has ended before the player is freed.
        player.stop();
        player.release();
    }

    void initPlayerListeners() {
        player.setOnCompletionListener(new IPlayer.OnCompletionListener() {
            @Override
            public void onCompletion() {

            }
        });
        player.setOnErrorListener(new IPlayer.OnErrorListener() {
            @Override
            public void onError(ErrorInfo errorInfo) {

            }
        });
        player.setOnPreparedListener(new IPlayer.OnPreparedListener() {
            @Override
            public void onPrepared() {

            }
        });
        player.setOnVideoSizeChangedListener(new IPlayer.OnVideoSizeChangedListener() {
            @Override
            public void onVideoSizeChanged(int i, int i1) {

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
                    case CurrentPosition:
                        // Duration and position arrive in milliseconds and are divided by 1000, so
                        // the bar counts seconds. For example, a duration of 125,400 ms gives a
                        // max of 125, and a position of 65,900 ms gives a progress of 65. The max
                        // is set on every position event.
                        seekBar.setMax((int) (player.getDuration() / 1000));
                        seekBar.setProgress((int) (infoBean.getExtraValue() / 1000));
                        break;
                    default:
                }
            }
        });
        player.setOnLoadingStatusListener(new IPlayer.OnLoadingStatusListener() {
            @Override
            public void onLoadingBegin() {

            }

            @Override
            public void onLoadingProgress(int i, float v) {

            }

            @Override
            public void onLoadingEnd() {

            }
        });
        player.setOnSeekCompleteListener(new IPlayer.OnSeekCompleteListener() {
            @Override
            public void onSeekComplete() {

            }
        });
        player.setOnSubtitleDisplayListener(new IPlayer.OnSubtitleDisplayListener() {
            @Override
            public void onSubtitleShow(long l, String s) {

            }

            @Override
            public void onSubtitleHide(long l) {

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

            }
        });
        player.setOnSnapShotListener(new IPlayer.OnSnapShotListener() {
            @Override
            public void onSnapShot(Bitmap bitmap, int i, int i1) {

            }
        });
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int i, boolean b) {
                int max = seekBar.getMax();
                // The bar already counts whole seconds. Negative progress or max is clamped to 0
                // so the time text never shows a minus sign.
                if (i < 0) {
                    i = 0;
                }

                if (max < 0) {
                    max = 0;
                }
                int cur = i;

                // Minutes are not limited to 60. So 125 s gives "02:05", and 3,700 s gives
                // "61:40".
                String curTime = new Formatter().format("%02d:%02d", cur / 60, cur % 60).toString();
                String totalTime = new Formatter().format("%02d:%02d", max / 60, max % 60).toString();

                // The total comes first. A max of 125 and a progress of 65 show "02:05/01:05".
                timeText.setText(totalTime + "/" + curTime);
            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {

            }
        });
    }
}
