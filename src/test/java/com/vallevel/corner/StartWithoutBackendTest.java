package com.vallevel.corner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.widget.TextView;

import com.vallevel.corner.activities.Splash_Activity;
import com.vallevel.kickon.airtel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

@RunWith(RobolectricTestRunner.class)
public class StartWithoutBackendTest {

    @Test
    public void splashShowsTheNetworkErrorWhenTheBackendIsNotThere() {
        Host.install();
        Host.backendGone();
        ActivityController<Splash_Activity> splash = Robolectric.buildActivity(Splash_Activity.class).setup();
        assertTrue(splash.get().findViewById(R.id.splash_image) != null);
        Host.runUntil("the network-error dialog", 15000, () -> Host.dialog() != null && Host.dialog().isShowing());
        Dialog dialog = Host.dialog();
        assertEquals(splash.get().getString(R.string.network_error),
                ((TextView) dialog.findViewById(R.id.error_text_1)).getText().toString());
        dialog.findViewById(R.id.one_positive_button).performClick();
        assertTrue(splash.get().isFinishing());
    }
}
