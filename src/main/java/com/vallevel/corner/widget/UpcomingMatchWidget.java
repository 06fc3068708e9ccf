/*
 * Shows a countdown to an upcoming match's start. populateUI cancels any running timer, then for
 * an UpcomingMatchDto turns its start time, read as epoch milliseconds, into the current time zone
 * and subtracts the current date. If less than one day remains, a java.util.Timer runs every
 * second on its own thread, lowers its own copy of the remaining time and posts updateTimerUI to
 * the Activity's UI thread. Otherwise a day count is shown and the seconds view is hidden. setData
 * must supply the Activity before a countdown starts. pauseTicker controls whether ticks draw
 * anything, and onDestroy releases the timer.
 */
package com.vallevel.corner.widget;

import android.app.Activity;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import com.vallevel.corner.app.CornerApplication;
import com.vallevel.corner.model.MatchDto;
import com.vallevel.corner.model.UpcomingMatchDto;
import com.vallevel.corner.user.TeamInfo;
import com.vallevel.corner.utils.Configuration;
import com.vallevel.corner.utils.TimeUtils;
import com.vallevel.kickon.airtel.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;
import java.util.Timer;
import java.util.TimerTask;

public class UpcomingMatchWidget extends AbstractMatchWidget 
{
	private final String TAG = "UpcomingMatchWidget ";
	
	
	/**
	 * This Activity is given by setData and used only to post timer ticks onto the UI thread.
	 */
	private Activity context;
	private TimerWidget _timerWidget;
	private TimerTask timerTask;
	/**
	 * This value is both the first delay and the period of the Timer. It is also the amount taken
	 * off the remaining time on each run.
	 */
	public static final int DELAY = 1000;
	private Timer timer;
	/**
	 * These flags turn on the hours, minutes and seconds parts of the countdown. All three are
	 * always true here.
	 */
	private boolean mTimerViewConstant [] = {true,true,true};
	/**
	 * While this is false, which is the default until pauseTicker(true) is called, timer runs
	 * still lower the remaining time but updateTimerUI draws nothing.
	 */
	private boolean mIsVisible = false;
	
	public interface ILiveScoreListener
	{
		public void sendRefreshCommand();
	}
	
	public UpcomingMatchWidget(Context context) 
	{
		super(context);
	}

	public UpcomingMatchWidget(Context context, AttributeSet attrs, int defStyle) 
	{
		super(context, attrs, defStyle);
	}

	public UpcomingMatchWidget(Context context, AttributeSet attrs) 
	{
		this(context,attrs,0);
	}
	
	public void setData(Activity a_Activity
			  , String a_TeamId
			  , String a_SeasonId
			  , CornerApplication a_CornerApplication
			  , TeamInfo a_teamInfo)
	{
		super.setData(a_TeamId, a_SeasonId,a_CornerApplication,a_teamInfo);
		context = a_Activity;
	}
	
	/**
	 * Passing true lets later ticks draw and false suppresses them. The Timer keeps running either
	 * way.
	 */
	public void pauseTicker(boolean a_visiblity)
	{
		mIsVisible = a_visiblity;
	}
	
	@Override
	public void onDestroy()
	{
		if(_timerWidget != null)
		{
			_timerWidget.cancel();
			_timerWidget = null;
		}
		
		if(timerTask != null)
		{
			timerTask.cancel();
			timerTask = null;
		}
		
		if(timer != null)
		{
			timer.cancel();
			timer = null;
		}
	}
	
	private void stopTimer()
	{
		if(_timerWidget != null)
		{
			_timerWidget.cancel();
			_timerWidget = null;
		}
		
		if(timerTask != null)
		{
			timerTask.cancel();
			timerTask = null;
		}
		
		if(timer != null)
		{
			timer.cancel();
			timer = null;
		}
	}
	
	@Override
	public void populateUI(final MatchDto a_MatchDto)
	{
			if(Configuration.DEBUG)Log.d(Configuration.TAG_APP,TAG+" populateUI ");
			super.populateUI(a_MatchDto);
			TextView matchTimeId = (TextView)UpcomingMatchWidget.this.findViewById(R.id.match_time_id);
			
			// The timer is stopped before the null check, so even a null match ends any earlier
			// countdown.
			stopTimer();
			if(a_MatchDto == null)
			{	
				if(Configuration.DEBUG)Log.d(Configuration.TAG_APP,TAG+" populateUI MatchDto is null");
				return;
			}	
			
			if(a_MatchDto instanceof UpcomingMatchDto)
			{
				if(matchTimeId != null)setTextColor(matchTimeId);
				
				UpcomingMatchDto upcomingMatchDto = (UpcomingMatchDto)a_MatchDto;
				calculateTime(upcomingMatchDto);
			}	
 	}
	
