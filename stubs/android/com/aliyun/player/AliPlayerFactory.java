/*
 * Stand-in for the Aliyun player (a video renderer, not rebuilt here). It draws nothing; a clock
 * drives it. prepare opens the source on a worker thread (an http(s), file or content address)
 * and reports prepared with a duration of one millisecond per byte of the source, or an error for
 * a source it cannot open (a VidSts source always, as Aliyun's VOD service cannot be reached).
 * While started, the position moves with the clock times the speed and is reported as
 * CurrentPosition info every half second; at the end it reports completion. States are the SDK's:
 * 0 idle, 1 initialized, 2 prepared, 3 started, 4 paused, 5 stopped, 6 completion, 7 error.
 */
package com.aliyun.player;

import android.content.Context;
import android.net.Uri;
import android.os.Handler;
import android.os.Looper;
import android.os.SystemClock;
import android.view.SurfaceHolder;

import com.aliyun.player.bean.ErrorInfo;
import com.aliyun.player.bean.InfoBean;
import com.aliyun.player.bean.InfoCode;
import com.aliyun.player.source.UrlSource;
import com.aliyun.player.source.VidSts;

import java.io.InputStream;
import java.net.URL;

public class AliPlayerFactory {
    public static AliPlayer createAliPlayer(Context context) {
        return new ClockPlayer(context.getApplicationContext());
    }

    static class ClockPlayer implements AliPlayer {
        private static final int TICK = 500;
        private final Context context;
        private final Handler handler = new Handler(Looper.getMainLooper());
        private String uri;
        private int state;
        private long duration;
        private long position;
        private long startedAt;
        private float speed = 1f;
        private int generation;
        private OnCompletionListener completionListener;
        private OnErrorListener errorListener;
        private OnPreparedListener preparedListener;
        private OnRenderingStartListener renderingStartListener;
        private OnInfoListener infoListener;
        private OnLoadingStatusListener loadingStatusListener;
        private OnSeekCompleteListener seekCompleteListener;
        private OnStateChangedListener stateChangedListener;
        private final Runnable tick = new Runnable() {
            @Override
            public void run() {
                long now = currentPosition();
                if (now >= duration) {
                    position = duration;
                    report(duration);
                    setState(6);
                    if (completionListener != null) completionListener.onCompletion();
                    return;
                }
                report(now);
                handler.postDelayed(this, TICK);
            }
        };

        ClockPlayer(Context context) {
            this.context = context;
        }

        private long currentPosition() {
            if (state != 3) return position;
            return Math.min(duration, position + (long) ((SystemClock.uptimeMillis() - startedAt) * speed));
        }

        private void report(long at) {
            if (infoListener != null) infoListener.onInfo(new InfoBean(InfoCode.CurrentPosition, at));
        }

        private void setState(int newState) {
            state = newState;
            if (stateChangedListener != null) stateChangedListener.onStateChanged(newState);
        }

        private void fail() {
            handler.removeCallbacks(tick);
            setState(7);
            if (errorListener != null) errorListener.onError(new ErrorInfo());
        }

        @Override
        public void setDisplay(SurfaceHolder holder) {
        }

        @Override
        public void redraw() {
        }

        @Override
        public void setDataSource(UrlSource source) {
            uri = source.getUri();
            setState(1);
        }

        @Override
        public void setDataSource(VidSts source) {
            uri = null;
            setState(1);
        }

        @Override
        public void prepare() {
            final int current = ++generation;
            final String source = uri;
            // onLoadingProgress is never called here, unlike AliPlayer, which reports buffering
            // percent and speed between begin and end.
            if (loadingStatusListener != null) loadingStatusListener.onLoadingBegin();
            new Thread(new Runnable() {
                @Override
                public void run() {
                    long length = -1;
                    try {
                        length = measure(source);
                    } catch (Exception e) {
                        length = -1;
                    }
                    final long result = length;
                    handler.post(new Runnable() {
                        @Override
                        public void run() {
                            if (current != generation) return;
                            if (loadingStatusListener != null) loadingStatusListener.onLoadingEnd();
                            if (result <= 0) {
                                fail();
                                return;
                            }
                            duration = result;
                            position = 0;
                            setState(2);
                            if (preparedListener != null) preparedListener.onPrepared();
                        }
                    });
                }
            }).start();
        }

