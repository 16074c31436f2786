/*
 * Dialog button handler for the restart prompt after the server address changes. It runs its steps
 * in a fixed order: clear accounts, schedule the relaunch alarm, call b_2.d, start SplashActivity,
 * and finally kill the process.
 */
package com.youku.meidian.fragment;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Process;

import com.umeng.a.b_2;
import com.youku.meidian.activity.SplashActivity;
import com.youku.meidian.data.user.ManagerFactory;

/**
 * Stored accounts are cleared, then a relaunch of the package's launch activity is scheduled and
 * the process ended, so that the relaunch reads the new server setting.
 */
final class RestartAppListener implements DialogInterface.OnClickListener {

    final SettingsFragment fragment;

    RestartAppListener(SettingsFragment fragment) {
        this.fragment = fragment;
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        // 修改切换环境，退出登录
        ManagerFactory.getInstance().getAccountManager().clearAccounts();

        Intent intent = this.fragment.getActivity().getPackageManager()
                                     .getLaunchIntentForPackage(this.fragment.getActivity().getPackageName());
        // The request code is a random number from 0 to 1000, and FLAG_CANCEL_CURRENT replaces any
        // existing PendingIntent with the same code.
        int mPendingIntentId = (int) Math.round(Math.random() * 1000);
        PendingIntent mPendingIntent = PendingIntent.getActivity(this.fragment.getActivity(), mPendingIntentId, intent,
                PendingIntent.FLAG_CANCEL_CURRENT);
        AlarmManager mgr = (AlarmManager) this.fragment.getActivity().getSystemService(Context.ALARM_SERVICE);
        // RTC counts wall-clock time, so the launch is due about 600 ms from now; an RTC alarm
        // does not wake a sleeping device.
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 600, mPendingIntent);
        b_2.d(this.fragment.getActivity());

        SplashActivity.start(this.fragment.getActivity());
        // The process kill must come last, because nothing after it runs; AlarmManager keeps the
        // scheduled alarm after the process ends.
        Process.killProcess(Process.myPid());
    }
}
