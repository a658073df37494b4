/*
 * Drives a splash request with a single countdown. Subclasses load the ad and set loadFailed or
 * loadTimedOut from SDK callbacks. Each countdown tick turns either flag into an onReload call and
 * clears it, and when the countdown ends timerExpired is set and onTimeout runs. startTimer must
 * run for the flags to matter, since only the ticks read them.
 */
package ad.reward;

import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;

import java.text.SimpleDateFormat;
import java.util.Date;

import app.login.LogHelper;

public abstract class SplashAdBase {

    public abstract void onTimeout();

    public abstract void onReload();

    public SplashAdBase() {
    }

    public boolean loadTimedOut = false;
    public boolean loadFailed = false;
    /**
     * Never cleared in this class, so only the first startTimer call on an instance starts a
     * countdown; later calls return at once.
     */
    public boolean timerRunning = false;
    public boolean timerExpired = false;

    public long loadStartTime = System.currentTimeMillis();
    public long loadSuccessTime = System.currentTimeMillis();

    public final int timeoutMillis = 4000;
    /**
     * Total countdown in ms with 1000 ms ticks, so a flag set mid-load is acted on at the next
     * tick, about a second later at most.
     */
    public long countdownMillis = 5000;

    public CountDownTimer countDownTimer = null;

    public void startTimer() {
        if (timerRunning) {
            return;
        }
        LogHelper.INSTANCE.logError("开启定时器:" + getCurrentTime());
        timerRunning = true;
        timerExpired = false;

        // 设置计时器超时逻辑，比开屏默认超时时间多1s
        startCountDown();
    }

    public void onLoadTimeout(Boolean timedOut ) {
        // 处理超时逻辑
        LogHelper.INSTANCE.logError("AdLoadTimeout超时:" + timedOut);
        loadTimedOut = timedOut;
    }


    public final void startCountDown() {
        // CountDownTimer delivers ticks on the thread that creates it, so creation is moved to the
        // main looper and onReload and onTimeout run on the main thread.
        if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
            new Handler(Looper.getMainLooper()).post(this::startCountDown);
            return;
        }
        countDownTimer = new CountDownTimer(countdownMillis, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // 加载超时或失败时重新加载
                LogHelper.INSTANCE.logError("定时器进行中:" + millisUntilFinished / 1000);
                if (isLoadTimedOut() || isLoadFailed()) {
                    onReload();
                    // Both flags are cleared after onReload, so one failure causes one reload; a
                    // failure of that reload sets them again.
                    setLoadTimedOut(false);
                    setLoadFailed(false);
                }
            }

            @Override
            public void onFinish() {
                LogHelper.INSTANCE.logError("结束定时器:" + getCurrentTime());
                timerExpired = true;
                // 处理超时逻辑
                onTimeout();
            }
        }.start();
    }

    public String getCurrentTime() {
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd hh:mm:ss");
        return sdf.format(new Date(System.currentTimeMillis()));
    }

    public void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    public void onLoadFail(Boolean failed) {
        LogHelper.INSTANCE.logError("SplashAdLoadFail加载错误:" + failed);
        loadFailed = failed;
    }

    protected boolean isLoadFailed() {

        return loadFailed;
    }
    protected void setLoadFailed(boolean b) {
        loadFailed = b;
    }
    protected boolean isLoadTimedOut() {

        return loadTimedOut;
    }
    protected void setLoadTimedOut(boolean b) {
        loadTimedOut = b;
    }


}
