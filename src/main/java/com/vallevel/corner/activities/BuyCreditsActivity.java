/*
 * Displays the user's credit and prediction stats, fetches the credit packs on offer and lets the
 * user buy one. setUpViews builds the views and requests the pack list through
 * RequestFlowController. The controller reports back through onOperationStarted and
 * onOperationEnded, which switch on the flow id either to fill the list or to handle a purchase
 * result. Tapping a row checks it and reveals the proceed button, whose click maps the checked
 * position into mCreditOptionsDtos and starts the buy flow. The chosen pack is held in a field
 * between the buy request and its result so that the success dialog can quote it.
 */
package com.vallevel.corner.activities;

import android.content.DialogInterface;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.vallevel.corner.adapters.BuyCreditsAdapter;
import com.vallevel.corner.app.CornerApplication;
import com.vallevel.corner.controller.RequestFlowController;
import com.vallevel.corner.controller.IFlowController;
import com.vallevel.corner.fragments.BAbstractFragment;
import com.vallevel.corner.model.BuyCreditsDto;
import com.vallevel.corner.model.BuyCreditsResultDto;
import com.vallevel.corner.model.CreditOptionsDto;
import com.vallevel.corner.model.CreditsDto;
import com.vallevel.corner.model.CreditsPriceDTO;
import com.vallevel.corner.model.LaunchDto;
import com.vallevel.corner.model.PredictionsInfoDto;
import com.vallevel.corner.model.PwLaunchDetailsDto;
import com.vallevel.corner.model.PwUserDto;
import com.vallevel.corner.model.UserStatsDto;
import com.vallevel.corner.request.helper.RequestResult;
import com.vallevel.corner.user.TeamInfo;
import com.vallevel.corner.user.UserTeam;
import com.vallevel.corner.utils.Configuration;
import com.vallevel.corner.utils.VolleyErrorHelper;
import com.vallevel.corner.widget.CornerDialogWidget;
import com.vallevel.corner.widget.CustomSwipeRefreshLayout;
import com.vallevel.corner.widget.ExpandablePanel;
import com.vallevel.kickon.airtel.R;

import java.util.ArrayList;
import java.util.List;

