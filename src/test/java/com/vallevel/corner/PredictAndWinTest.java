package com.vallevel.corner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.vallevel.corner.activities.BuyCreditsActivity;
import com.vallevel.corner.activities.MatchDetailActivity;
import com.vallevel.corner.activities.PwDescriptionActivity;
import com.vallevel.corner.activities.UpcomingMatchListActivity;
import com.vallevel.corner.app.CornerApplication;
import com.vallevel.corner.fragments.MatchViewFragment;
import com.vallevel.corner.fragments.PredictAndWinFragment;
import com.vallevel.corner.fragments.PredictAndWinOptionsFragment;
import com.vallevel.corner.fragments.PwQuestionnaireFragment;
import com.vallevel.corner.model.ContestInfoDto;
import com.vallevel.corner.model.MatchDto;
import com.vallevel.kickon.airtel.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.List;

import stub.backend.BackendServer;

/** Predict & Win, from the sliding menu's item against the stand-in backend. */
@RunWith(RobolectricTestRunner.class)
public class PredictAndWinTest {

    private static final String NUMBER = "9876543210";
    private static final String NAME = "Ravi";

    @Test
    public void contestsAreListedByState() {
        String shown = Host.texts(contestList(contests()));
        assertTrue(shown, shown.contains("Opening month contest | Demo Player | Winner gets Signed shirt"));
        assertTrue(shown, shown.contains("Derby month contest | "));
        assertTrue(shown, shown.contains("Play now and win Match ball"));
        assertFalse("a coming contest shows no name: " + shown, shown.contains("Cup contest"));
    }

    @Test
    public void aContestShowsItsWinnerOrComingSoon() {
        Activity dashboard = contests();
        Activity finished = openContest(dashboard, "Opening month contest", PwDescriptionActivity.class);
        assertEquals(View.VISIBLE, finished.findViewById(R.id.pw_completed_layout).getVisibility());
        assertEquals("Demo Player", text(finished, R.id.detail_text_1));
        finished.finish();
        Activity coming = openContest(dashboard, "Cup contest", PwDescriptionActivity.class);
        assertEquals(View.VISIBLE, coming.findViewById(R.id.upcoming_layout).getVisibility());
        assertEquals("Coming soon", text(coming, R.id.base_contest_name));
        assertEquals("Predict the cup knockout rounds.", text(coming, R.id.upcoming_detail_text_1));
    }

    @Test
    public void joiningTheRunningContestOpensAFixtureOnItsPredictTab() {
        Activity list = openContest(contests(), "Derby month contest", UpcomingMatchListActivity.class);
        Activity match = openFirstFixture(list);
        ViewPager tabs = (ViewPager) match.findViewById(R.id.tab_layout);
        assertEquals(3, tabs.getCurrentItem());
        assertTrue(((FragmentPagerAdapter) tabs.getAdapter()).getItem(3) instanceof PredictAndWinFragment);
        assertEquals(View.VISIBLE, pw(match).findViewById(R.id.start_register_layout).getVisibility());
    }

    @Test
    public void registeringWithTheCodeFromTheSmsMakesTheUserActive() {
        Activity match = predictTab();
        fillForm(match, NUMBER, NAME);
        chooseAvatar(match, R.drawable.ic_profile_3);
        click(match, R.id.next_textview);
        deliverSms(otpSms(NUMBER).from, otpSms(NUMBER).body);
        Host.runUntil("registration to complete", 15000, () -> pw(match).findViewById(R.id.play_now_button).isShown());
        assertEquals("Registration successful", text(match, R.id.register_title));
        assertEquals("ACTIVE", CornerApplication.getUserTeam().getLaunchDto().getPwLaunchDetailsDto().getStatus());
        assertEquals("ic_profile_3", CornerApplication.getUserTeam().getLaunchDto().getPwLaunchDetailsDto().getAvatarId());
    }

