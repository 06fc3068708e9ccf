/*
 * Builds the request that buys the credit option chosen through setCreditOptionId. Once the
 * response arrives, it copies the returned credits into the stats of the user team held by
 * CornerApplication. The option id has to be set before the URL is built, because getUrlBuilder
 * reads it to add the credit option parameter after the buy-credits path.
 */
package com.vallevel.corner.request.tool;

import android.util.Log;

import com.vallevel.corner.app.CornerApplication;
import com.vallevel.corner.model.BuyCreditsDto;
import com.vallevel.corner.model.BuyCreditsResultDto;
import com.vallevel.corner.model.CreditsDto;
import com.vallevel.corner.model.UserStatsDto;
import com.vallevel.corner.request.helper.UrlConstants;
import com.vallevel.corner.request.impl.EnhancedNameValuePair;
import com.vallevel.corner.request.impl.FootballRequest;
import com.vallevel.corner.request.impl.FootballRequestTask;
import com.vallevel.corner.request.impl.FootballURLBuilder;
import com.vallevel.corner.user.UserTeam;
import com.vallevel.corner.utils.Configuration;

public class BuyCreditsRequest extends FootballRequest<BuyCreditsDto, BuyCreditsRequest> {

    /**
     * Stays null until setCreditOptionId is called; getUrlBuilder passes it on as it is.
     */
    private String creditOptionId;
	private static final String TAG = "BuyCreditsRequest - ";

	public BuyCreditsRequest(int a_RequestId,
			FootballRequestTask.IRequestStatus<BuyCreditsDto> responseListener) {
		super(a_RequestId, responseListener);
	}

	public String getCreditOptionId() {
        return creditOptionId;
    }

    public void setCreditOptionId(String creditOptionId) {
        this.creditOptionId = creditOptionId;
    }

	/*
	 * (non-Javadoc)
	 * 
	 * @see
	 * com.vallevel.corner.request.impl.FootballRequest#getUrlBuilder()
	 */
	@Override
	protected FootballURLBuilder getUrlBuilder() {
		if(Configuration.DEBUG){
			Log.d(Configuration.TAG_APP, TAG + "getUrlBuilder - ");
		}
		// Starts from the superclass builder and appends to it, so the path element and parameter
		// come after whatever the superclass has already set.
		FootballURLBuilder footballURLBuilder = super.getUrlBuilder();
		footballURLBuilder.appendPathElement(UrlConstants.PathElements.BUY_CREDITS, false);
		footballURLBuilder.addParam(new EnhancedNameValuePair(UrlConstants.Parameters.CREDIT_OPTION_ID, getCreditOptionId()));
		return footballURLBuilder;
	}

	@Override
	protected void saveInDatabase(BuyCreditsDto a_response) {
		super.saveInDatabase(a_response);
		if(a_response != null){
    		BuyCreditsResultDto buyCreditsResultDto = a_response.getBuyCreditsResultDto();
			UserTeam userTeam = CornerApplication.getUserTeam();
			if(buyCreditsResultDto != null && userTeam!=null){
    			UserStatsDto userStatsDto = userTeam.getUserStatsDto();
        		CreditsDto creditsDto = buyCreditsResultDto.getCreditsDto();
        		if(userStatsDto != null && creditsDto != null) {
        			userStatsDto.setCredits(creditsDto);
        		}
			}
		}
	}
}
