/*
 * Builds a paged news request typed as NewsDto. The page number is set through the chainable
 * setPageNo, and after the getTeamNews path element is appended to the base builder, it may be
 * added as a pageNum parameter.
 */
package com.vallevel.corner.request.tool;

import android.text.TextUtils;
import android.util.Log;

import com.vallevel.corner.model.NewsDto;
import com.vallevel.corner.request.impl.EnhancedNameValuePair;
import com.vallevel.corner.request.impl.FootballRequest;
import com.vallevel.corner.request.impl.FootballRequestTask;
import com.vallevel.corner.request.impl.FootballURLBuilder;
import com.vallevel.corner.utils.Configuration;

public class GetServerNewsRequest extends FootballRequest<NewsDto, GetServerNewsRequest>
{
    private static final String TAG = "GetServerNewsRequest - ";

    /**
     * Defaults to 0; setPageNo stores any int unchanged.
     */
    private int _pageNo = 0;

    public GetServerNewsRequest(int a_RequestId, FootballRequestTask.IRequestStatus<NewsDto> responseListener)
    {
        super(a_RequestId, responseListener);
    }

    public int getPageNo()
    {
        return _pageNo;
    }

    /**
     * Returns this so the call can be chained right after the constructor.
     */
    public GetServerNewsRequest setPageNo(int a_pageNo)
    {
        _pageNo = a_pageNo;
        return this;
    }

    @Override
    protected FootballURLBuilder getUrlBuilder()
    {
        if (Configuration.DEBUG)
        {
            Log.d(Configuration.TAG_APP, "GetServerNewsRequest - getUrlBuilder - ");
        }
        FootballURLBuilder footballURLBuilder = super.getUrlBuilder();
        footballURLBuilder.appendPathElement("getTeamNews", false);
        if (!TextUtils.isEmpty(getLanguageCode()))
        {
            footballURLBuilder.addParam(new EnhancedNameValuePair("pageNum", getPageNo()));
        }
        return footballURLBuilder;
    }

}
