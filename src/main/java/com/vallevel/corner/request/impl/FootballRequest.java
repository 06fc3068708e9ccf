/*
 * Extends BaseRequest with football query parameters. Setters store ids and a language, and
 * getUrlBuilder appends them to the base URL that BaseRequest builds. Subclasses call
 * super.getUrlBuilder() and then add their own path elements. mcc, mnc and competitionId are only
 * stored and exposed; this class does not add them to the query.
 */
package com.vallevel.corner.request.impl;

import android.text.TextUtils;

import java.util.Locale;

public abstract class FootballRequest<T, Y extends FootballRequest<T, Y>> extends BaseRequest<T, Y> {

    private String userId;
    private String languageCode;
    private String competitionId;
    private String teamId;
    private String seasonId;
    private String mcc;
    private String mnc;

    /**
     * Creates a new {@link FootballRequest}.
     */
    public FootballRequest(int a_RequestId, FootballRequestTask.IRequestStatus<T> responseListener) {
        super(a_RequestId, responseListener);
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getLanguageCode() {
        // A null or empty value falls back to the device's default locale language (such as "en"),
        // so langCode is normally present in the URL.
        return TextUtils.isEmpty(languageCode) ? Locale.getDefault().getLanguage() : languageCode;
    }

    public void setLanguageCode(String languageCode) {
        this.languageCode = languageCode;
    }

    public String getTeamId() {
        return teamId;
    }
    
    public void setTeamId(String teamId) {
        this.teamId = teamId;
    }

    public String getSeasonId() {
        return seasonId;
    }

    public void setSeasonId(String sesonId) {
        this.seasonId = sesonId;
    }

    public String getMcc() {
        return mcc;
    }
    
    public void setMcc(String mcc) {
        this.mcc = mcc;
    }
    
    public String getMnc() {
        return mnc;
    }
    
    public void setMnc(String mnc) {
        this.mnc = mnc;
    }
    
    public String getCompetitionId() {
        return competitionId;
    }
    
    public void setCompetitionId(String competitionId) {
        this.competitionId = competitionId;
    }

    @Override
    protected FootballURLBuilder getUrlBuilder() {
        // The base already ends in "/", holding the scheme and host from BaseRequest.
        FootballURLBuilder builder = super.getUrlBuilder();
        // Parameters are added in a fixed order (langCode, userId, teamId, seasonId), and the
        // query keeps that order. For example, language "en", no user and team "12" render as
        // ?langCode=en&userId=&teamId=12.
        if (!(TextUtils.isEmpty(getLanguageCode()))) {
            builder.addParam(new EnhancedNameValuePair("langCode", getLanguageCode()));
        }
        // userId is always sent, with an empty value when unset, unlike teamId and seasonId, which
        // are left out when empty.
        if (!TextUtils.isEmpty(getUserId())) {
            builder.addParam(new EnhancedNameValuePair("userId", getUserId()));
        } else {
            builder.addParam(new EnhancedNameValuePair("userId", ""));
        }
        if (!TextUtils.isEmpty(getTeamId())) {
            builder.addParam(new EnhancedNameValuePair("teamId", getTeamId()));
        }

        if (!TextUtils.isEmpty(getSeasonId())) {
            builder.addParam(new EnhancedNameValuePair("seasonId", getSeasonId()));
        }
        return builder;
    }

}