	@SuppressWarnings("deprecation")
	private void calculateTime(MatchDto a_MatchDto)
	{
		String endTime = null;
		if(a_MatchDto != null)
		{
			endTime = a_MatchDto.getMatchStartTime();
			if(Configuration.DEBUG)Log.d(Configuration.TAG_APP,TAG+"calculateTime GMT timeZone " + endTime);
			try 
			{
				long days = 0;
				Date testendDate = null;
				String testendDateString = "";
				
				TextView _hourMinTextView = (TextView)UpcomingMatchWidget.this.findViewById(R.id.hours_mins);
				TextView _secondsTextView    = (TextView)UpcomingMatchWidget.this.findViewById(R.id.seconds);
				TextView _virtualHourMinTextView = (TextView)UpcomingMatchWidget.this.findViewById(R.id.hidden_hours_mins);
				TextView _virtualSecondsTextView    = (TextView)UpcomingMatchWidget.this.findViewById(R.id.hidden_seconds);
				
				if(_hourMinTextView != null)setTextColor(_hourMinTextView);
				if(_virtualHourMinTextView != null)setTextColor(_virtualHourMinTextView);
				if(_secondsTextView != null)setTextColor(_secondsTextView);
				if(_virtualSecondsTextView != null)setTextColor(_virtualSecondsTextView);
				
				if(!TextUtils.isEmpty(endTime) && _hourMinTextView != null && _secondsTextView != null)
				{
					if(a_MatchDto instanceof UpcomingMatchDto)
					{
							final SimpleDateFormat format = 
							         new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
							
							// endTime must be a string of epoch milliseconds. A non-numeric value
							// throws NumberFormatException, which the catch below logs.
							testendDate = TimeUtils.getTimeInCurrentTimeZone(Long.parseLong(endTime));
							
							Calendar calender = Calendar.getInstance();
							calender.setTime(testendDate);
							
							// Formatting with a seconds-level pattern and parsing back at endDate
							// drops the milliseconds of the start time.
							testendDateString = format.format(calender.getTime());
							endTime = testendDateString;
							
							if(Configuration.DEBUG)Log.d(Configuration.TAG_APP,TAG+"calculateTime EndTime in CurrentTimeZone " + format.parse(format.format(calender.getTime())));
								
							final Date currentDate = TimeUtils.getCurrentDate();
							final Date endDate = format.parse(endTime);
							final long timeElapsed = currentDate.getTime();
							final long totalTime = endDate.getTime();
							// This is positive while the start lies in the future. For example, a
							// start 90 minutes and 0.5 seconds away gives 5,400,500 ms.
							final long timeRemaining = totalTime - timeElapsed;
							
							 days = TimeUtils.getNumberOfDays(timeRemaining);
		
							if(Configuration.DEBUG)Log.d(Configuration.TAG_APP,TAG+"End date = " + endDate);
							if(Configuration.DEBUG)Log.d(Configuration.TAG_APP,TAG+"Current date = " + currentDate);
							if(Configuration.DEBUG)Log.d(Configuration.TAG_APP,TAG+"Total Time = " + totalTime);
							if(Configuration.DEBUG)Log.d(Configuration.TAG_APP,TAG+"Time Elapsed = " + timeElapsed);
							if(Configuration.DEBUG)Log.d(Configuration.TAG_APP,TAG+"Time Remaining = " + timeRemaining/1000);
							if(Configuration.DEBUG)Log.d(Configuration.TAG_APP,TAG+"Days Remaining = " + days);
							
							if(days < 1)
							{
								
								_secondsTextView.setVisibility(View.VISIBLE);
								// The task keeps its own copy of the remaining time, starting from
								// timeRemaining, and lowers it by DELAY before each post. The
								// first run comes one DELAY after scheduling, so with 5,400,500 ms
								// the first value drawn is 5,399,500, shown as "01:29:" and "59".
								timerTask = new TimerTask() 
								{
				
				                    long a_remaininigTime = timeRemaining;
				                     	
				                    @Override
				                    public void run() 
				                    {
					                    a_remaininigTime = a_remaininigTime - DELAY;
									
										// updateTimerUI touches views, so it is posted to the UI
										// thread instead of running on the Timer thread.
										context.runOnUiThread(new Runnable() 
										{
											@Override
											public void run() 
											{
											  updateTimerUI(a_remaininigTime);
											}
										});  
										// The task cancels itself only after posting its last
										// value. updateTimerUI ignores that non-positive value, so
										// the display stays at its last positive reading.
										if(a_remaininigTime <= 0)
										{
											this.cancel();
										}	
									}
				
								};
				                
					            // A new Timer is created on each countdown. Any earlier one was
					            // already cancelled by stopTimer in populateUI.
					            timer = new Timer();
					            timer.schedule(timerTask, DELAY, DELAY);	
							}else
							{
								// Because days is at least 1 in this branch, any value above 1
								// uses the plural string and exactly 1 uses the singular. For
								// example, 3 shows "3 " followed by the days string.
								if(days>1) {
									_hourMinTextView.setText(days+" "+getResources().getString(R.string.days));
									if(_virtualHourMinTextView != null)
									{
										_virtualHourMinTextView.setText(days+" "+getResources().getString(R.string.days));
										setTextColor(_virtualHourMinTextView);
									}
								}
								else
								{
									_hourMinTextView.setText(days+" "+getResources().getString(R.string.day));
									if(_virtualHourMinTextView != null)
									{
										_virtualHourMinTextView.setText(days+" "+getResources().getString(R.string.day));
										setTextColor(_virtualHourMinTextView);
									}
								}
								
								// GONE removes the seconds view from the layout, so the day text
								// stands alone.
								_secondsTextView.setVisibility(View.GONE);
								
								if(_virtualSecondsTextView != null)
								{
									_virtualSecondsTextView.setVisibility(View.GONE);
								}
								
							}
					}
				}	
			}catch (Exception e) 
			{
				// Parse or number errors are logged only in debug builds. Views keep the colour
				// and visibility already set before the failure.
				if(Configuration.DEBUG)Log.d(Configuration.TAG_APP,TAG+"calculateTime ",e);
			}
		}	
	} 
	
