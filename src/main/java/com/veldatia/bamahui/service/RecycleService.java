/*
 * Drives a repeating slide broadcast for bound clients. The binder starts a timer task that sends
 * the RecycleSlide action every 3 seconds, and stops it by replacing the whole Timer. The Timer
 * and the current task are service fields shared by every binder that onBind hands out.
 */
package com.veldatia.bamahui.service;

import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.IBinder;

import java.util.Timer;
import java.util.TimerTask;

public class RecycleService extends Service {
    private Timer mTimer = new Timer();
    private NSTimerTask nsTimerTask = new NSTimerTask();

    @Override
    public IBinder onBind(Intent intent) {
        return new NSBinder();
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (mTimer != null) {
            mTimer.cancel();
        }
    }

    public class NSTimerTask extends TimerTask {
        @Override
        public void run() {
            Intent intent = new Intent("com.veldatia.damon.service.RecycleSlide");
            sendBroadcast(intent);
        }
    }

    public class NSBinder extends Binder {
        public boolean flag = false;

        public void recycleSlide() {
            // A TimerTask can be scheduled only once, so the old task is cancelled and a new one
            // is created. The first broadcast follows 3000 ms later and then repeats every 3000
            // ms, for example at 3 s, 6 s and 9 s.
            nsTimerTask.cancel();
            nsTimerTask = new NSTimerTask();
            mTimer.schedule(nsTimerTask, 3000, 3000);
        }

        public void cancelRecycleSlide() {
            if (mTimer != null) {
                // A cancelled Timer cannot accept new tasks, so it is replaced to let recycleSlide
                // start again.
                mTimer.cancel();
                mTimer = new Timer();
            }
        }
    }
}
