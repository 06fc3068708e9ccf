/*
 * Applies the selected team's configured colours as the text colour of a TextView. Each method
 * gets the application-wide UserTeam, looks up the selected team's info, reads a colour string
 * from its constant info, and parses it with Color.parseColor. Any exception along the way is
 * swallowed and leaves the view's colour unchanged, for example a null in the lookup chain or a
 * colour string that parseColor rejects.
 */
package com.vallevel.corner.utils;

import android.graphics.Color;
import android.text.TextUtils;
import android.widget.TextView;

import com.vallevel.corner.app.CornerApplication;
import com.vallevel.corner.user.TeamInfo;
import com.vallevel.corner.user.UserTeam;

public class DynamicColorUtil {
	
	/**
	 * Uses the team-name background colour string as the text colour, not as a background.
	 */
	public static void setTextTeamBgColor(TextView textView){
        try {
                UserTeam userTeam = CornerApplication.getUserTeam();
                TeamInfo teamInfo = userTeam.getTeamInfo(userTeam.getSelectedTeamId());
                String color = teamInfo.getConstantInfo().getTeamNameBgColor();
                // An empty colour or a null view skips the update quietly instead of raising an
                // exception.
                if (!TextUtils.isEmpty(color) && textView != null) {
                	textView.setTextColor(Color.parseColor(color));
                }
           
        } catch (Exception e) {
            //do nothing
            
        }
	}
	
	public static void setTextTeamNameColor(TextView textView){
        try {
                UserTeam userTeam = CornerApplication.getUserTeam();
                TeamInfo teamInfo = userTeam.getTeamInfo(userTeam.getSelectedTeamId());
                String color = teamInfo.getConstantInfo().getTeamNameColor();
                if (!TextUtils.isEmpty(color) && textView != null) {
                	textView.setTextColor(Color.parseColor(color));
                }
           
        } catch (Exception e) {
            //do nothing
            
        }
	}

}
