package com.vallevel.corner;

import android.content.Context;

import com.google.android.gms.common.ConnectionResult;
import com.google.android.gms.common.GooglePlayServicesUtil;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/** The host's part: Play services are installed and current (the real check finds no such package here). */
@Implements(GooglePlayServicesUtil.class)
public class PlayServicesPresent {

    @Implementation
    protected static int isGooglePlayServicesAvailable(Context a_Context) {
        return ConnectionResult.SUCCESS;
    }
}
