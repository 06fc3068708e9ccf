/*
 * Loads the prediction questionnaire for one match and lists its questions with a submit button.
 * setUp creates a RequestFlowController bound to this fragment and an adapter over an empty list.
 * When populateUI runs with isFragmentCreated false, updatePredictionUI sets the submitted banner
 * and requests FLOW_GET_PW_QUESTIONNAIRE for the match. The controller reports back through
 * onOperationStarted, which hides the submit button, and onOperationEnded, which either shows an
 * error or fills the list and shows the button again. The controller is created in setUp and
 * released in onDestroy, so requests must run between those two calls.
 */
package com.vallevel.corner.fragments;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ListView;

import com.vallevel.corner.adapters.PwQuestionnaireAdapter;
import com.vallevel.corner.controller.RequestFlowController;
import com.vallevel.corner.controller.IFlowController;
import com.vallevel.corner.model.PredictQuestionnaireDto;
import com.vallevel.corner.model.PwQuestionnaireAnswersDto;
import com.vallevel.corner.model.QuestionnaireDto;
import com.vallevel.corner.request.helper.RequestResult;
import com.vallevel.corner.utils.Configuration;
import com.vallevel.corner.utils.VolleyErrorHelper;
import com.vallevel.kickon.airtel.R;

import java.util.ArrayList;
import java.util.List;