    @Test
    public void aBadNumberOrNameOrAWrongCodeFailsRegistration() {
        Activity match = predictTab();
        fillForm(match, "98765x", "Ravi K");
        click(match, R.id.next_textview);
        assertTrue(pw(match).findViewById(R.id.error_mobile_no).isShown());
        assertTrue(pw(match).findViewById(R.id.error_name).isShown());
        fillForm(match, NUMBER, NAME);
        click(match, R.id.next_textview);
        BackendServer.Sms sms = otpSms(NUMBER);
        String code = sms.body.replaceAll("\\D*(\\d{4})\\D.*", "$1");
        deliverSms(sms.from, sms.body.replace(code, String.format("%04d", (Integer.parseInt(code) + 1) % 10000)));
        Host.runUntil("the failure", 15000, () -> dialogSays("Registration failed"));
        assertFalse("ACTIVE".equals(CornerApplication.getUserTeam().getLaunchDto().getPwLaunchDetailsDto().getStatus()));
    }

    @Test
    public void theUsersCreditsAndRecordAreShown() {
        Activity match = play();
        tap((View) pw(match).findViewById(R.id.collapse_expand_image).getParent());
        assertTrue(pw(match).findViewById(R.id.credits_balance_value).isShown());
        assertEquals(NAME, text(match, R.id.user_name));
        assertEquals("0", text(match, R.id.credits_used_value));
        assertEquals("3", text(match, R.id.credits_balance_value));
        assertEquals("0", text(match, R.id.prediction_used_value));
        assertEquals("0", text(match, R.id.correct_prediction_value));
        assertEquals("0", text(match, R.id.wrong_prediction_value));
    }

    @Test
    public void aPredictionCostsCreditsAndCanBeEditedUntilTheyRunOut() {
        Activity match = play();
        assertTrue(Host.texts(pw(match)).contains("Who will win the match?"));
        PwQuestionnaireFragment questionnaire = PwQuestionnaireFragment.newInstance();
        questionnaire.setArguments(predictTab(match).getArguments());
        ((FragmentActivity) match).getSupportFragmentManager().beginTransaction().add(questionnaire, null).commitNow();
        Host.runUntil("the questionnaire screen's questions", 15000,
                () -> ((ListView) questionnaire.getView().findViewById(R.id.list_id)).getAdapter().getCount() > 0);
        spendAllCredits(match);
        assertEquals("3", text(match, R.id.credits_used_value));
        assertEquals("3", text(match, R.id.prediction_used_value));
        assertTrue(pw(match).findViewById(R.id.buy_button).isShown());
    }

    @Test
    public void boughtCreditsArriveOnlyOnceThePaymentIsApproved() {
        Activity match = play();
        spendAllCredits(match);
        click(match, R.id.buy_button);
        Intent request = shadowOf(match).peekNextStartedActivityForResult().intent;
        Activity buy = Host.follow(match, 15000, a -> a instanceof BuyCreditsActivity);
        ListView packs = (ListView) buy.findViewById(R.id.credit_list_view);
        Host.runUntil("the credit packs", 15000, () -> packs.getAdapter().getCount() == 3);
        assertTrue(Host.texts(packs), Host.texts(packs).contains("50 cents"));
        packs.performItemClick(packs.getChildAt(0), 0, 0);
        click(buy, R.id.proceed_textview);
        Host.runUntil("the refusal", 15000, () -> dialogSays("The server could not process the request"));
        tap(Host.dialog().findViewById(R.id.one_positive_button));
        Host.backend().approvePayment(CornerApplication.getUserTeam().getLaunchDto().getUser().getUserId());
        click(buy, R.id.proceed_textview);
        Host.runUntil("the purchase", 15000, () -> dialogSays("You bought 4 credits, valid for 5 days."));
        tap(Host.dialog().findViewById(R.id.positive_button));
        assertTrue(buy.isFinishing());
        shadowOf(match).receiveResult(request, shadowOf(buy).getResultCode(), null);
        Host.runUntil("the prediction panel", 5000, () -> pw(match).findViewById(R.id.predictionPanel).isShown());
        submit(match);
        assertEquals("1", text(match, R.id.credits_balance_value));
    }

    // ---------------------------------------------------------------------------------------------
    // steps

    /** From the start to the dashboard's Predict & Win section, its contests loaded. */
    static Activity contests() {
        Activity dashboard = Journeys.toDashboard();
        click(dashboard, R.id.menu_icon);
        click(dashboard, R.id.sliding_menu_pw);
        Host.runUntil("the contests", 15000, () -> contestList(dashboard) != null
                && contestList(dashboard).getAdapter().getCount() == 4);
        return dashboard;
    }

