package com.vallevel.corner.app;

import com.vallevel.corner.fragments.News_Fragment;
import com.vallevel.corner.request.impl.RequestManager;

import java.lang.reflect.Field;

/**
 * The app as a new process starts it. Robolectric keeps static fields from one test to the next in the
 * same JVM, so before the app's own onCreate this drops the singletons an earlier test's process left
 * (request queue, user team, database helper). Named in src/test/resources/robolectric.properties.
 */
public class NewProcessApplication extends CornerApplication {

    @Override
    public void onCreate() {
        try {
            Field requests = RequestManager.class.getDeclaredField("mInstance");
            requests.setAccessible(true);
            if (requests.get(null) != null) {
                // Cancelled first, so an answer still on its way is dropped instead of reaching this test's screens.
                ((RequestManager) requests.get(null)).getRequestQueue().cancelAll(request -> true);
                ((RequestManager) requests.get(null)).getRequestQueue().stop();
            }
            for (String[] f : new String[][] {{"com.vallevel.corner.request.impl.RequestManager", "mInstance"},
                    {"com.vallevel.corner.user.UserTeam", "userTeam"},
                    {"com.vallevel.corner.database.DbCustomHandler", "mInstance"},
                    {"com.vallevel.corner.database.DbCustomHandler", "mDbCustomHandler"}}) {
                Field field = Class.forName(f[0]).getDeclaredField(f[1]);
                field.setAccessible(true);
                field.set(null, null);
            }
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        News_Fragment.TWEET_PAGE_NO = 1;
        super.onCreate();
    }
}
