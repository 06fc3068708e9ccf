/*
 * Declares refresh control with tag-based start and completion callbacks, access to favourite team
 * and season ids, the SwipeRefreshLayout, and opening a match view from a Bundle.
 */
package com.vallevel.corner.interfaces;

import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;

public interface IMainShareObject
{

    void startRefresh();

    String getFavouriteTeamId();
    String getSeasonId();

    void onRefreshStarted(String tag);

    void onRefreshCompleted(String tag);

    SwipeRefreshLayout getSwipeRefreshLayout();
    
    void openMatchView(Bundle parameters);

}
