/*
 * Counts down with Android's CountDownTimer and writes the time left into two TextViews on each
 * tick: "HH:MM:" into one and the seconds into the other. Only the remaining time and the interval
 * are passed to the superclass; the total-time, elapsed and invert arguments are not stored.
 * onPause and onResume toggle a flag that skips redrawing while the countdown itself keeps
 * running.
 */
package com.vallevel.corner.widget;

import android.os.CountDownTimer;
import android.widget.TextView;

public class TimerWidget extends CountDownTimer 
{
	public static final String HOURS = "hours";
	public static final String MINUTES = "minutes";
	public static final String SECONDS = "seconds";
	public static final int ON_TICK = 101;
	
	/**
	 * These flags turn on the hours, minutes and seconds parts. All three are true and never
	 * change here, so every tick writes all parts.
	 */
	private boolean [] mTimerViewConstant = {true,true,true}; 
	
	private boolean _pause = false;
	
	private TextView _hoursMinTextView;
	
	private TextView _secondsTextView;
	
	
	public TimerWidget(TextView a_hoursMin
						, TextView a_seconds
						, long a_remainigTime
						, long a_TotalTime
						, long a_TimeElapsed
						, boolean a_invertTime
						, long a_Interval)
						
	{
		super(a_remainigTime, a_Interval);
		_hoursMinTextView = a_hoursMin;
		_secondsTextView = a_seconds;
	}
	
	public void onPause()
	{
		_pause = true;
	}
	
	public void onResume()
	{
		_pause = false;
	}
	
	@Override
	public void onFinish() 
	{
	}

	@Override
	public void onTick(long millisUntilFinished) 
	{
		// A paused tick is dropped rather than queued, so after onResume the display jumps to the
		// current remaining time.
		if(!_pause)
		{
			long tt = millisUntilFinished;

	        tt/=1000;

	        // For example, 3,725,000 ms becomes 3725 s, so hh is 1, mm is 2 and ss is 5. That
	        // shows as "01:02:" and "05". Counts of 100 hours or more print in full.
	        long hh = (int)tt/3600;
	        long mm = (int)(tt%3600)/60;
	        long ss = (int)(tt%60);

	        StringBuilder timeString = new StringBuilder();
	        
	        if(mTimerViewConstant[0])
            {
	        	 if(hh<10) timeString.append("0");
	        	 timeString.append(hh);
	        	 timeString.append(":");
            }	
	       
	        if(mTimerViewConstant[1])
            {
	        	if(mm<10) timeString.append("0");
	        	timeString.append(mm);
	        	
	        	if(mTimerViewConstant[2])
	        		 timeString.append(":");
           }	
	       
			_hoursMinTextView.setText(timeString.toString());
			
			if(mTimerViewConstant[2])
			   {	
					StringBuilder secondString = new StringBuilder();
				
					if(ss<10) secondString.append("0");
					secondString.append(ss);
					_secondsTextView.setText(secondString.toString());
			   }
				
		}	
	}
}
