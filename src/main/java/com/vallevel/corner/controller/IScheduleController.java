/*
 * Controls a repeating schedule: stop it at once, set its delay in milliseconds, check whether it
 * runs, reset it, and add or remove ScheduleReceiver listeners.
 */
package com.vallevel.corner.controller;

public interface IScheduleController {

	public void stopAbruptly();
	
	public void setScheduleDelayInMillis(long delay);
	
	public boolean isSchedularRunning();
	
	public void resetSchedule(boolean isResetSchedular);
	
	public void registerScheduleReceiver(ScheduleController.ScheduleReceiver receiver);
	
	public void unregisterScheduleReceiver(ScheduleController.ScheduleReceiver receiver);
}
