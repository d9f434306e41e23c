package com.belravel.nba.mobile.ui;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.LinearLayout;

import com.belravel.nba.mobileapp.databinding.CountdownClockBinding;

import java.time.Instant;
import java.util.Locale;

/**
 * Counts down to a game's start: days, hours, minutes and seconds, updated every second until
 * the start time, where it stops at zero.
 */
public class CountdownClock extends LinearLayout {

    private final CountdownClockBinding mBinding;
    private long mTargetMillis;
    private final Runnable mTick = this::tick;

    public CountdownClock(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBinding = CountdownClockBinding.inflate(LayoutInflater.from(context), this, true);
    }

    /** Starts counting down to an ISO 8601 time such as "2026-12-20T18:00:00Z". */
    public void startCountdown(String gameDateTime) {
        mTargetMillis = Instant.parse(gameDateTime).toEpochMilli();
        removeCallbacks(mTick);
        tick();
    }

    private void tick() {
        long seconds = Math.max(0, (mTargetMillis - System.currentTimeMillis()) / 1000);
        mBinding.daysValue.setText(String.valueOf(seconds / 86400));
        mBinding.hoursValue.setText(String.format(Locale.US, "%02d", seconds / 3600 % 24));
        mBinding.minutesValue.setText(String.format(Locale.US, "%02d", seconds / 60 % 60));
        mBinding.secondsValue.setText(String.format(Locale.US, "%02d", seconds % 60));
        if (seconds > 0) {
            postDelayed(mTick, 1000);
        }
    }
}