    /**
     * Runs on the UI thread from the timer task and splits the remaining milliseconds into hours,
     * minutes and seconds the same way TimerWidget does.
     */
    private void updateTimerUI(long a_RemainingTime)
    {
    	TextView _hourMinTextView = (TextView)UpcomingMatchWidget.this.findViewById(R.id.hours_mins);
    	TextView _secondsTextView    = (TextView)UpcomingMatchWidget.this.findViewById(R.id.seconds);
    	TextView _virtualHourMinTextView = (TextView)UpcomingMatchWidget.this.findViewById(R.id.hidden_hours_mins);
    	TextView _virtualSecondsTextView    = (TextView)UpcomingMatchWidget.this.findViewById(R.id.hidden_seconds);
    	StringBuilder secondString = null;
    	// Nothing is drawn while mIsVisible is false or once the countdown has reached zero or
    	// below.
    	if(mIsVisible && a_RemainingTime > 0)
		{
    		secondString = new StringBuilder();
    		StringBuilder timeString = new StringBuilder();
    		
			long tt = a_RemainingTime;

	        tt/=1000;

	        long hh = (int)tt/3600;
	        long mm = (int)(tt%3600)/60;
	        long ss = (int)(tt%60);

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
	        
    	   // Only the visible hours view gets the "- " prefix. The hidden copy gets the bare
    	   // "HH:MM:" text.
    	   if(_hourMinTextView != null)_hourMinTextView.setText("- "+timeString.toString());
    	   if(_virtualHourMinTextView != null)_virtualHourMinTextView.setText(timeString.toString());
    	   
    	   if(mTimerViewConstant[2])
    	   {	
    		  
    		  if(ss<10) secondString.append("0");
    		  secondString.append(ss);
    		
    		 if(_secondsTextView != null)
    		 {
    			_secondsTextView.setText(secondString.toString());
    			setTextColor(_secondsTextView);
    		 }	
    		 if(_virtualSecondsTextView != null)
    		 {
    			_virtualSecondsTextView.setText(secondString.toString());
    			setTextColor(_virtualSecondsTextView);
    		 }	
    	   }
    	}
    }
}
