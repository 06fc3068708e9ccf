/*
 * Shows a full-width alert that flashes between white and black for about 15 seconds and then
 * hides itself, with the alert text and an optional team emblem inside it. Callers set the alert
 * text and team id first, then call startAnimation, which reads both values when it runs. The
 * view's layout must already hold children with ids notif_textview and team_emblem_id. Each
 * startAnimation call cancels the previous pair of animators and replaces them with a new pair.
 */
package com.vallevel.corner.custom.view;

import android.animation.Animator;
import android.animation.ArgbEvaluator;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.android.volley.toolbox.NetworkImageView;
import com.vallevel.corner.app.CornerApplication;
import com.vallevel.corner.utils.Configuration;
import com.vallevel.kickon.airtel.R;

public class BlinkingView extends RelativeLayout {

    private static final String TAG = "BlinkingTextView - ";
    private Context mContext;
    /**
     * Text written into the notif_textview child when startAnimation runs; changing it later has
     * no effect until the next call.
     */
    private String alert;
    /**
     * Appended to the application's base team image URL with ".png" to load the emblem; null or
     * empty hides the emblem.
     */
    private String teamId;
    /**
     * The current animators are kept so a repeated startAnimation can cancel them before starting
     * new ones.
     */
    private ValueAnimator mBackgroundAnim;
    private ValueAnimator mTextAnim;

    public BlinkingView(Context context) {
        this(context, null);
    }

    public BlinkingView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BlinkingView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        mContext = context;
    }

    public String getAlert() {
        return alert;
    }

    public void setAlert(String text) {
        alert = text;
    }

    public String getTeamId() {
        return teamId;
    }

    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public void startAnimation() {

        if (Configuration.DEBUG)
            Log.d(Configuration.TAG_APP, TAG + " startAnimation " + "Alert - " + alert +
                    " TeamId - " + teamId);

        // Cancelling runs the old listener's onAnimationEnd, which sets the view to GONE, so the
        // VISIBLE call must come after these cancels.
        if (mBackgroundAnim != null)
            mBackgroundAnim.cancel();
        if (mTextAnim != null)
            mTextAnim.cancel();

        this.setVisibility(View.VISIBLE);

        // ObjectAnimator drives setBackgroundColor through the "backgroundColor" property;
        // ArgbEvaluator blends each colour channel separately instead of interpolating the packed
        // int as one number.
        ValueAnimator backGroundcolorAnim = ObjectAnimator.ofInt(this, "backgroundColor",
                getResources().getColor(R.color.white),
                getResources().getColor(R.color.black));

        backGroundcolorAnim.setDuration(500);
        backGroundcolorAnim.setEvaluator(new ArgbEvaluator());
        // One pass plus 30 reversed repeats is 31 passes of 500 ms, or 15.5 s, and the odd count
        // ends on black.
        backGroundcolorAnim.setRepeatCount(30);
        backGroundcolorAnim.setRepeatMode(ValueAnimator.REVERSE);

        backGroundcolorAnim.addListener(new Animator.AnimatorListener() {
            @Override
            public void onAnimationStart(Animator animator) {

            }

            @Override
            public void onAnimationEnd(Animator animator) {
                // Also reached on cancel, so a cancelled blink hides the view too.
                BlinkingView.this.setVisibility(View.GONE);
            }

            @Override
            public void onAnimationCancel(Animator animator) {

            }

            @Override
            public void onAnimationRepeat(Animator animator) {

            }
        });

        TextView alertText = (TextView) this.findViewById(R.id.notif_textview);
        alertText.setText(alert);


        // Runs opposite to the background, black to white, so the text stays readable against it.
        ValueAnimator textcolorAnim = ObjectAnimator.ofInt(alertText, "textColor",
                getResources().getColor(R.color.black),
                getResources().getColor(R.color.white));

        textcolorAnim.setDuration(500);
        textcolorAnim.setEvaluator(new ArgbEvaluator());
        textcolorAnim.setRepeatCount(30); //15 secs
        textcolorAnim.setRepeatMode(ValueAnimator.REVERSE);

        // Started back to back with the same duration and repeat settings so text and background
        // stay in step.
        backGroundcolorAnim.start();
        textcolorAnim.start();
        mBackgroundAnim = backGroundcolorAnim;
        mTextAnim = textcolorAnim;

        String imageURL =
                CornerApplication.getApplication().getBaseTeamImageURL();

        NetworkImageView netWorkImageView =
                (NetworkImageView) this.findViewById(R.id.team_emblem_id);
        // If teamId is "7", the image URL is the base URL followed by "7.png"; the default jersey
        // drawable shows until the remote image loads.
        if (netWorkImageView != null) {
            if (!TextUtils.isEmpty(teamId)) {
                netWorkImageView.setVisibility(VISIBLE);
                netWorkImageView.setDefaultImageResId(R.drawable.jersey_default_small);
                netWorkImageView.setImageUrl(imageURL + teamId + ".png",
                        CornerApplication.getApplication().getImageLoader());
            } else {
                netWorkImageView.setVisibility(GONE);
            }
        }
    }

}