        private long measure(String source) throws Exception {
            if (source == null || source.isEmpty()) return -1;
            Uri parsed = Uri.parse(source);
            InputStream in = parsed.getScheme() == null || "file".equals(parsed.getScheme())
                    ? new java.io.FileInputStream(parsed.getPath())
                    : "content".equals(parsed.getScheme()) ? context.getContentResolver().openInputStream(parsed)
                    : new URL(source).openStream();
            try {
                long total = 0;
                byte[] buffer = new byte[8192];
                for (int n; (n = in.read(buffer)) > 0; ) total += n;
                return total;
            } finally {
                in.close();
            }
        }

        @Override
        public void start() {
            if (state != 2 && state != 4 && state != 6) return;
            if (state == 6) position = 0;
            startedAt = SystemClock.uptimeMillis();
            boolean first = state == 2;
            setState(3);
            if (first && renderingStartListener != null) renderingStartListener.onRenderingStart();
            handler.removeCallbacks(tick);
            handler.postDelayed(tick, TICK);
        }

        @Override
        public void pause() {
            if (state != 3) return;
            position = currentPosition();
            handler.removeCallbacks(tick);
            setState(4);
        }

        @Override
        public void stop() {
            position = currentPosition();
            handler.removeCallbacks(tick);
            setState(5);
        }

        @Override
        public void reset() {
            generation++;
            handler.removeCallbacks(tick);
            uri = null;
            duration = 0;
            position = 0;
            setState(0);
        }

        @Override
        public void release() {
            reset();
            completionListener = null;
            errorListener = null;
            preparedListener = null;
            renderingStartListener = null;
            infoListener = null;
            loadingStatusListener = null;
            seekCompleteListener = null;
            stateChangedListener = null;
        }

        /**
         * Moves the position at once and calls onSeekComplete before returning, unlike AliPlayer,
         * where seeking finishes asynchronously and completion is reported later.
         */
        @Override
        public void seekTo(long to) {
            if (state == 3) startedAt = SystemClock.uptimeMillis();
            position = Math.max(0, Math.min(duration, to));
            report(position);
            if (seekCompleteListener != null) seekCompleteListener.onSeekComplete();
        }

        @Override
        public long getDuration() {
            return duration;
        }

        @Override
        public void setSpeed(float newSpeed) {
            position = currentPosition();
            startedAt = SystemClock.uptimeMillis();
            speed = newSpeed;
        }

        @Override
        public void setOnCompletionListener(OnCompletionListener listener) {
            completionListener = listener;
        }

        @Override
        public void setOnErrorListener(OnErrorListener listener) {
            errorListener = listener;
        }

        @Override
        public void setOnPreparedListener(OnPreparedListener listener) {
            preparedListener = listener;
        }

        /**
         * The listener is dropped, so no video size is ever reported, unlike AliPlayer, which
         * calls it when the stream's size becomes known.
         */
        @Override
        public void setOnVideoSizeChangedListener(OnVideoSizeChangedListener listener) {
        }

        @Override
        public void setOnRenderingStartListener(OnRenderingStartListener listener) {
            renderingStartListener = listener;
        }

        @Override
        public void setOnInfoListener(OnInfoListener listener) {
            infoListener = listener;
        }

        @Override
        public void setOnLoadingStatusListener(OnLoadingStatusListener listener) {
            loadingStatusListener = listener;
        }

        @Override
        public void setOnSeekCompleteListener(OnSeekCompleteListener listener) {
            seekCompleteListener = listener;
        }

        /**
         * Dropped: subtitles are never shown or hidden, unlike AliPlayer, which calls this
         * listener for subtitle tracks.
         */
        @Override
        public void setOnSubtitleDisplayListener(OnSubtitleDisplayListener listener) {
        }

        /**
         * Dropped: no track change is ever reported, unlike AliPlayer, which calls this after a
         * track switch succeeds or fails.
         */
        @Override
        public void setOnTrackChangedListener(OnTrackChangedListener listener) {
        }

        @Override
        public void setOnStateChangedListener(OnStateChangedListener listener) {
            stateChangedListener = listener;
        }

        /**
         * Dropped: no snapshot is ever delivered, unlike AliPlayer, which passes the captured
         * frame to this listener.
         */
        @Override
        public void setOnSnapShotListener(OnSnapShotListener listener) {
        }
    }
}