public class BuyCreditsActivity extends AbstractDrawerActivity implements BAbstractFragment.IFlowUI,  SwipeRefreshLayout.OnRefreshListener,
 CustomSwipeRefreshLayout.IScrollCallback, AdapterView.OnItemClickListener{

	
	private static final String TAG = "BuyCreditsActivity - ";
	private RequestFlowController mRequestFlowController;
	private CustomSwipeRefreshLayout mPullToRefreshLayout;
	/**
	 * Backing list whose indices must match the adapter rows, because onClick maps the ListView's
	 * checked position straight into it; populateCreditPacks replaces it with the response list.
	 */
	private List<CreditsPriceDTO> mCreditOptionsDtos;
	private BuyCreditsAdapter mCreditsAdapter;	
	/**
	 * Pack chosen for the purchase in flight. buyCredits sets it and onOperationEnded reads it
	 * when FLOW_BUY_CREDITS ends, to fill the success message; it is separate from the locals of
	 * the same name in onOperationEnded and onClick.
	 */
	private CreditsPriceDTO creditsPriceDTO;
	
	@Override
	protected Integer getLayout() {
		return R.layout.buy_credit_panel;
	}
	

	@Override
	protected void setUpViews() {

		super.setUpViews();
		// The controller must exist and be bound to this activity before getAvailableCreditPacks
		// runs at the end of this method, since that call goes through it.
		mRequestFlowController = new RequestFlowController();
		mRequestFlowController.onCreate(this, this);
		setupViewPagerColor(findViewById(R.id.buy_credit_panel));
		
		setActionBarHeaderText(getString(R.string.buy_credits));
		
		//pull to refresh layout.
		mPullToRefreshLayout = (CustomSwipeRefreshLayout) findViewById(R.id.ptr_layout);
			
		// Set the colors used in the progress animation
		mPullToRefreshLayout.setColorSchemeColors(Color.GREEN, Color.RED, Color.BLUE, Color.MAGENTA);
		mPullToRefreshLayout.setOnRefreshListener(this);
		mPullToRefreshLayout.setScrollCallback(this);
		
		ExpandablePanel panel = (ExpandablePanel) findViewById(R.id.expandablePanel);
		setupUserImageView(panel);
		
		// Swaps the handle icon to match the panel state: the expand icon when collapsed, the
		// minimize icon when open.
		panel.setOnExpandListener(new ExpandablePanel.OnExpandListener() {
			
			@Override
			public void onCollapse(View handle, View content) {
				ImageView imageView = (ImageView) handle.findViewById(R.id.collapse_expand_image);
				imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_expand));
			}
			
			@Override
			public void onExpand(View handle, View content) {
				ImageView imageView = (ImageView) handle.findViewById(R.id.collapse_expand_image);
				imageView.setImageDrawable(getResources().getDrawable(R.drawable.ic_minimize));
			}
		});
		
		populateUserCreditsInfo();
		
		ListView creditsListview = (ListView) findViewById(R.id.credit_list_view);
		// Single choice mode is what lets onItemClick mark a row and onClick read it back with
		// getCheckedItemPosition.
		creditsListview.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
		
		// Starts empty so that the adapter has a list before the pack request returns.
		mCreditOptionsDtos = new ArrayList<>();
		mCreditsAdapter = new BuyCreditsAdapter(this, mCreditOptionsDtos);
		creditsListview.setAdapter(mCreditsAdapter);
		creditsListview.setOnItemClickListener(this);
		
		getAvailableCreditPacks();
		
	}
	
	/**
	 * setup the user image view.
	 * @param rootview the root view.
	 */
	private void setupUserImageView(View rootview) {
		// The user team, its launch data and its launch details may each be null; if any one is
		// missing, the image from the layout stays.
		UserTeam userTeam= CornerApplication.getUserTeam();
		if(userTeam!=null){
			LaunchDto launchDto = userTeam.getLaunchDto();
			if(launchDto!=null){
				PwLaunchDetailsDto launchDetailsDto= launchDto.getPwLaunchDetailsDto();
				if(launchDetailsDto!=null){
					int drawableId= getDrawableId(launchDetailsDto.getAvatarId());
					// getDrawableId already substitutes the default profile drawable for an empty
					// or unknown name, so this guard only matters for a non-positive id.
					if(drawableId>0){
						ImageView imageView = (ImageView) rootview.findViewById(R.id.user_image);
						imageView.setImageResource(drawableId);
					}
				}				
			}
		}
	}
	
	/**
	 * returns integer resource id for the image
	 */
	private int getDrawableId(String a_nameOfDrawable)
	{
		if(Configuration.DEBUG){
			Log.d(Configuration.TAG_APP, TAG + " getDrawableId -  " +a_nameOfDrawable);
		}
		
    	int profilePicResource = R.drawable.ic_profile_default;
    	if(!TextUtils.isEmpty(a_nameOfDrawable)){
    		// getIdentifier looks the name up as a drawable in this package and returns 0 when
    		// there is none. For example, a name with no matching drawable gives 0, and the next
    		// check restores the default.
    		profilePicResource = getResources().getIdentifier(a_nameOfDrawable, "drawable", getPackageName());
    		if(profilePicResource<=0){
    			profilePicResource = R.drawable.ic_profile_default;
    		}
    	}
    	return (profilePicResource);
	}
	
	/**
	 * Setup view pager bgcolor
	 */
	protected void setupViewPagerColor(View v) {
		UserTeam userTeam= CornerApplication.getUserTeam();
		if(userTeam != null){
			TeamInfo teamInfo = userTeam.getTeamInfo(userTeam.getSelectedTeamId());
			if(teamInfo !=null){
				String teamColor= teamInfo.getConstantInfo().getTeamColor();
				// Color.parseColor throws IllegalArgumentException for text it cannot parse, such
				// as a hex value without its leading '#'; the catch leaves the view's current
				// background.
				try {
					if(!TextUtils.isEmpty(teamColor) && v!=null){			
						v.setBackgroundColor(Color.parseColor(teamColor));
					}
				} catch (Exception e) {
				}
			}
		}
	}
	
	
	/**
	 * updates the user's credits information.
	 */
	private void populateUserCreditsInfo(){
		
		if(Configuration.DEBUG){
			Log.d(Configuration.TAG_APP, "BuyCreditsActivity -  populateUserCreditsInfo ");
		}
		
		//get user stats.
		UserStatsDto userStatsDto = null;
		UserTeam userTeam= CornerApplication.getUserTeam();
		if(userTeam != null){
				userStatsDto = userTeam.getUserStatsDto();
			}
		// Without stats, the expandable panel keeps its layout visibility and none of the values
		// are set.
		if(userStatsDto!=null){
			
			//get users credits.
			CreditsDto creditsDto = userStatsDto.getCredits();
			
			//show the expandable panel.
			findViewById(R.id.expandablePanel).setVisibility(View.VISIBLE);
			if(creditsDto!=null){
				TextView textView = (TextView) findViewById(R.id.credits_used_value);
				textView.setText(creditsDto.getUsed());
				
				TextView textView1 = (TextView) findViewById(R.id.credits_balance_value);
				textView1.setText(creditsDto.getBalance());				
			}
			
			// get user prediction.
			PredictionsInfoDto predictionsInfoDto =  userStatsDto.getPredictions();
			if(predictionsInfoDto!=null){
				
				TextView textView = (TextView) findViewById(R.id.prediction_used_value);
				textView.setText(predictionsInfoDto.getTotal());
				
				TextView textView1 = (TextView) findViewById(R.id.correct_prediction_value);
				textView1.setText(predictionsInfoDto.getCorrect());
				
				TextView textView2 = (TextView) findViewById(R.id.wrong_prediction_value);
				textView2.setText(predictionsInfoDto.getWrong());
				
			}
			
			//getUser.
			PwUserDto pwUserDto = userStatsDto.getUser();
			if(pwUserDto!=null){
				TextView textView = (TextView) findViewById(R.id.user_name);
				textView.setText(pwUserDto.getName());

			}
			
		}

	}
	
	@Override
	public void onOperationStarted(int a_FlowId) {
		if (Configuration.DEBUG) {
			Log.d(Configuration.TAG_APP, "BuyCreditsActivity -  onOperationStarted  FlowId - " + a_FlowId);
		}

		if (mPullToRefreshLayout != null) {
			// The spinner change is posted to the layout's message queue rather than run inline,
			// and it also hides the empty-state text while a request is running.
			mPullToRefreshLayout.post(new Runnable() {
				@Override
				public void run() {
					mPullToRefreshLayout.setRefreshing(true);
					showNoCreditsAvailable(false);
				}
			});
		}
		
		switch (a_FlowId) {
		
		case IFlowController.FLOW_BUY_CREDITS:{
			
			//disable List item click and proceed button click.
			
			ListView creditsListview = (ListView) findViewById(R.id.credit_list_view);
			// Clearing both click listeners while a purchase is running stops a second tap from
			// sending a duplicate buy request. onOperationEnded restores them whether the purchase
			// succeeds or fails.
			creditsListview.setOnItemClickListener(null);
			
			findViewById(R.id.buy_credit_panel).
			findViewById(R.id.proceed_textview).setOnClickListener(null);
			
			break;
		}
		default:
			break;
			
		}
	
	}
	
	@Override
	public void onOperationEnded(int a_flowId, RequestResult result) {
		if (Configuration.DEBUG) {
			Log.d(Configuration.TAG_APP, "BuyCreditsActivity -  onOperationEndedFlowId - " + a_flowId);
		}
		
		// The spinner stops for every flow id, before the result is examined.
		if (mPullToRefreshLayout != null ) {
			mPullToRefreshLayout.setRefreshing(false);
		}
		
		switch (a_flowId) {
		case IFlowController.FLOW_GET_CREDITS_OPTIONS_TO_BUY:
			if (result != null && !result.isRequestFailed()) {
				CreditOptionsDto response = (CreditOptionsDto) result.getRequestResponse();
				if (response != null) {
					// A null pack list shows the empty message directly; an empty list reaches
					// populateCreditPacks, whose else branch does the same.
					List<CreditsPriceDTO> creditsPriceDTO = response.getCreditsPriceDTO();
					if(creditsPriceDTO != null){
						populateCreditPacks(creditsPriceDTO);
					}else{
						showNoCreditsAvailable(true);
					}
				}
			} else {
				if(Configuration.DEBUG){
					Log.d(Configuration.TAG_APP, "BuyCreditsActivity -  onOperationEnded : " + a_flowId + " Failed");
				}
				// A failed or null result goes to showErrorDialog, which closes the activity when
				// the message is the network error.
				showErrorDialog(result);
			}
			
			break;
			
		case IFlowController.FLOW_BUY_CREDITS:{
			if (result != null && !result.isRequestFailed()) {
				BuyCreditsDto buyCreditsDto = (BuyCreditsDto) result.getRequestResponse();
				if (buyCreditsDto != null) {
					BuyCreditsResultDto creditsResultDto = buyCreditsDto.getBuyCreditsResultDto();
					// The dialog quotes the stored pack's credits and validity. If the response
					// has no result DTO, or no pack was stored, nothing is shown, but the controls
					// are still re-enabled below.
					if(creditsResultDto != null && creditsPriceDTO != null){
						CornerDialogWidget.createInfoDialogWithTwoOptions(this, -1, 
								getString(R.string.great), 
								getString(R.string.purchase_successful, creditsPriceDTO.getCredits(),creditsPriceDTO.getValidity()),
								getString(R.string.button_ok),
								"",
								new CornerDialogWidget.DialogListener() {
									
									@Override
									public void onPositiveButtonClicked(int text_id) {
										// Tells the calling activity that credits were bought,
										// then closes this screen.
										setResult(RESULT_BUY_SUCCESSFULL);
										finish();
									}
									
									@Override
									public void onNegativeButtonClicked(int text_id) {
										
									}
								}, null, false).show();
					}
				}
			}else{
				if(Configuration.DEBUG){
					Log.d(Configuration.TAG_APP, "BuyCreditsActivity -  onOperationEnded : " + a_flowId + " Failed");
				}
				showErrorDialog(result);
			}	
			
			//enable List item click and proceed button click.
			
			ListView creditsListview = (ListView) findViewById(R.id.credit_list_view);
			creditsListview.setOnItemClickListener(this);
			
			findViewById(R.id.buy_credit_panel).
			findViewById(R.id.proceed_textview).setOnClickListener(this);
			
			break;
		}
		default:
			break;
		}
		
	}
	
	private void showNoCreditsAvailable(boolean a_show){
		
		if(Configuration.DEBUG){
			Log.d(Configuration.TAG_APP, "BuyCreditsActivity -  showNoCreditsAvailable : - " + a_show);
		}
		
		TextView textView = (TextView)findViewById(R.id.emptyTextView);
		if(textView!=null){
			if(a_show){
				// The message appears only while no packs are loaded, so a later empty response
				// does not place it over packs already on screen.
				if(mCreditOptionsDtos!=null && mCreditOptionsDtos.isEmpty()){
					if(textView.getVisibility()!=View.VISIBLE){
						textView.setText(getString(R.string.no_credits_available));
						textView.setVisibility(View.VISIBLE);
					}				
				}
			}else{
				if(textView.getVisibility()!=View.GONE)
					textView.setVisibility(View.GONE);
			}
		}
	}
	
	private void getAvailableCreditPacks(){
		
		if(Configuration.DEBUG){
			Log.d(Configuration.TAG_APP, "BuyCreditsActivity -  getAvailableCreditPacks ");
		}
		
		Bundle bundle = new Bundle();
		mRequestFlowController.requestFlow(IFlowController.FLOW_GET_CREDITS_OPTIONS_TO_BUY, bundle);

	}
	
	private void populateCreditPacks(List<CreditsPriceDTO> creditsPriceDTOs){
		
		if(Configuration.DEBUG){
			Log.d(Configuration.TAG_APP, "BuyCreditsActivity -  populateCreditPacks ");
		}
		
		if(creditsPriceDTOs != null && !creditsPriceDTOs.isEmpty()){
			// Clearing empties the list the adapter was built with. The field is then pointed at
			// the response list, and that same list is handed to the adapter, so onClick's index
			// lookup matches the rows shown.
			mCreditOptionsDtos.clear();
			mCreditOptionsDtos = creditsPriceDTOs;
			
			mCreditsAdapter.setItems(mCreditOptionsDtos);
			mCreditsAdapter.notifyDataSetChanged();
			ListView listView = (ListView) findViewById(R.id.credit_list_view);
			setListViewHeightBasedOnChildren(listView, mCreditsAdapter);
			
			findViewById(R.id.buy_credit_panel).setVisibility(View.VISIBLE);
			
			findViewById(R.id.buy_credit_panel).findViewById(R.id.loadCredits).setVisibility(View.VISIBLE);
			findViewById(R.id.buy_credit_panel).findViewById(R.id.no_credits_available).setVisibility(View.GONE);
			
			// The proceed listener is attached only here, so the button does nothing until a pack
			// list has loaded.
			findViewById(R.id.buy_credit_panel).
			findViewById(R.id.proceed_textview).setOnClickListener(this);
			
		}else{
			showNoCreditsAvailable(true);
		}
		
	}
	
	private void buyCredits(CreditsPriceDTO creditsPriceDTO){
		
		if(Configuration.DEBUG){
			Log.d(Configuration.TAG_APP, "BuyCreditsActivity -  buyCredits ");
		}
		
		if(creditsPriceDTO != null){
			if(Configuration.DEBUG){
				Log.d(Configuration.TAG_APP, "BuyCreditsActivity -  buyCredits credits Id - " + creditsPriceDTO.getCreditOptionId());
			}
			if(Configuration.DEBUG){
				Log.d(Configuration.TAG_APP, "BuyCreditsActivity -  buyCredits credits - " + creditsPriceDTO.getCredits());
			}
			if(Configuration.DEBUG){
				Log.d(Configuration.TAG_APP, "BuyCreditsActivity -  buyCredits validity - " + creditsPriceDTO.getValidity());
			}
			
			// Stored before the request because the success dialog in onOperationEnded reads it
			// when the flow ends; a later buyCredits call overwrites it.
			this.creditsPriceDTO = creditsPriceDTO;
			
			Bundle bundle = new Bundle();
			// The flow receives only the pack's option id, under the key "creditsOptionId".
			bundle.putString("creditsOptionId", creditsPriceDTO.getCreditOptionId());
			mRequestFlowController.requestFlow(IFlowController.FLOW_BUY_CREDITS, bundle);
		}
		
	}
	

	/**
	 * This method changes the height of the list view so that
	 * all the items get visible in the list view.
	 * @param listView
	 * @param listAdapter
	 */
	public void setListViewHeightBasedOnChildren(ListView listView, BaseAdapter listAdapter) {
		if (listAdapter != null) {

			int totalHeight = 0;
			for (int i = 0; i < listAdapter.getCount(); i++) {
				View listItem = listAdapter.getView(i, null, listView);
				if (listItem != null){
					// Measuring with 0, 0, which is UNSPECIFIED in both dimensions, lets each
					// newly inflated row report its natural height.
					listItem.measure(0, 0);
					totalHeight += listItem.getMeasuredHeight();
				}
			}

			ViewGroup.LayoutParams params = listView.getLayoutParams();
			// Dividers sit between rows, hence the count minus one. For example, three rows of
			// 120px with a 2px divider give 360 + 2*2 = 364px. With zero rows the divider term
			// goes negative, but the only caller here passes a non-empty list.
			params.height = totalHeight + (listView.getDividerHeight() * (listAdapter.getCount() - 1));
			listView.setLayoutParams(params);
			listView.requestLayout();
		}
	}
	
	private void showErrorDialog(RequestResult result) {

		// The generic message is kept only when result is null; otherwise VolleyErrorHelper
		// derives the text from the request error.
		CharSequence errorMessage = getText(R.string.error_generic);
		if (result != null) {
			errorMessage = VolleyErrorHelper.getMessage(result.getError(), this);
		}
		
		// Matching the text against the network_error string selects the alert that closes the
		// activity; any other message gets the dialog that can only be dismissed.
		if(errorMessage.toString().equalsIgnoreCase(getString(R.string.network_error))){
			showNetworkErrorAlert(errorMessage);
		}else{
			showErrorDialog(errorMessage);
		}
	}
	
	@Override
	protected void performActionOnMenuClick(int a_ID, Bundle extras) {	
		notifyDashboardandFinish(a_ID, extras);
	}
	
	@Override
	public void onRefresh() {

		if(Configuration.DEBUG){
			Log.d(Configuration.TAG_APP, "BuyCreditsActivity -  onRefresh ");
		}
		getAvailableCreditPacks();
		// The spinner is stopped straight after the request is sent; any spinner shown for the
		// request comes from onOperationStarted.
		if(mPullToRefreshLayout!=null){
			mPullToRefreshLayout.setRefreshing(false);
		}
	}
	
	/* (non-Javadoc)
	 * @see android.view.View.OnClickListener#onClick(android.view.View)
	 */
	@Override
	public void onClick(View v) {
		
		switch(v.getId()){
		case R.id.proceed_textview:{
			ListView listView = (ListView) findViewById(R.id.credit_list_view);
			if(listView !=null){
				// getCheckedItemPosition returns ListView.INVALID_POSITION when no row is checked.
				// A tap on the second of three packs gives 1, which selects
				// mCreditOptionsDtos.get(1).
				int position = listView.getCheckedItemPosition();
				if(Configuration.DEBUG){
					Log.d(Configuration.TAG_APP, "BuyCreditsActivity -  onClick proceed checked item position - " + position);
				}
				
				if(mCreditOptionsDtos!=null && mCreditOptionsDtos.size() >0){
					if(position != ListView.INVALID_POSITION && position < mCreditOptionsDtos.size()){
						CreditsPriceDTO creditsPriceDTO = mCreditOptionsDtos.get(position);
						if(creditsPriceDTO != null){
							if(Configuration.DEBUG){
								Log.d(Configuration.TAG_APP, "BuyCreditsActivity -  onClick proceed creditsPriceDTO - " + creditsPriceDTO.getCredits());
							}
							buyCredits(creditsPriceDTO);
						}
					}
				}
			}

			break;
		}
		default:
		// Any other view id goes to the parent's click handling.
		super.onClick(v);
		
		}
	}

	
	protected void showNetworkErrorAlert(CharSequence errorMsg) {
		if(Configuration.DEBUG){
			Log.d(Configuration.TAG_APP, "BuyCreditsActivity -  showNetworkErrorAlert -  " + errorMsg);
		}
		CornerDialogWidget.IErrorDialog cornerErrorDialog = getCornerErrorDialog();
		if(!isFinishing() && cornerErrorDialog!= null){
			// Every way out of this alert, either button or cancel, sets RESULT_KILL_APPLICATION
			// and finishes. The isFinishing check skips the alert on an activity that is already
			// closing.
			cornerErrorDialog.createDialogWithTwoOptions
			(this, R.drawable.ic_whisle_big, errorMsg, 
					"", getString(R.string.button_ok), 
					null , new CornerDialogWidget.DialogListener() {
						
						@Override
						public void onPositiveButtonClicked(int text_id) {
							setResult(RESULT_KILL_APPLICATION);
							finish();
						}

						@Override
						public void onNegativeButtonClicked(int text_id) {
							setResult(RESULT_KILL_APPLICATION);
							finish();
						}
					}, new DialogInterface.OnCancelListener() {
						
						@Override
						public void onCancel(DialogInterface dialog) {
							setResult(RESULT_KILL_APPLICATION);
							finish();							
						}
					},true);
		}
	}
	
	/**
	 * Shows the error alert.
	 * 
	 * @param error
	 */
	protected void showErrorDialog(CharSequence error) {
		
		if(Configuration.DEBUG){
			Log.d(Configuration.TAG_APP, "BuyCreditsActivity -  showErrorDialog ");
		}

		if (error != null) {
			CornerDialogWidget.IErrorDialog cornerErrorDialog = getCornerErrorDialog();
			if (cornerErrorDialog != null) {
				// Both listeners are empty, so this dialog only informs the user, who stays on the
				// screen.
				cornerErrorDialog.createDialogWithTwoOptions(this, R.drawable.ic_whisle_big, error, "", getString(R.string.button_ok), null,
						new CornerDialogWidget.DialogListener() {

					@Override
					public void onPositiveButtonClicked(int text_id) {
					}

					@Override
					public void onNegativeButtonClicked(int text_id) {
					}
				}, null ,true);
			}
		}
	}
	

	@Override
	public void onDestroy() {
		super.onDestroy();
		if (mRequestFlowController != null) {
			mRequestFlowController.onDestroy();
		}
	}
	
	@Override
	public int getScrollPosition() {
		// Supplies the list's scroll offset to CustomSwipeRefreshLayout through IScrollCallback,
		// or 0 when there is no list.
		ListView creditsListview = (ListView) findViewById(R.id.credit_list_view);
		if(creditsListview!= null)
		return getScrollY(creditsListview);
		else
			return 0;
	}


	/**
	 * Estimates the vertical scroll offset from the first visible child and assumes rows of equal
	 * height. For example, with first visible position 2, a row height of 100 and a child top of
	 * -30, it returns 30 + 200 = 230; a list with no children returns 0.
	 */
	public int getScrollY(AbsListView view) {
	    View c = view.getChildAt(0);
	    if (c == null) {
	        return 0;
	    }

	    int firstVisiblePosition = view.getFirstVisiblePosition();
	    int top = c.getTop();

	    return -top + firstVisiblePosition * c.getHeight() ;
	}


	/* (non-Javadoc)
	 * @see android.widget.AdapterView.OnItemClickListener#onItemClick(android.widget.AdapterView, android.view.View, int, long)
	 */
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,  long id) {		
		// The proceed button is made visible only here, once a row is picked. The checked row is
		// what onClick later reads with getCheckedItemPosition.
		findViewById(R.id.buy_credit_panel).findViewById(R.id.proceed_textview).setVisibility(View.VISIBLE);
		ListView listView = (ListView) findViewById(R.id.credit_list_view);
		listView.setItemChecked(position, true);
	}

}
