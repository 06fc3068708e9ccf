package com.vallevel.corner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Gallery;
import android.widget.ImageView;
import android.widget.TextView;

import com.vallevel.corner.activities.Dashboard_Activity;
import com.vallevel.corner.activities.Splash_Activity;
import com.vallevel.corner.app.CornerApplication;
import com.vallevel.corner.database.DBWrapper;
import com.vallevel.corner.utils.Preference_Manager;
import com.vallevel.kickon.airtel.R;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.nio.file.Paths;

import stub.backend.BackendServer;

/** The first launch, league, club and notifications, up to the dashboard; the next start's splash picture. */
@RunWith(RobolectricTestRunner.class)
public class FirstLaunchTest {

    static TextView shown(Activity activity, int id) {
        return (TextView) activity.findViewById(id);
    }

    @Test
    public void leagueNextFetchesItsClubsIntoTheClubGallery() {
        FragmentActivity setup = (FragmentActivity) AppStartTest.start();
        assertEquals("Premier Division", shown(setup, R.id.name).getText().toString());
        Journeys.chooseLeague(setup);
        Gallery clubs = (Gallery) setup.findViewById(R.id.gallery);
        assertEquals(6, clubs.getAdapter().getCount());
        assertEquals(setup.getString(R.string.ask_team_txt), shown(setup, R.id.leauge_ask_text).getText().toString());
    }

    @Test
    public void clubNextStoresTheClubWithItsColoursAndBackReturnsToTheLeagues() {
        FragmentActivity setup = (FragmentActivity) AppStartTest.start();
        Journeys.chooseLeague(setup);
        setup.findViewById(R.id.back_textview).performClick();
        Host.runUntil("the league step", 5000, () -> setup.getSupportFragmentManager().findFragmentByTag("team_fragment") == null);
        assertEquals(setup.getString(R.string.ask_leauge_txt), shown(setup, R.id.leauge_ask_text).getText().toString());
        Journeys.chooseLeague(setup);
        Journeys.chooseClub(setup, "T_102");
        assertEquals("T_102", DBWrapper.getTeamData(setup, "teamId"));
        assertEquals("Premier Division", DBWrapper.getTeamData(setup, "leagueName"));
        assertEquals("#BBDEFB", DBWrapper.getTeamData(setup, "teamColor"));
        assertEquals("harbourutd", DBWrapper.getTeamData(setup, "defaultTwitterHandle"));
        assertEquals("premdivision", DBWrapper.getTeamData(setup, "leagueTwitterHandle"));
    }

    @Test
    public void notificationsOnThenLoadingOpensTheDashboardAndTheNextStartGoesStraightThere() {
        Activity dashboard = Journeys.toDashboard();
        assertTrue(dashboard instanceof Dashboard_Activity);
        assertTrue(Preference_Manager.readBoolean(dashboard, "settings_notifications", false));
        assertEquals("RIVERSIDE FC", shown(dashboard, R.id.team_name_id).getText().toString().toUpperCase());
        Activity again = AppStartTest.start();
        assertTrue(again instanceof Dashboard_Activity);
        assertTrue(Preference_Manager.readBoolean(again, "settings_notifications", false));
    }

    @Test
    public void theSplashPictureTheBackendNamesIsDownloadedAndShownOnTheNextStart() {
        Activity first = AppStartTest.start();
        String picture = Preference_Manager.readString(first, "splash_screen_image_path", "");
        assertTrue(picture, picture.startsWith(Host.backend().getBaseUrl()));
        Host.runUntil("the picture's download", 10000,
                () -> CornerApplication.getApplication().getImageLoader().isCached(picture, 0, 0));
        Intent launcher = first.getPackageManager().getLaunchIntentForPackage(first.getPackageName());
        Activity splash = Robolectric.buildActivity(Splash_Activity.class, launcher).setup().get();
        assertEquals(View.GONE, splash.findViewById(R.id.dummySplash).getVisibility());
        ImageView shown = (ImageView) splash.findViewById(R.id.splash_image);
        assertEquals(View.VISIBLE, shown.getVisibility());
        Host.runUntil("the picture on the splash", 5000, () -> shown.getDrawable() instanceof BitmapDrawable);
    }

    @Test
    public void aLeagueWithoutClubsSaysNoClubFoundAndCancelReturnsToTheLeagues() throws Exception {
        JsonObject data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(BackendServer.DEFAULT_DATA)),
                StandardCharsets.UTF_8)).getAsJsonObject();
        data.getAsJsonArray("competitions").get(0).getAsJsonObject().add("groups", new JsonArray());
        Path file = Files.createTempFile("backend", ".json");
        Files.write(file, data.toString().getBytes(StandardCharsets.UTF_8));
        Host.backendGone();
        BackendServer noClubs = new BackendServer(file.toString());
        noClubs.start(BackendServer.DEFAULT_PORT);
        try {
            Host.install();
            Activity splash = Robolectric.buildActivity(Splash_Activity.class).setup().get();
            FragmentActivity setup = (FragmentActivity) Host.follow(splash, 20000, a -> !(a instanceof Splash_Activity));
            Journeys.select((Gallery) setup.findViewById(R.id.gallery), 0);
            Journeys.clickNext(setup, "the no-club dialog", () -> Host.dialog() != null && Host.dialog().isShowing());
            assertEquals(setup.getString(R.string.error_no_club_found),
                    ((TextView) Host.dialog().findViewById(R.id.error_text_1)).getText().toString());
            Host.dialog().cancel();
            Host.runUntil("the league step", 5000,
                    () -> setup.getSupportFragmentManager().findFragmentByTag("team_fragment") == null);
            assertEquals(setup.getString(R.string.ask_leauge_txt), shown(setup, R.id.leauge_ask_text).getText().toString());
        } finally {
            noClubs.stop();
            Files.delete(file);
        }
    }

    @Test
    public void backendUnreachableAtLeagueNextShowsTheNetworkAlertWhoseOkClosesTheApp() {
        FragmentActivity setup = (FragmentActivity) AppStartTest.start();
        Host.backendGone();
        Journeys.clickNext(setup, "the network alert", () -> Host.dialog() != null && Host.dialog().isShowing());
        assertEquals(setup.getString(R.string.network_error),
                ((TextView) Host.dialog().findViewById(R.id.error_text_1)).getText().toString());
        Host.dialog().findViewById(R.id.one_positive_button).performClick();
        assertTrue(setup.isFinishing());
    }
}
