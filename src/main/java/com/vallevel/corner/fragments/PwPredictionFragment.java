/*
 * Shows a match's prediction questionnaire together with the user's credit and prediction stats,
 * and submits the chosen answers. populateUI takes the match id and asks RequestFlowController for
 * user stats. When that succeeds, onOperationEnded fills the stats panel and updatePredictionUI
 * asks for the questionnaire, whose questions go to PwQuestionnaireAdapter. Each answer picked in
 * the adapter is stored in answerSelected by question id. On submit, the credit balance is checked
 * against the question count, the answers are sent as a Gson JSON array, and the success dialog's
 * cancel listener locks the form until the user chooses to edit. The prediction state, the
 * question list, the answer map and the submit button's click listener are shared by these steps,
 * and the listener is switched on and off to allow or block submitting.
 */
package com.vallevel.corner.fragments;

import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.widget.SwipeRefreshLayout;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.vallevel.corner.activities.BuyCreditsActivity;
import com.vallevel.corner.activities.BAbstractActivity;
import com.vallevel.corner.activities.Dashboard_Activity;
import com.vallevel.corner.adapters.PwQuestionnaireAdapter;
import com.vallevel.corner.app.CornerApplication;
import com.vallevel.corner.controller.RequestFlowController;
import com.vallevel.corner.controller.IFlowController;
import com.vallevel.corner.model.CreditsDto;
import com.vallevel.corner.model.LaunchDto;
import com.vallevel.corner.model.PredictQuestionnaireDto;
import com.vallevel.corner.model.PredictionsDto;
import com.vallevel.corner.model.PredictionsInfoDto;
import com.vallevel.corner.model.PwLaunchDetailsDto;
import com.vallevel.corner.model.PwQuestionnaireAnswersDto;
import com.vallevel.corner.model.PwResponseDto;
import com.vallevel.corner.model.PwUserDto;
import com.vallevel.corner.model.QuestionnaireDto;
import com.vallevel.corner.model.QuestionnaireResultDto;
import com.vallevel.corner.model.UserStatsDto;
import com.vallevel.corner.request.helper.RequestResult;
import com.vallevel.corner.user.UserTeam;
import com.vallevel.corner.utils.Configuration;
import com.vallevel.corner.utils.VolleyErrorHelper;
import com.vallevel.corner.widget.CornerDialogWidget;
import com.vallevel.corner.widget.CustomSwipeRefreshLayout;
import com.vallevel.corner.widget.ExpandablePanel;
import com.vallevel.kickon.airtel.R;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PwPredictionFragment extends AbstractPwFragment  implements PwQuestionnaireAdapter.IPredictionSelectedListener,
        View.OnClickListener, BAbstractFragment.IFlowUI, SwipeRefreshLayout.OnRefreshListener,
        CustomSwipeRefreshLayout.IScrollCallback{

    /**
     * Prefix for every debug log line written by this fragment; logging happens only when
     * Configuration.DEBUG is set.
     */
    private static final String TAG = "PwPredictionFragment - ";

    /**
     * Open state: options can be edited and the submit button takes taps.
     */
    public static final int STATE_PREDICTION_NEW_PREDICTION = 1001;
    /**
     * Locked state, set by onPredictionSubmittedSuccessfully and cleared by onEditPrediction;
     * updatePredictionUI reads it to re-apply the lock after a reload.
     */
    public static final int STATE_PREDICTION_SUBMITTED = 1002;

    /**
     * Adapter that draws the questions and reports each selection back through
     * onPredictionSelected.
     */
    private PwQuestionnaireAdapter pwQuestionnaireAdapter;
    /**
     * Question list that backs the adapter; populatePwQuestionnaire replaces it as a whole. Its
     * size is the number of answers a submission needs and the number of credits it costs.
     */
    private List<QuestionnaireDto> mPwQuestionnaireItems;
    private int mPredictionState = STATE_PREDICTION_NEW_PREDICTION;
    /**
     * Stats last read from the application's UserTeam; the submit check and the buy-credits result
     * read the credit balance from here.
     */
    private UserStatsDto userStatsDto;
    private CustomSwipeRefreshLayout mPullToRefreshLayout;
    /**
     * Created in setUp with this fragment as its callback, so every request reports back through
     * onOperationStarted and onOperationEnded.
     */
    private RequestFlowController mRequestFlowController;
    /**
     * Match the questionnaire belongs to; it is sent with both the questionnaire request and the
     * submission.
     */
    private String matchId;
    /**
     * Maps question id to chosen option id. A later pick for the same question replaces the
     * earlier one, so the map holds at most one entry per question.
     */
    private Map<String, String> answerSelected;

    /**
     * Sets no arguments, so matchId is then taken from the inherited matchDto in populateUI.
     */
    public static PwPredictionFragment newInstance() {
        return new PwPredictionFragment();
    }

    @Override
    public int getLayout() {
        return R.layout.pw_prediction_fragment;
    }

    /**
     * Builds the refresh layout, the request controller, the expandable panel and the adapter, so
     * it must run before populateUI starts any request.
     */
    @Override
    protected void setUp(View a_rootView) {
        super.setUp(a_rootView);

        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, TAG + " setUp ");
        }
        mPullToRefreshLayout = (CustomSwipeRefreshLayout) a_rootView.findViewById(R.id.ptr_layout);
        // Four colours that the pull-to-refresh spinner cycles through.
        mPullToRefreshLayout.setColorSchemeColors(Color.GREEN, Color.RED, Color.BLUE, Color.MAGENTA);
        mPullToRefreshLayout.setOnRefreshListener(this);
        mPullToRefreshLayout.setScrollCallback(this);

        // onCreate binds the controller to the hosting activity and registers this fragment as the
        // target of its flow callbacks.
        mRequestFlowController = new RequestFlowController();
        mRequestFlowController.onCreate(getActivity(), this);

        ExpandablePanel panel = (ExpandablePanel) a_rootView.findViewById(R.id.expandablePanel);
        setupUserImageView(a_rootView);
        // Swaps the expand and collapse icon, then calls requestLayout on the root view so the
        // fragment re-measures around the panel's new size.
        panel.setOnExpandListener(new ExpandablePanel.OnExpandListener() {
            public void onCollapse(View handle, View content) {

                ImageView img = (ImageView) handle.findViewById(R.id.collapse_expand_image);
                img.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_expand));

                getView().requestLayout();
            }

            public void onExpand(View handle, View content) {

                ImageView img = (ImageView) handle.findViewById(R.id.collapse_expand_image);
                img.setImageDrawable(getActivity().getResources().getDrawable(R.drawable.ic_minimize));
                getView().requestLayout();
            }

        });
        // The adapter starts with an empty list and is filled once the questionnaire request
        // returns.
        ListView mQuestionnaireListView = (ListView) a_rootView.findViewById(R.id.list_id);
        mPwQuestionnaireItems = new ArrayList<>();
        pwQuestionnaireAdapter = new PwQuestionnaireAdapter(getActivity(), mPwQuestionnaireItems, this);
        answerSelected = new HashMap<>();
        mQuestionnaireListView.setAdapter(pwQuestionnaireAdapter);

        // This listener is removed during a submission and while the prediction is locked, and
        // restored when the questionnaire loads, a submission fails or editing resumes.
        a_rootView.findViewById(R.id.submit_button).setOnClickListener(this);
    }

    /**
     * Walks UserTeam, then the launch data, then the details that hold the avatar name. If any
     * link is null, the layout's default image stays in place.
     */
    private void setupUserImageView(View rootview) {
        UserTeam userTeam = CornerApplication.getUserTeam();
        if (userTeam != null) {
            LaunchDto launchDto = userTeam.getLaunchDto();
            if (launchDto != null) {
                PwLaunchDetailsDto pwLaunchDetailsDto = launchDto.getPwLaunchDetailsDto();
                if (pwLaunchDetailsDto != null) {
                    int drawable = getDrawableId(pwLaunchDetailsDto.getAvatarId());
                    // getDrawableId always falls back to the default profile drawable, so this
                    // check passes whenever the chain above is complete.
                    if (drawable > 0) {
                        ImageView imgView = (ImageView) rootview.findViewById(R.id.user_image);
                        imgView.setImageResource(drawable);
                    }
                }
            }
        }
    }

    /**
     * Looks up a drawable resource by name in the app's package. getIdentifier returns 0 when no
     * match is found. An empty or null name, or a name that doesn't match, gives
     * ic_profile_default. For example, an avatar name with no drawable resolves to 0 and is
     * replaced by the default.
     */
    private int getDrawableId(String a_nameOfDrawable) {

        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, TAG + " getDrawableId -  " + a_nameOfDrawable);
        }

        int drawable = R.drawable.ic_profile_default;
        if(!TextUtils.isEmpty(a_nameOfDrawable)) {
            drawable = getResources().getIdentifier(a_nameOfDrawable, "drawable", getActivity().getPackageName());
            if(drawable <=0){
                drawable = R.drawable.ic_profile_default;
            }
        }

        return drawable;
    }

    /**
     * The "match_id" argument takes priority, and the inherited matchDto is used only when that
     * argument is missing or empty. It then starts the chain of requests: stats first, then the
     * questionnaire.
     */
    @Override
    protected void populateUI() {

        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, TAG + " setUp ");
        }

        super.populateUI();
        Bundle bundle = getArguments();
        if (bundle != null) {
            matchId = bundle.getString("match_id");
        }

        if (TextUtils.isEmpty(matchId) && matchDto != null) {
            matchId = matchDto.getMatchId();
        }

        getUserCreditsInfo();
    }

    /**
     * Runs when a flow begins. The spinner change is posted to the view's queue, and the
     * empty-text message is hidden while the request is in progress.
     */
    @Override
    public void onOperationStarted(int a_FlowId) {

        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, TAG + " onOperationStarted  FlowId - " + a_FlowId);
        }

        if (mPullToRefreshLayout != null) {
            mPullToRefreshLayout.post(new Runnable() {
                @Override
                public void run() {
                    mPullToRefreshLayout.setRefreshing(true);
                    //boolean hide empty view
                    showNoQuestionnaireText(false);
                }
            });
        }

        switch (a_FlowId) {

            // questionnaire request
            case IFlowController.FLOW_GET_PW_QUESTIONNAIRE:

                View rootview =  getView();
                if(rootview != null) {
                    rootview.findViewById(R.id.submit_button).setVisibility(View.GONE);
                }
                break;
            // prediction submission
            case IFlowController.FLOW_SEND_QUESTIONNAIRE_PREDICTIONS:

                rootview =  getView();
                if(rootview != null) {
                    rootview.findViewById(R.id.submit_button).setOnClickListener(null);
                }
                break;
        }
    }

    /**
     * Handles the results of the three flows. The spinner is stopped at the end for every flow id,
     * including ids this switch doesn't handle.
     */
    @Override
    public void onOperationEnded(int a_flowId, RequestResult result) {

        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, TAG + " onOperationEndedFlowId - " + a_flowId);
        }

        switch (a_flowId) {

            // user credits request
            case IFlowController.FLOW_GET_USER_STATS:

                // On success the stats are read from the application's UserTeam, not from the
                // result object. If UserTeam is null, nothing is shown.
                if (result != null && !result.isRequestFailed()) {
                    UserTeam userTeam = CornerApplication.getUserTeam();
                    if(userTeam != null) {
                        userStatsDto = userTeam.getUserStatsDto();
                        if (userStatsDto != null) {
                            populateUserCreditsInfo(userStatsDto);
                            // Runs only when stats are present, so the questionnaire is requested
                            // only after a successful stats load.
                            updatePredictionUI();
                        } else {
                            showNoQuestionnaireText(true);
                        }
                    }
                } else {
                    if (Configuration.DEBUG) {
                        Log.d(Configuration.TAG_APP, TAG + " onOperationEnded : " + a_flowId + " Failed");
                    }
                    showErrorDialog(result);
                }

                break;

            // questionnaire request
            case IFlowController.FLOW_GET_PW_QUESTIONNAIRE:

                // The listener is put back before the result is checked, but after a failure the
                // button stays hidden because only populatePwQuestionnaire makes it visible.
                View rootview =  getView();
                if(rootview != null) {
                    rootview.findViewById(R.id.submit_button).setOnClickListener(this);
                }

                if (result != null && !result.isRequestFailed()) {
                    // The response for this flow is expected to be a PwQuestionnaireAnswersDto; a
                    // null response leaves the screen as it is.
                    PwQuestionnaireAnswersDto answersDto = (PwQuestionnaireAnswersDto) result.getRequestResponse();
                    if (answersDto != null) {
                        PredictQuestionnaireDto predictQuestionnaireDto = answersDto.getPredictQuestionnaireDto();
                        if (predictQuestionnaireDto != null) {
                            List<QuestionnaireDto> questionnaireDtos = predictQuestionnaireDto.getQuestionnaires();
                            // A null or empty list ends in the empty-questionnaire message inside
                            // populatePwQuestionnaire.
                            populatePwQuestionnaire(questionnaireDtos);
                        } else {
                            // boolean show empty view
                            showNoQuestionnaireText(true);
                        }
                    }
                } else {
                    if (Configuration.DEBUG) {
                        Log.d(Configuration.TAG_APP, TAG + " onOperationEnded : " + a_flowId + " Failed");
                    }
                    showErrorDialog(result);
                }
                break;

            // prediction submission
            case IFlowController.FLOW_SEND_QUESTIONNAIRE_PREDICTIONS:

                // On success only the confirmation dialog is shown; the form is locked through
                // that dialog's cancel listener.
                if (result != null && !result.isRequestFailed()) {
                    PwResponseDto pwResponse = (PwResponseDto) result.getRequestResponse();
                    if (pwResponse != null) {
                        QuestionnaireResultDto questionnaireResultDto = pwResponse.getResult();
                        if (questionnaireResultDto != null) {
                            onSaveQuestionnaire(questionnaireResultDto);
                        }
                    }
                } else {

                    if (Configuration.DEBUG) {
                        Log.d(Configuration.TAG_APP, TAG + " onOperationEnded : " + a_flowId + " Failed");
                    }
                    // A failed submission shows the error, then puts back the submit listener that
                    // was removed when the flow started, so the user can try again.
                    onPredictionSubmittedError(result);
                    rootview = getView();
                    if (rootview != null) {
                        rootview.findViewById(R.id.submit_button).setOnClickListener(this);
                    }
                }
                break;
        }

        if (mPullToRefreshLayout != null) {
            mPullToRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Shows the empty-questionnaire text only when no questions are loaded and the text isn't
     * already visible; hides it otherwise. For example, with 3 questions loaded, a call with true
     * changes nothing.
     */
    private void showNoQuestionnaireText(boolean a_show){

        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, TAG + " showNoQuestionnaireText : - " + a_show);
        }

        View rootview = getView();
        if(rootview != null){
           TextView emptyv = (TextView) rootview.findViewById(R.id.emptyTextView);
            if(emptyv != null){
                if(a_show){
                    if (mPwQuestionnaireItems != null && mPwQuestionnaireItems.isEmpty() && (emptyv.getVisibility() != View.VISIBLE)){
                        emptyv.setText(getString(R.string.no_prediction_questionnaire));
                        emptyv.setVisibility(View.VISIBLE);
                    }
                } else {
                    if (emptyv.getVisibility() != View.GONE){
                        emptyv.setVisibility(View.GONE);
                    }
                }
            }
        }
    }

    /**
     * A null result keeps the generic error text. Otherwise the Volley error is turned into a
     * message, and a message equal to network_error (ignoring case) opens the network alert, while
     * any other message goes to the inherited CharSequence overload.
     */
    private void showErrorDialog(RequestResult a_Result) {

        CharSequence error = getText(R.string.error_generic);
        if (a_Result != null) {
            error = VolleyErrorHelper.getMessage(a_Result.getError(), context);
        }

        if (error.toString().equalsIgnoreCase(getString(R.string.network_error))) {
            showNetworkErrorAlert(error);
        } else {
            showErrorDialog(error);
        }
    }

    /**
     * After a reload, re-applies the locked state if a prediction was already submitted, or hides
     * the submitted banner otherwise. In both cases it then fetches the questionnaire again.
     */
    private void updatePredictionUI() {

        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, TAG + " updatePredictionUI ");
        }

        View rootview = getView();
        if (rootview != null) {
            if (mPredictionState == STATE_PREDICTION_SUBMITTED) {
                onPredictionSubmittedSuccessfully();
            } else {
                //disable submitted view
                rootview.findViewById(R.id.prediction_submitted_id).setVisibility(View.GONE);
            }

            getPwQuestionnaire();
        }
    }

    /**
     * Sorts errors the same way as showErrorDialog, but a non-network failure opens a "submission
     * failed" dialog with only an OK button whose handlers do nothing.
     */
    private void onPredictionSubmittedError(RequestResult a_Result) {

        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, TAG + " onPredictionSubmittedError ");
        }

        CharSequence error = getText(R.string.error_generic);
        if (a_Result != null) {
            error = VolleyErrorHelper.getMessage(a_Result.getError(), context);
        }

        if (error.toString().equalsIgnoreCase(getString(R.string.network_error))) {
            showNetworkErrorAlert(error);
        } else {

            CornerDialogWidget.createInfoDialogWithTwoOptions(
                    getActivity(), -1,
                    getString(R.string.submission_failed) , getString(R.string.prediction_submitted_error),
                    getString(R.string.button_ok), null,
                    new CornerDialogWidget.DialogListener() {
                        @Override
                        public void onPositiveButtonClicked(int text_id) {

                        }

                        @Override
                        public void onNegativeButtonClicked(int text_id) {

                        }
                    }, null, true).show();

        }
    }

    /**
     * Locks the form. The banner is shown and becomes the way back to editing, submit taps are
     * ignored, the adapter's options are disabled, the stats are refreshed from UserTeam and
     * pull-to-refresh is switched off.
     */
    private void onPredictionSubmittedSuccessfully() {

        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, TAG + " onPredictionSubmittedSuccessfully ");
        }

        mPredictionState = STATE_PREDICTION_SUBMITTED;
        View rootview = getView();
        if (rootview != null) {
            rootview.findViewById(R.id.prediction_submitted_id).setVisibility(View.VISIBLE);
            rootview.findViewById(R.id.prediction_submitted_id).setOnClickListener(this);
            rootview.findViewById(R.id.submit_button).setOnClickListener(null);
            // notifyDataSetChanged is needed so the rows already on screen redraw with their
            // options disabled.
            pwQuestionnaireAdapter.setOptionsEnabled(false);
            pwQuestionnaireAdapter.notifyDataSetChanged();
            UserTeam userTeam = CornerApplication.getUserTeam();
            if(userTeam != null) {
                userStatsDto = userTeam.getUserStatsDto();
                if (userStatsDto != null) {
                    populateUserCreditsInfo(userStatsDto);
                }
            }
        }

        if (mPullToRefreshLayout != null) {
            mPullToRefreshLayout.setEnabled(false);
        }
    }

    /**
     * Undoes the lock. answerSelected is not cleared, so earlier picks still count toward the
     * number of answers needed to submit.
     */
    private void onEditPrediction() {

        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, TAG + " onEditPrediction ");
        }

        View rootview = getView();
        mPredictionState = STATE_PREDICTION_NEW_PREDICTION;

        if (rootview != null) {
            rootview.findViewById(R.id.prediction_submitted_id).setVisibility(View.GONE);
            rootview.findViewById(R.id.submit_button).setOnClickListener(this);
            pwQuestionnaireAdapter.setOptionsEnabled(true);
            pwQuestionnaireAdapter.notifyDataSetChanged();
        }

        if (mPullToRefreshLayout != null) {
            mPullToRefreshLayout.setEnabled(true);
        }
    }

    /**
     * The stats flow takes no parameters, so an empty bundle is passed.
     */
    private void getUserCreditsInfo() {

        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, TAG + " getUserCreditsInfo ");
        }

        Bundle bundle = new Bundle();
        // user credits request
        mRequestFlowController.requestFlow(IFlowController.FLOW_GET_USER_STATS, bundle);
    }

    /**
     * Shows the stats panel whenever the view exists. Credits, prediction counts and the user name
     * are each filled only when their part of the stats is non-null.
     */
    private void populateUserCreditsInfo(UserStatsDto a_userStatsDto) {

        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, TAG + " populateUserCreditsInfo ");
        }

        if (a_userStatsDto != null) {

            CreditsDto creditsDto = a_userStatsDto.getCredits();
            View rootview = getView();
            if (rootview != null) {
                rootview.findViewById(R.id.expandablePanel).setVisibility(View.VISIBLE);

                if (creditsDto != null) {
                    if (rootview != null) {
                        TextView creditsUsed = (TextView) rootview.findViewById(R.id.credits_used_value);
                        creditsUsed.setText(creditsDto.getUsed());
                        TextView creditsBalance = (TextView) rootview.findViewById(R.id.credits_balance_value);
                        creditsBalance.setText(creditsDto.getBalance());
                    }
                }

                PredictionsInfoDto predictionsInfoDto = a_userStatsDto.getPredictions();
                if (predictionsInfoDto != null) {
                    if (rootview != null) {
                        TextView predictionUsed = (TextView) rootview.findViewById(R.id.prediction_used_value);
                        predictionUsed.setText(predictionsInfoDto.getTotal());
                        TextView predictionCorrect = (TextView) rootview.findViewById(R.id.correct_prediction_value);
                        predictionCorrect.setText(predictionsInfoDto.getCorrect());
                        TextView predictionWrong = (TextView) rootview.findViewById(R.id.wrong_prediction_value);
                        predictionWrong.setText(predictionsInfoDto.getWrong());
                    }
                }

                PwUserDto pwUserDto = a_userStatsDto.getUser();
                if (pwUserDto != null) {
                    if (rootview != null) {
                        TextView userName = (TextView) rootview.findViewById(R.id.user_name);
                        userName.setText(pwUserDto.getName());
                    }
                }
            }
        }
    }

    /**
     * A null or empty list shows the empty text and keeps the current items. Otherwise the list
     * reference is swapped, the adapter is told about it, the ListView is sized to fit every row
     * and the submit button is shown.
     */
    private void populatePwQuestionnaire(List<QuestionnaireDto> a_questionnaireDto) {

        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, TAG + " populatePwQuestionnaire ");
        }

        if (a_questionnaireDto != null && !a_questionnaireDto.isEmpty()) {
            mPwQuestionnaireItems.clear();
            // The new list becomes the shared question list, so its size now sets the answer count
            // and the credit cost checked on submit.
            mPwQuestionnaireItems = a_questionnaireDto;

            pwQuestionnaireAdapter.setItem(mPwQuestionnaireItems);
            pwQuestionnaireAdapter.notifyDataSetChanged();
            ListView mQuestionnaireListView = (ListView) getView().findViewById(R.id.list_id);
            // Only a non-empty adapter reaches this call, which keeps the row count used for
            // dividers at one or more.
            setListViewHeightBasedOnChildren(mQuestionnaireListView, pwQuestionnaireAdapter);
            View rootview = getView();
            if (rootview != null) {
                rootview.findViewById(R.id.submit_button).setVisibility(View.VISIBLE);
            }
        }  else {
            // boolean show empty view
            showNoQuestionnaireText(true);
        }
    }

    /**
     * Sends the current matchId; the result arrives in onOperationEnded under
     * FLOW_GET_PW_QUESTIONNAIRE.
     */
    private void getPwQuestionnaire() {

        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, TAG + " getPwQuestionnaire ");
        }

        Bundle bundle = new Bundle();
        bundle.putString("match_id", matchId);
        // questionnaire request
        mRequestFlowController.requestFlow(IFlowController.FLOW_GET_PW_QUESTIONNAIRE, bundle);
    }

    /**
     * Submits only when the number of stored answers equals the number of questions. For example,
     * 4 questions with 3 answers only logs a debug line and sends nothing.
     */
    private void saveQuestionnnaire() {

        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, TAG + " saveQuestionnnaire ");
        }

        if(answerSelected != null && mPwQuestionnaireItems != null
                && answerSelected.size() == mPwQuestionnaireItems.size()){

            PredictionsDto[] predictionsDtos = new PredictionsDto[answerSelected.size()];
            int i = 0;
            // HashMap iteration order is not defined, so the order of the predictions in the array
            // does not follow the order of the questions.
            for(Map.Entry<String, String> map: answerSelected.entrySet()){
                PredictionsDto predictionsDto = new PredictionsDto();
                String key  = map.getKey();
                String value  = map.getValue();
                predictionsDto.setQuestionId(key);
                predictionsDto.setOptionId(value);
                predictionsDtos[i] = predictionsDto;
                i++;
            }

            // The array is serialized by Gson into a JSON array, one object per question-option
            // pair, and sent as the "predictions" string.
            Gson gson = new GsonBuilder().create();
            String predictionsJson = gson.toJson(predictionsDtos, PredictionsDto[].class);

            if (Configuration.DEBUG) {
                Log.d(Configuration.TAG_APP, TAG + " saveQuestionnnaire predictionsJson - " + predictionsJson);
            }

            Bundle bundle = new Bundle();
            bundle.putString("match_id", matchId);
            bundle.putString("predictions", predictionsJson);
            // prediction submission
            mRequestFlowController.requestFlow(IFlowController.FLOW_SEND_QUESTIONNAIRE_PREDICTIONS, bundle);
        } else {

            if (Configuration.DEBUG) {
                Log.d(Configuration.TAG_APP, TAG + " saveQuestionnnaire not all question answered ");
            }
        }
    }

    /**
     * Tells the user the submission went through. Only the dialog's cancel listener calls
     * onPredictionSubmittedSuccessfully; the OK handler does nothing.
     */
    private void onSaveQuestionnaire(QuestionnaireResultDto a_resultDto) {

        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, TAG + " onSaveQuestionnaire ");
        }

        CornerDialogWidget.createInfoDialogWithTwoOptions(
                getActivity(), -1,
                getString(R.string.great) , getString(R.string.prediction_submitted),
                getString(R.string.button_ok), null,
                new CornerDialogWidget.DialogListener() {
                    @Override
                    public void onPositiveButtonClicked(int text_id) {

                    }

                    @Override
                    public void onNegativeButtonClicked(int text_id) {

                    }
                }, new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialog) {
                        onPredictionSubmittedSuccessfully();
                    }
                }, true).show();
    }

    /**
     * Measures each row with an unspecified size, adds up their heights, and adds one divider
     * between each pair of rows. For example, 3 rows of 100 px with a 2 px divider give 300 + 2 ×
     * 2 = 304 px. The ListView is then fixed at that height, so all rows are laid out and it
     * doesn't scroll on its own.
     */
    public void setListViewHeightBasedOnChildren(ListView listView,
                                                 BaseAdapter a_listViewAdapter) {
        BaseAdapter listAdapter = a_listViewAdapter;
        if (listAdapter == null) {
            // pre-condition
            return;
        }

        int totalHeight = 0;
        for (int i = 0; i < listAdapter.getCount(); i++) {
            // Each row is built fresh without a recycled view, so every item is inflated once just
            // to be measured.
            View listItem = listAdapter.getView(i, null, listView);
            listItem.measure(0, 0);
            totalHeight += listItem.getMeasuredHeight();
        }

        ViewGroup.LayoutParams params = listView.getLayoutParams();
        int items = (listAdapter.getCount() - 1);
        params.height = totalHeight + (listView.getDividerHeight() * items);
        listView.setLayoutParams(params);
        listView.requestLayout();
    }

    /**
     * Called by the adapter when an option is picked. Only the question id and option id are kept;
     * the position, the answer text and the question text are only logged.
     */
    @Override
    public void onPredictionSelected(int a_radioGroupPosition, String  a_questionId, String a_selectedAnswerOptionId, String a_selectedAnswer, String question){

        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, TAG + " onPredictionSelected - RadioGroupPosition- " + a_radioGroupPosition);
        }

        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, TAG + " onPredictionSelected - selectedQuestionId - " + a_questionId);
        }

        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, TAG + " onPredictionSelected - selectedAnswerOption- " + a_selectedAnswerOptionId);
        }

        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, TAG + " onPredictionSelected - selectedAnswer- " + a_selectedAnswer);
        }

        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, TAG + " onPredictionSelected - question- " + question);
        }

        if(answerSelected != null){
            answerSelected.put(a_questionId, a_selectedAnswerOptionId);
        }
    }

    /**
     * Swaps the prediction panel for the no-credits panel, or back again. While the no-credits
     * panel is shown, its buy button is wired up and pull-to-refresh is disabled.
     */
    private void showNoCreditsError(boolean show){

        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, TAG + " showNoCreditsError - "  + show);
        }
        View rootview = getView();

        if(rootview != null){
            if(show){
                rootview.findViewById(R.id.predictionPanel).setVisibility(View.GONE);
                rootview.findViewById(R.id.no_credits_available).setVisibility(View.VISIBLE);
                rootview.findViewById(R.id.no_credits_available).findViewById(R.id.buy_button).setOnClickListener(this);
            } else {
                rootview.findViewById(R.id.predictionPanel).setVisibility(View.VISIBLE);
                rootview.findViewById(R.id.no_credits_available).setVisibility(View.GONE);
            }
        }

        if(mPullToRefreshLayout != null){
            mPullToRefreshLayout.setEnabled(show ? false : true);
        }
    }

    /**
     * Handles taps on the submitted banner, the submit button and the buy button.
     */
    @Override
    public void onClick(View v) {

        switch (v.getId()){

            // Tapping the submitted banner asks for confirmation first; only the OK button unlocks
            // the form through onEditPrediction.
            case R.id.prediction_submitted_id:

                CornerDialogWidget.createInfoDialogWithTwoOptions(
                        getActivity(), -1,
                        getString(R.string.edit) ,
                        getString(R.string.edit_prediction_submitted_info),
                        getString(R.string.button_ok), getString(R.string.cancel),
                        new CornerDialogWidget.DialogListener() {
                            @Override
                            public void onPositiveButtonClicked(int text_id) {
                                onEditPrediction();
                            }

                            @Override
                            public void onNegativeButtonClicked(int text_id) {

                            }
                        }, null, true).show();
                break;

            // Nothing happens until stats with credit info have loaded. The balance is parsed as a
            // decimal integer.
            case R.id.submit_button:


                if(userStatsDto != null){

                    CreditsDto creditsDto = userStatsDto.getCredits();
                    if(creditsDto != null){
                        int credits = Integer.parseInt(creditsDto.getBalance());
                        // A balance of exactly 0 shows the no-credits panel. Any other value,
                        // negative included, goes on to the cost check.
                        if(credits != 0){
                            //cost of the  individual prediction is 1 credit
                            int requiredCredits = 1;
                            // The cost is one credit per question. For example, 5 questions with a
                            // balance of 3 give 5 > 3, which opens the "need more credits" dialog.
                            // With a balance of 5, the answers are submitted.
                            if(mPwQuestionnaireItems != null && !mPwQuestionnaireItems.isEmpty()
                                    && ((mPwQuestionnaireItems.size()* requiredCredits) > credits)){

                                CornerDialogWidget.createInfoDialogWithTwoOptions(
                                        getActivity(), -1,
                                        getString(R.string.need_more_credits) ,
                                        getString(R.string.need_more_credits_error_description, ""+credits),
                                        getString(R.string.button_ok), getString(R.string.buy_credits).toUpperCase(),
                                        new CornerDialogWidget.DialogListener() {
                                            @Override
                                            public void onPositiveButtonClicked(int text_id) {

                                            }

                                            // In this dialog the negative button is the "BUY
                                            // CREDITS" option, so it opens the purchase screen.
                                            @Override
                                            public void onNegativeButtonClicked(int text_id) {
                                                Intent intent = new Intent(getActivity(), BuyCreditsActivity.class);
                                                startActivityForResult(intent, Dashboard_Activity.REQUEST_CODE_BUY_CREDIT_ACTIVITY);
                                            }
                                        }, null, true).show();
                                return;
                            }
                        } else {
                            showNoCreditsError(true);
                            return;
                        }

                        saveQuestionnnaire();
                    }
                }
                break;

            case R.id.buy_button:

                Intent intent = new Intent(getActivity(), BuyCreditsActivity.class);
                startActivityForResult(intent, Dashboard_Activity.REQUEST_CODE_BUY_CREDIT_ACTIVITY);
                break;

        }
    }

    /**
     * Releases the request controller created in setUp once the fragment itself is destroyed.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        if(mRequestFlowController != null){
            mRequestFlowController.onDestroy();
        }
    }

    /**
     * Restarts the load from the stats request. The spinner is stopped here, and any spinner for
     * the new request comes from onOperationStarted.
     */
    @Override
    public void onRefresh() {
        super.onRefresh();

        getUserCreditsInfo();
        if (mPullToRefreshLayout != null) {
            mPullToRefreshLayout.setRefreshing(false);
        }
    }

    /**
     * Returns the vertical scroll offset of the fragment's ScrollView, or 0 when the view or the
     * ScrollView is missing.
     */
    @Override
    public int   getScrollPosition() {

        int scrollPos = 0;

        View rootview = getView();

        if (rootview != null) {
            ScrollView scrollView = (ScrollView) rootview.findViewById(R.id.scrollView);
            if (scrollView != null) {
                scrollPos = getScrollPosition(scrollView);
            }
        }

        return  scrollPos;
    }

    /**
     * Gives the scroll amount relative to where the first child starts. For example, scrollY 120
     * with the child's top at 0 gives 120.
     */
    protected int getScrollPosition(ScrollView scrollView) {
        int scrollPosition = 0;
        if (scrollView != null){
            View mFirstItem = scrollView.getChildAt(0);
            if(mFirstItem!= null){
                scrollPosition = scrollView.getScrollY() - mFirstItem.getTop();
            }
        }
        return scrollPosition;
    }

    /**
     * Handles only the buy-credits screen's result. The kill-application code finishes the host
     * activity, and a successful purchase re-checks the credit panel.
     */
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        if (Configuration.DEBUG) {
            Log.d(Configuration.TAG_APP, TAG + "onActivityResult -  " + requestCode + " :: " + resultCode);
        }

        switch (requestCode) {
            // buy credits screen
            case Dashboard_Activity.REQUEST_CODE_BUY_CREDIT_ACTIVITY:

                if(resultCode == BAbstractActivity.RESULT_KILL_APPLICATION){

                    if(getActivity() != null){
                        getActivity().finish();
                    }
                }else if(resultCode == BAbstractActivity.RESULT_BUY_SUCCESSFULL){

                    // The balance comes from the stored userStatsDto. A balance of 0 or less keeps
                    // the no-credits panel; for example, a balance of 0 sets show to true. A
                    // positive balance brings back the prediction panel.
                    CreditsDto creditsDto = userStatsDto.getCredits();
                    if(creditsDto != null){
                        int credits = Integer.parseInt(creditsDto.getBalance());
                        boolean show = credits <= 0 ? true : false;
                        showNoCreditsError(show);
                    }
                }
                break;
        }
    }
}