    static ListView contestList(Activity dashboard) {
        Fragment section = ((FragmentActivity) dashboard).getSupportFragmentManager()
                .findFragmentByTag(PredictAndWinOptionsFragment.class.getSimpleName());
        return section == null || section.getView() == null ? null : (ListView) section.getView().findViewById(R.id.list_id);
    }

    /** Taps the named contest and returns the screen it opens. */
    static Activity openContest(Activity dashboard, String name, Class<? extends Activity> screen) {
        ListView list = contestList(dashboard);
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (name.equals(((ContestInfoDto) list.getAdapter().getItem(i)).getContestName())) {
                list.performItemClick(row(list, i), i, i);
            }
        }
        return Host.follow(dashboard, 15000, screen::isInstance);
    }

    /** The row on screen, or the adapter's view of it when the list has not laid it out. */
    static View row(ListView list, int position) {
        View row = list.getChildAt(position - list.getFirstVisiblePosition());
        return row != null ? row : list.getAdapter().getView(position, null, list);
    }

    /** Taps the first fixture under the contest's header; returns the match screen once its PW tab shows. */
    static Activity openFirstFixture(Activity list) {
        ListView fixtures = (ListView) list.findViewById(R.id.list_id);
        Host.runUntil("the fixtures", 15000, () -> fixtures.getAdapter().getCount() > fixtures.getHeaderViewsCount());
        assertTrue(Host.texts(fixtures), Host.texts(fixtures).contains("Derby month contest"));
        MatchDto fixture = (MatchDto) fixtures.getAdapter().getItem(1);
        fixtures.performItemClick(row(fixtures, 1), 1, 1);
        Activity match = Host.follow(list, 15000, a -> a instanceof MatchDetailActivity);
        assertEquals(fixture.getMatchId(), ((MatchDto) match.getIntent().getSerializableExtra("open_match_status")).getMatchId());
        Host.runUntil("the Predict & Win tab", 15000, () -> predictTab(match) != null && pw(match) != null
                && pw(match).findViewById(R.id.register_title) != null);
        return match;
    }

    /** From the start through the running contest to a fixture's Predict & Win tab. */
    static Activity predictTab() {
        return openFirstFixture(openContest(contests(), "Derby month contest", UpcomingMatchListActivity.class));
    }

    /** Registers with the OTP the stand-in sends, taps Play now; returns once the questions show. */
    static Activity play() {
        Activity match = predictTab();
        fillForm(match, NUMBER, NAME);
        click(match, R.id.next_textview);
        deliverSms(otpSms(NUMBER).from, otpSms(NUMBER).body);
        Host.runUntil("registration to complete", 15000, () -> pw(match).findViewById(R.id.play_now_button).isShown());
        click(match, R.id.play_now_button);
        Host.runUntil("the questions", 15000, () -> pw(match).findViewById(R.id.submit_button) != null
                && pw(match).findViewById(R.id.submit_button).isShown());
        return match;
    }

    /** Answers every question and submits with the 3 credits a new player has, edits, submits again. */
    static void spendAllCredits(Activity match) {
        answerAll(match, 0);
        submit(match);
        assertEquals("0", text(match, R.id.credits_balance_value));
        click(match, R.id.prediction_submitted_id);
        tap(Host.dialog().findViewById(R.id.positive_button));
        answerAll(match, 1);
        click(match, R.id.submit_button);
        assertTrue(pw(match).findViewById(R.id.no_credits_available).isShown());
    }

    static void answerAll(Activity match, int option) {
        ListView questions = (ListView) pw(match).findViewById(R.id.list_id);
        Host.runUntil("the question rows", 5000, () -> questions.getChildCount() == questions.getAdapter().getCount());
        for (int i = 0; i < questions.getChildCount(); i++) {
            RadioGroup group = (RadioGroup) questions.getChildAt(i).findViewById(R.id.pw_radioGroup);
            tap(group.getChildAt(option));
        }
    }

    /** Taps Submit and closes the "Great" dialog, which locks the prediction. */
    static void submit(Activity match) {
        click(match, R.id.submit_button);
        Host.runUntil("the prediction to be saved", 15000, () -> dialogSays("Your prediction has been submitted."));
        tap(Host.dialog().findViewById(R.id.positive_button));
        assertTrue(pw(match).findViewById(R.id.prediction_submitted_id).isShown());
    }

    static boolean dialogSays(String text) {
        return Host.dialog() != null && Host.dialog().isShowing()
                && Host.texts(Host.dialog().getWindow().getDecorView()).contains(text);
    }

    static void fillForm(Activity match, String number, String name) {
        ((EditText) pw(match).findViewById(R.id.mobile_no_edittext)).setText(number);
        ((EditText) pw(match).findViewById(R.id.name_edittext)).setText(name);
    }

    static void chooseAvatar(Activity match, int drawable) {
        click(match, R.id.profile_image);
        Dialog picker = Host.dialog();
        ViewGroup table = (ViewGroup) picker.findViewById(R.id.profile_selector_table);
        for (View v : table.getTouchables()) {
            if (v instanceof ImageView && Integer.valueOf(drawable).equals(v.getTag())) {
                tap(v);
            }
        }
        tap(picker.findViewById(R.id.ok_textview));
    }

    /** The OTP message the stand-in's SMS centre sent to the number, once the app listens for it. */
    static BackendServer.Sms otpSms(String number) {
        Host.runUntil("the app to wait for the SMS", 15000, () -> !shadowOf(RuntimeEnvironment.getApplication())
                .getReceiversForIntent(new Intent("android.provider.Telephony.SMS_RECEIVED")).isEmpty());
        List<BackendServer.Sms> outbox = Host.backend().getSmsOutbox();
        for (int i = outbox.size() - 1; i >= 0; i--) {
            if (outbox.get(i).to.equals(number)) {
                return outbox.get(i);
            }
        }
        throw new AssertionError("no SMS to " + number + " in " + outbox);
    }

    /** The host's part: the phone receives an SMS, broadcast as the telephony stack does. */
    static void deliverSms(String from, String body) {
        Intent sms = new Intent("android.provider.Telephony.SMS_RECEIVED");
        sms.putExtra("pdus", new Object[] {pdu(from, body)});
        sms.putExtra("format", "3gpp");
        RuntimeEnvironment.getApplication().sendOrderedBroadcast(sms, "android.permission.RECEIVE_SMS");
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** A GSM SMS-DELIVER PDU: no SMSC, originating address, UCS-2 text. */
    static byte[] pdu(String from, String body) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        out.write(0x00);
        out.write(0x04);
        out.write(from.length());
        out.write(0x81);
        for (int i = 0; i < from.length(); i += 2) {
            int high = i + 1 < from.length() ? from.charAt(i + 1) - '0' : 0xF;
            out.write(high << 4 | (from.charAt(i) - '0'));
        }
        out.write(0x00);
        out.write(0x08);
        out.write(new byte[] {0x62, 0x21, 0x51, 0x21, 0x00, 0x00, 0x00}, 0, 7);
        byte[] text = body.getBytes(StandardCharsets.UTF_16BE);
        out.write(text.length);
        out.write(text, 0, text.length);
        return out.toByteArray();
    }

    static MatchViewFragment matchView(Activity match) {
        return (MatchViewFragment) ((FragmentActivity) match).getSupportFragmentManager()
                .findFragmentByTag(MatchViewFragment.class.getSimpleName());
    }

    static PredictAndWinFragment predictTab(Activity match) {
        MatchViewFragment view = matchView(match);
        if (view != null) {
            for (Fragment f : view.getChildFragmentManager().getFragments()) {
                if (f instanceof PredictAndWinFragment) {
                    return (PredictAndWinFragment) f;
                }
            }
        }
        return null;
    }

    /** The Predict & Win tab's view. */
    static View pw(Activity match) {
        return predictTab(match) == null ? null : predictTab(match).getView();
    }

    static String text(Activity activity, int id) {
        View root = activity instanceof MatchDetailActivity ? pw(activity) : activity.getWindow().getDecorView();
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static void click(Activity activity, int id) {
        View root = activity instanceof MatchDetailActivity && id != R.id.menu_icon ? pw(activity)
                : activity.getWindow().getDecorView();
        tap(root.findViewById(id));
    }

    /** Clicks the view and lets the main looper run what the click posted (a dialog's cancel, say). */
    static void tap(View view) {
        view.performClick();
        shadowOf(Looper.getMainLooper()).idle();
    }
}
