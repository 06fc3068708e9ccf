/*
 * Shows the terms and conditions page in a WebView inside the drawer-based screen. The overridden
 * hooks supply the layout, add the web view setup after the base setUpViews, and set the header
 * title, tinting it with the selected team's colours when those exist. Drawer menu clicks leave
 * through notifyDashboardandFinish.
 */
package com.vallevel.corner.activities;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.vallevel.corner.app.CornerApplication;
import com.vallevel.corner.user.Constant;
import com.vallevel.corner.user.TeamInfo;
import com.vallevel.corner.user.UserTeam;
import com.vallevel.corner.utils.Configuration;
import com.vallevel.kickon.airtel.R;

public class TermsAndConditionsActivity extends AbstractDrawerActivity {

    private static final String TAG = "TermsAndConditionsActivity - ";

    @Override
    protected Integer getLayout() {
        return R.layout.terms_condition_activity;
    }

    @Override
    protected void setUpViews() {
        super.setUpViews();
        initializeWebview();
    }

    @Override
    protected void setActionBar() {
        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, TAG + "setActionBar  ");
        }
        TextView a_TeamName = (TextView) this.findViewById(R.id.team_name_id);
        RelativeLayout a_HeaderLayout = (RelativeLayout) this.findViewById(R.id.headerlayout);
        UserTeam userTeam = CornerApplication.getUserTeam();
        TeamInfo teamInfo = null;
        if (userTeam != null) {
            teamInfo = userTeam.getTeamInfo(userTeam.getSelectedTeamId());
        }
        Constant constant = null;
        // The header is styled only when both views exist in the layout. Without a selected team
        // or its Constant the colours stay null and only the title is set.
        if ((null != a_TeamName) && (null != a_HeaderLayout)) {

            String teamNameColor = null;
            String teamNameBackgroundColor = null;
            if (null != teamInfo) {
                constant = teamInfo.getConstantInfo();
                if (null != constant) {
                    teamNameColor = constant.getTeamNameColor();
                    teamNameBackgroundColor = constant.getTeamNameBgColor();
                }
            }
            a_TeamName.setText(getString(R.string.header_tnc));
            // Color.parseColor throws on strings it cannot parse, such as anything not in forms
            // like "#RRGGBB". The catch then keeps the layout's default colours, and a failure on
            // the text colour also skips the background.
            try {
                if (!TextUtils.isEmpty(teamNameColor)) {
                    a_TeamName.setTextColor(Color.parseColor(teamNameColor));
                }
                if (!TextUtils.isEmpty(teamNameBackgroundColor)) {
                    a_HeaderLayout.setBackgroundColor(Color.parseColor(teamNameBackgroundColor));
                }
            } catch (Exception ex) {

            }

        }
    }

    private void initializeWebview() {
        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, TAG + "initializeWebview ");
        }
        final ProgressBar progressBar = (ProgressBar) this.findViewById(R.id.progress_id);
        final WebView webview = (WebView) this.findViewById(R.id.webview);
        WebSettings settings = webview.getSettings();
        // JavaScript is enabled for the page, and every link opens in this same WebView rather
        // than in another app. The progress bar shows from page start to page finish for each
        // navigation.
        settings.setJavaScriptEnabled(true);
        settings.setDefaultTextEncodingName("utf-8");
        webview.setScrollBarStyle(WebView.SCROLLBARS_OUTSIDE_OVERLAY);
        webview.setWebViewClient(new WebViewClient() {

            @Override
            public boolean shouldOverrideUrlLoading(WebView view, String url) {
                view.loadUrl(url);
                return true;
            }

            @Override
            public void onPageStarted(WebView view, String url, Bitmap favicon) {
                super.onPageStarted(view, url, favicon);
                progressBar.setVisibility(View.VISIBLE);
            }

            @Override
            public void onPageFinished(WebView view, String url) {
                super.onPageFinished(view, url);
                progressBar.setVisibility(View.GONE);
            }
        });
        // The address comes from a string resource.
        webview.loadUrl(getString(R.string.html_url_terms_text));
    }

    @Override
    protected void performActionOnMenuClick(int a_ID, Bundle extras) {
        // The chosen menu ID and extras go to the dashboard, and this screen finishes.
        notifyDashboardandFinish(a_ID, extras);
    }

}