public class PwQuestionnaireFragment extends AbstractPwPredictionFragment
	implements BAbstractFragment.IFlowUI,
	PwQuestionnaireAdapter.IPredictionSelectedListener, View.OnClickListener {

    private static final String TAG = "PwQuestionnaireFragment - ";
    /**
     * This is null when setUp found no matchDto, and the request is then sent with a null
     * "match_id".
     */
    private String matchId;
    /**
     * The adapter starts on this empty list, and it is replaced by the response list once
     * questions arrive.
     */
    private List<QuestionnaireDto> mPwQuestionnaireItems;
    private RequestFlowController mRequestFlowController;
    private PwQuestionnaireAdapter pwQuestionnaireAdapter;
    // 1001: entering, 1002: submitted
    private int mPredictionState = PwPredictionFragment.STATE_PREDICTION_NEW_PREDICTION;

    public static PwQuestionnaireFragment newInstance() {
	final PwQuestionnaireFragment fragment = new PwQuestionnaireFragment();
	return fragment;
    }

    @Override
    public int getLayout() {
	return R.layout.pw_questionnaire_fragment;
    }

    @Override
    protected void setUp(final View a_rootView) {

	super.setUp(a_rootView);
	if (matchDto != null) {
	    matchId = matchDto.getMatchId();
	}

	// The controller is given this fragment so that flow start and end events call back into
	// onOperationStarted and onOperationEnded.
	mRequestFlowController = new RequestFlowController();
	mRequestFlowController.onCreate(getActivity(), this);

	final ListView listView = (ListView) a_rootView
		.findViewById(R.id.list_id);
	mPwQuestionnaireItems = new ArrayList<QuestionnaireDto>();
	pwQuestionnaireAdapter = new PwQuestionnaireAdapter(getActivity(),
		mPwQuestionnaireItems, this);
	listView.setAdapter(pwQuestionnaireAdapter);

	a_rootView.findViewById(R.id.submit_button).setOnClickListener(this);
    }

    @Override
    protected void populateUI() {
	super.populateUI();
	if (isFragmentCreated == false) {
	    updatePredictionUI();
	}
    }

    @Override
    public void onOperationStarted(final int a_FlowId) {
	if (Configuration.DEBUG) {
	    Log.d(Configuration.TAG_APP, TAG + " onOperationStarted "
		    + " FlowId - " + a_FlowId);
	}
	switch (a_FlowId) {
	// Get match questionnaire flow
	case IFlowController.FLOW_GET_PW_QUESTIONNAIRE:
	    final View view = getView();
	    if (view != null) {
		// The button stays hidden until a non-empty questionnaire arrives, so it cannot be pressed
		// while nothing is listed.
		view.findViewById(R.id.submit_button).setVisibility(View.GONE);
	    }
	    break;
	}
    }

    @Override
    public void onOperationEnded(final int a_flowId,
	    final RequestResult result) {
	if (Configuration.DEBUG) {
	    Log.d(Configuration.TAG_APP, TAG + " onOperationEndedFlowId - "
		    + a_flowId);
	}
	switch (a_flowId) {
	case IFlowController.FLOW_GET_PW_QUESTIONNAIRE:
	    // A null result is treated as a failure, and the generic error message is shown for it.
	    if (result == null || result.isRequestFailed()) {
		if (Configuration.DEBUG) {
		    Log.d(Configuration.TAG_APP, TAG
			    + " onOperationEnded : " + a_flowId + " Failed");
		}
		showErrorDialog(result);
	    } else {
		// The response is cast to PwQuestionnaireAnswersDto, and a null response or a null
		// questionnaire leaves the list as it was and the button hidden.
		PwQuestionnaireAnswersDto response = (PwQuestionnaireAnswersDto) result
			.getRequestResponse();
		if (response != null) {
		    final PredictQuestionnaireDto predictQuestionnaireDto = response.getPredictQuestionnaireDto();
		    if (predictQuestionnaireDto != null) {
			populatePwQuestionnaire(predictQuestionnaireDto.getQuestionnaires());
		    }
		}
	    }
	    break;
	}
    }

    private void showErrorDialog(final RequestResult result) {
	// The generic text is used only when there is no result; otherwise VolleyErrorHelper turns the
	// request error into a message.
	CharSequence message = getText(R.string.error_generic);
	if (result != null) {
	    message = VolleyErrorHelper.getMessage(result.getError(), context);
	}
	final String networkErrorString = getString(R.string.network_error);
	// A case-insensitive match with the network error string sends the message to the network
	// alert rather than the plain error dialog.
	if (message.toString().equalsIgnoreCase(networkErrorString)) {
	    showNetworkErrorAlert(message);
	} else {
	    showErrorDialog(message);
	}
    }

    /**
     * Update the prediction UI
     */
    private void updatePredictionUI() {
	if (Configuration.DEBUG) {
	    Log.d(Configuration.TAG_APP, TAG + " updatePredictionUI ");
	}
	final View view = getView();
	if (view != null) {

	    // Only the submitted state shows the submitted banner; any other state hides it, and the
	    // questionnaire is fetched either way.
	    if (mPredictionState == PwPredictionFragment.STATE_PREDICTION_SUBMITTED) {
		view.findViewById(R.id.prediction_submitted_id).setVisibility(
			View.VISIBLE);
	    } else {
		view.findViewById(R.id.prediction_submitted_id).setVisibility(
			View.GONE);
	    }

	    // The fetch only starts when the fragment has a view, so calling this before the view
	    // exists sends no request.
	    getPwQuestionnaire();
	}
    }

    private void populatePwQuestionnaire(final List<QuestionnaireDto> questionnaires) {
	if (Configuration.DEBUG) {
	    Log.d(Configuration.TAG_APP, TAG + " populatePwQuestionnaire ");
	}

	// A null or empty list is ignored, so earlier questions stay on screen and the submit button
	// keeps its visibility.
	if (questionnaires != null && !questionnaires.isEmpty()) {
	    // The old list is cleared and then replaced by the response list, and setItem hands the
	    // new list to the adapter.
	    mPwQuestionnaireItems.clear();
	    mPwQuestionnaireItems = questionnaires;

	    pwQuestionnaireAdapter.setItem(mPwQuestionnaireItems);
	    pwQuestionnaireAdapter.notifyDataSetChanged();
	    if (getView() != null) {
		final ListView listView = (ListView) getView().findViewById(
			R.id.list_id);

		// The list is resized to fit its rows after the data change, using the adapter's new
		// items.
		setListViewHeightBasedOnChildren(listView, pwQuestionnaireAdapter);
	    }

	    final View view = getView();
	    if (view != null) {
		view.findViewById(R.id.submit_button).setVisibility(
			View.VISIBLE);
	    }
	}
    }

    private void getPwQuestionnaire() {
	if (Configuration.DEBUG) {
	    Log.d(Configuration.TAG_APP, TAG + " getPwQuestionnaire ");
	}

	final Bundle bundle = new Bundle();
	// The match id is the only request argument, passed under the key "match_id".
	bundle.putString("match_id", matchId);
	mRequestFlowController
		.requestFlow(
			IFlowController.FLOW_GET_PW_QUESTIONNAIRE, bundle);
    }

    @Override
    public void onPredictionSelected(final int a_radioGroupPosition,
	    final String a_questionId, final String a_selectedAnswerOptionId,
	    final String a_selectedAnswer, final String question) {
	// Each selection is only logged in debug builds: the radio group position, question id, option
	// id, answer text and question.
	if (Configuration.DEBUG) {
	    Log.d(Configuration.TAG_APP, TAG
		    + " onPredictionSelected - RadioGroupPosition- "
		    + a_radioGroupPosition);
	}
	if (Configuration.DEBUG) {
	    Log.d(Configuration.TAG_APP, TAG
		    + " onPredictionSelected - selectedQuestionId - "
		    + a_questionId);
	}
	if (Configuration.DEBUG) {
	    Log.d(Configuration.TAG_APP, TAG
		    + " onPredictionSelected - selectedAnswerOption- "
		    + a_selectedAnswerOptionId);
	}
	if (Configuration.DEBUG) {
	    Log.d(Configuration.TAG_APP, TAG
		    + " onPredictionSelected - selectedAnswer- "
		    + a_selectedAnswer);
	}
	if (Configuration.DEBUG) {
	    Log.d(Configuration.TAG_APP, TAG
		    + " onPredictionSelected - question- "
		    + question);
	}
    }

    @Override
    public void onClick(final View view) {
	switch (view.getId()) {
	case R.id.submit_button:

	    break;
	}
    }

    @Override
    public void onDestroy() {
	super.onDestroy();
	// The null check covers a destroy that happens before setUp has created the controller.
	if (mRequestFlowController != null) {
	    mRequestFlowController.onDestroy();
	}
    }
}
