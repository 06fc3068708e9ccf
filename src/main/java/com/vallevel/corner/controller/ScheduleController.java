/*
 * Calls the registered receiver every scheduleDelayMillis, 30 seconds by default, through a
 * self-reposting Handler task while _continueToRun is true. resetSchedule drops everything queued
 * on the old handler and starts a new chain; stopAbruptly and unregisterScheduleReceiver only
 * clear the flag, so a tick already posted still runs once but does not repost.
 */
package com.vallevel.corner.controller;

import android.os.Handler;

public class ScheduleController implements IScheduleController {

	private static final long SCHEDULE_DELAY_MILLIS = 30000;

	private Handler _handler;
	private ScheduleReceiver _receiver;
	public boolean _continueToRun = false;

	private long scheduleDelayMillis = SCHEDULE_DELAY_MILLIS;

	@Override
	public void setScheduleDelayInMillis(long a_scheduleDelayMillis) {
		this.scheduleDelayMillis = a_scheduleDelayMillis;
	}

	@Override
	public void resetSchedule(boolean a_continueToRun) {
		if (_handler != null)
			_handler.removeCallbacksAndMessages(null);
		// new Handler() binds to the calling thread's Looper, so this must be called on a thread
		// that has one.
		_handler = new Handler();
		_continueToRun = a_continueToRun;
		if (_continueToRun == true) {

			// Re-posts itself after each tick while the schedule keeps running
			Runnable runnable = new Runnable() {

				@Override
				public void run() {

					if (_receiver != null)
						_receiver.onSchedule(null);
					if (_continueToRun)
						_handler.postDelayed(this, scheduleDelayMillis);
				}
			};
			// The first tick fires after one full delay, not at once.
			_handler.postDelayed(runnable, scheduleDelayMillis);
		}
	}

	@Override
	public void registerScheduleReceiver(ScheduleReceiver a_Receiver) {
		this._receiver = a_Receiver;

	}

	@Override
	public void unregisterScheduleReceiver(ScheduleReceiver a_Receiver) {
		// The schedule stops even if a different receiver is passed; the stored receiver is
		// cleared only when it matches.
		_continueToRun = false;
		if (_receiver == a_Receiver)
			_receiver = null;
	}

	@Override
	public void stopAbruptly() {
		_continueToRun = false;
	}

	@Override
	public boolean isSchedularRunning() {
		return _continueToRun;
	}

	public interface ScheduleReceiver {
		void onSchedule(Object data);
	}
}
