/*
 * Runs a registration screen where the user enters a mobile number and name, optionally picks an
 * avatar, and the fragment registers them through a RequestFlowController. Requests go out as a
 * Bundle passed to requestFlow. The controller reports back through onOperationStarted and
 * onOperationEnded, and each of these sets the registration state and redraws the layout with
 * setUpRegistrationLayout. When the register response asks for OTP validation, the fragment
 * registers itself with the application's manager mediator as an SMS passcode listener.
 * passcodeReceived then stops listening and sends the code in a second flow. State is split
 * between mRegistrationState, which the base class holds, and the stored number and name, which
 * must be set before the registering layout displays them.
 */
package com.vallevel.corner.fragments;

import android.app.Dialog;
import android.content.DialogInterface;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.vallevel.corner.app.CornerApplication;
import com.vallevel.corner.controller.RequestFlowController;
import com.vallevel.corner.controller.IFlowController;
import com.vallevel.corner.model.CornerUserDto;
import com.vallevel.corner.model.LaunchDto;
import com.vallevel.corner.model.PwLaunchDetailsDto;
import com.vallevel.corner.model.RegistrationDto;
import com.vallevel.corner.model.RegistrationStatusDto;
import com.vallevel.corner.request.helper.RequestResult;
import com.vallevel.corner.service.IManagerDelegate;
import com.vallevel.corner.service.manager.IncomingSMSReciever;
import com.vallevel.corner.user.UserTeam;
import com.vallevel.corner.utils.Configuration;
import com.vallevel.corner.utils.Utils;
import com.vallevel.corner.utils.VolleyErrorHelper;
import com.vallevel.corner.widget.CornerDialogWidget;
import com.vallevel.corner.widget.ProfileSelectorDialogWidget;
import com.vallevel.kickon.airtel.R;

public class PwRegisterationFragment extends AbstractPwFragment implements View.OnClickListener, BAbstractFragment.IFlowUI,
        IncomingSMSReciever.IPasscodeSmsStatus
{

    /**
     * Log prefix. Only setUpRegistrationLayout uses it; the other log calls repeat the same text
     * literally.
     */
    private static final String     TAG                 = "PwRegisterationFragment - ";
    
    /**
     * Copied from the edit texts only after both pass validation. The registering and success
     * layouts display them, and both request bundles send the name. A non-empty mMobileNumber also
     * stops the start layout from overwriting the number field with the launch msisdn.
     */
    private String mMobileNumber,mName;
    
    /**
     * Avatar picker dialog, kept in a field so the anonymous selector callback can cancel it. It
     * is assigned before show(), so it is set by the time a picture is chosen.
     */
    private Dialog dialog;
    
    /**
     * Takes no arguments, so the fragment starts from whatever state the base class defaults to.
     */
    public static PwRegisterationFragment newInstance()
    {
        return new PwRegisterationFragment();
    }

    /**
     * Created in setUp and shut down in onDestroy. Every server call in this class goes through
     * it, and results come back through this fragment's IFlowUI callbacks.
     */
    private RequestFlowController requestFlowController;

    @Override
    public int getLayout()
    {
        return R.layout.register_fragment_layout;
    }

    @Override
    protected void setUp(View a_rootView)
    {
        // Base setup runs first because the layout code below reads context and
        // mRegistrationState, which this class never initialises.
        super.setUp(a_rootView);
        if (Configuration.DEBUG)
            Log.d(Configuration.TAG_APP, "PwRegisterationFragment -  setUp   ");
        
        requestFlowController = new RequestFlowController();
        // The fragment is passed as the callback target, so the controller must be created and
        // bound here before any requestFlow call.
        requestFlowController.onCreate(getActivity(), this);
        
        // Draws the layout for the current state, so a recreated view shows the same step the user
        // was on.
        setUpRegistrationLayout(mRegistrationState, a_rootView);
    }

    /**
     * Switches between the start form and the registering panel, toggles Back and Next, and fills
     * the texts for the given state. A null root view does nothing; callers pass getView(), which
     * can be null. An unknown state still rewires the two buttons but leaves the panels as they
     * are.
     */
    private void setUpRegistrationLayout(int a_registrationState, View a_rootView)
    {
        if (Configuration.DEBUG)
            Log.d(Configuration.TAG_APP, TAG + " setUpRegistrationLayout -   " + a_registrationState);
        
        if (a_rootView != null)
        {
            TextView registrationLabelTextview = (TextView) a_rootView.findViewById(R.id.register_title);
            TextView backButton = (TextView) a_rootView.findViewById(R.id.back_textview);
            // Listeners are set again on every redraw; they always point at this same fragment.
            backButton.setOnClickListener(this);
            TextView nextButton = (TextView) a_rootView.findViewById(R.id.next_textview);
            nextButton.setOnClickListener(this);

            // Applied only to the registering panel as it becomes visible in the in-progress and
            // completed states.
            Animation inAnimation = AnimationUtils.loadAnimation(context, R.anim.slide_next_in);
            AnimationUtils.loadAnimation(context, R.anim.slide_next_out);

            // launchDto stays null when there is no user team, and then the number prefill below
            // is skipped.
            LaunchDto launchDto = null;
            UserTeam userTeam = CornerApplication.getUserTeam();
            if (userTeam != null)
                launchDto = userTeam.getLaunchDto();
            
            switch (a_registrationState)
            {
                // Registration start
                case STATE_REGISTRATION_STARTED:
                    // Start step: the form is visible, the registering panel is hidden, and only
                    // Next is offered.
                    a_rootView.findViewById(R.id.start_register_layout).setVisibility(View.VISIBLE);
                    a_rootView.findViewById(R.id.registering_layout).setVisibility(View.GONE);
                    backButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.VISIBLE);
                    registrationLabelTextview.setText(R.string.register_now_label);
                    EditText numberEditText = (EditText)a_rootView.findViewById(R.id.mobile_no_edittext);
                    if(launchDto != null)
                    {
                         CornerUserDto cornerUserDto = launchDto.getUser();
                         // Prefills only when launch data has a msisdn and no number has been
                         // accepted yet. On first show the launch msisdn fills the field. After
                         // Back from the registering step, mMobileNumber is set, so the field
                         // keeps what the user typed.
                         if(cornerUserDto != null && !TextUtils.isEmpty(cornerUserDto.getMsisdn()) && TextUtils.isEmpty(mMobileNumber))
                         {
                              numberEditText.setText(cornerUserDto.getMsisdn());
                         }
                    }
                    // The avatar listener is attached only here, and onClick also checks for the
                    // start state before opening the picker.
                    a_rootView.findViewById(R.id.profile_image).setOnClickListener(this);
                    break;
                // Registering
                case STATE_REGISTRATION_IN_PROGRESS:
                    a_rootView.findViewById(R.id.start_register_layout).setVisibility(View.GONE);
                    // The animation is set before the panel becomes visible so the slide-in plays
                    // when it appears.
                    a_rootView.findViewById(R.id.registering_layout).setAnimation(inAnimation);
                    a_rootView.findViewById(R.id.registering_layout).setVisibility(View.VISIBLE);
                    // Back stays available while waiting so the user can cancel the request and
                    // the SMS wait.
                    backButton.setVisibility(View.VISIBLE);
                    nextButton.setVisibility(View.GONE);
                    registrationLabelTextview.setText(R.string.registering_label);

                    TextView registeringInfo = (TextView) a_rootView.findViewById(R.id.registering_info);
                    registeringInfo.setText(R.string.registering_info_label);
                    Button playNowButton = (Button) a_rootView.findViewById(R.id.play_now_button);
                    // While waiting, the spinner is shown and Play Now is hidden; the completed
                    // case reverses both.
                    playNowButton.setVisibility(View.GONE);
                    ProgressBar progressBar = (ProgressBar) a_rootView.findViewById(R.id.progress_id);
                    progressBar.setVisibility(View.VISIBLE);
                    
                    TextView numberTextView = (TextView)a_rootView.findViewById(R.id.number_text);
                    // Set by checkAndContinueRegistration before the register request is sent, so
                    // the panel shows the submitted values.
                    numberTextView.setText(mMobileNumber);
                    
                    TextView nameTextView = (TextView)a_rootView.findViewById(R.id.name_text);
                    nameTextView.setText(mName);
                    break;
                // Registration successful
                case STATE_REGISTRATION_COMPLETED:
                    a_rootView.findViewById(R.id.start_register_layout).setVisibility(View.GONE);
                    a_rootView.findViewById(R.id.registering_layout).setAnimation(inAnimation);
                    a_rootView.findViewById(R.id.registering_layout).setVisibility(View.VISIBLE);
                    // After success neither Back nor Next is shown, so Play Now is the only way
                    // forward.
                    backButton.setVisibility(View.GONE);
                    nextButton.setVisibility(View.GONE);
                    registrationLabelTextview.setText(R.string.registration_successful_label);
                    
                    TextView registeringInfo1 = (TextView) a_rootView.findViewById(R.id.registering_info);
                    registeringInfo1.setText(R.string.registration_successful_info_label);
                    
                    Button playNowButton1 = (Button) a_rootView.findViewById(R.id.play_now_button);
                    playNowButton1.setVisibility(View.VISIBLE);
                    // The Play Now listener is attached only in this state.
                    playNowButton1.setOnClickListener(this);
                    
                    ProgressBar progressBar1 = (ProgressBar) a_rootView.findViewById(R.id.progress_id);
                    progressBar1.setVisibility(View.GONE);
                    
                    TextView numberTextView1 = (TextView)a_rootView.findViewById(R.id.number_text);
                    numberTextView1.setText(mMobileNumber);
                    
                    TextView nameTextView1 = (TextView)a_rootView.findViewById(R.id.name_text);
                    nameTextView1.setText(mName);
                    break;

                default:
                    break;
            }
        }
    }

    /*
     * Validates the entered number and name and starts the registration
     */
    private void checkAndContinueRegistration()
    {
        if (Configuration.DEBUG)
            Log.d(Configuration.TAG_APP, "PwRegisterationFragment -  checkAndContinueRegistration - ");
        
        // Starts true, and each failed check clears it, so both error labels can show at once. For
        // example, "abc" as the number with a valid name shows the number error, hides the name
        // error, and sends nothing.
        boolean canProceed = true;
        if (getView() != null)
        {
            EditText numberEditText = (EditText) getView().findViewById(R.id.mobile_no_edittext);
            EditText nameEditText = (EditText) getView().findViewById(R.id.name_edittext);
            // The name check sits inside the number field's null check, so both fields are checked
            // or neither is.
            if (numberEditText != null)
            {
                // MSISDN Validation
                if (!Utils.isMobileNoValid(numberEditText.getText().toString()))
                {
                    canProceed = false;
                    getView().findViewById(R.id.error_mobile_no).setVisibility(View.VISIBLE);
                }
                else
                    getView().findViewById(R.id.error_mobile_no).setVisibility(View.GONE);

                // Name validation
                if (!Utils.isNameValid(nameEditText.getText().toString()))
                {
                    canProceed = false;
                    getView().findViewById(R.id.error_name).setVisibility(View.VISIBLE);
                }
                else
                    getView().findViewById(R.id.error_name).setVisibility(View.GONE);
            }
            
            if (Configuration.DEBUG)
                Log.d(Configuration.TAG_APP,
                        "PwRegisterationFragment -  checkAndContinueRegistration - canProceed :: " + " " + canProceed);
            
            // Can proceed to register
            if(canProceed)
            {
                // The values are copied only when both checks pass, so startRegistration never
                // receives input that failed validation.
                mMobileNumber = numberEditText.getText().toString();
                mName = nameEditText.getText().toString();
                startRegistration();
            }
        }
    }

    /**
     * Builds the register bundle with keys msisdn, name and avatarId, then starts
     * FLOW_REGISTER_USER. It is only called from checkAndContinueRegistration after getView() was
     * found non-null.
     */
    private void startRegistration()
    {
        if (Configuration.DEBUG)
            Log.d(Configuration.TAG_APP, "PwRegisterationFragment - startRegistration -  ");
        ImageView imageView = (ImageView) getView().findViewById(R.id.profile_image);

        String avatarname = null;
        Bundle bundle = new Bundle();
        bundle.putString("msisdn", mMobileNumber);
        bundle.putString("name", mName);

        if (imageView != null)
        {
            // The avatar picker stores the chosen drawable id as an Integer tag. If there is no
            // tag or it is not an Integer, no avatar was picked.
            if (imageView.getTag() != null && imageView.getTag() instanceof Integer)
            {
                Integer resourceId = (Integer) imageView.getTag();
                if (resourceId != null)
                {
                    // Maps each of the six picker drawables to its resource name, so the request
                    // carries a name string rather than the generated int id.
                    switch (resourceId)
                    {
                        case R.drawable.ic_profile_1:
                            avatarname = "ic_profile_1";
                            break;

                        case R.drawable.ic_profile_2:
                            avatarname = "ic_profile_2";
                            break;

                        case R.drawable.ic_profile_3:
                            avatarname = "ic_profile_3";
                            break;

                        case R.drawable.ic_profile_4:
                            avatarname = "ic_profile_4";
                            break;

                        case R.drawable.ic_profile_5:
                            avatarname = "ic_profile_5";
                            break;

                        case R.drawable.ic_profile_6:
                            avatarname = "ic_profile_6";
                            break;

                        default:
                            break;
                    }
                }
            }

            // Any unmatched or missing tag falls back to "ic_profile_default"; an untouched image
            // sends that name. If the ImageView itself is absent, the avatarId key is left out of
            // the bundle.
            if (TextUtils.isEmpty(avatarname))
                avatarname = "ic_profile_default";

            if (Configuration.DEBUG)
                Log.d(Configuration.TAG_APP, "PwRegisterationFragment - startRegistration :: avatarName -  "
                        + avatarname);

            bundle.putString("avatarId", avatarname);
        }

        // Registration flow
        requestFlowController.requestFlow(IFlowController.FLOW_REGISTER_USER, bundle);
    }

    @Override
    public void onOperationStarted(int a_FlowId)
    {
        if (Configuration.DEBUG)
            Log.d(Configuration.TAG_APP, "PwRegisterationFragment - onOperationStarted ::  FlowId " + a_FlowId);
        
        switch (a_FlowId)
        {
            case IFlowController.FLOW_REGISTER_USER:
                // The state is stored first and the redraw then reads it back from the field.
                setRegistrationState(102);
                setUpRegistrationLayout(mRegistrationState, getView());
                break;

            default:
                break;
        }
    }

    @Override
    public void onOperationEnded(int a_flowId, RequestResult result)
    {
        if (Configuration.DEBUG)
            Log.d(Configuration.TAG_APP, "PwRegisterationFragment - onOperationEnded ::  FlowId " + a_flowId);
        
        switch (a_flowId)
        {
            case IFlowController.FLOW_REGISTER_USER:
                if (result != null)
                {
                    if (!result.isRequestFailed())
                    {
                        // The cast relies on the controller returning a RegistrationDto as the
                        // response for FLOW_REGISTER_USER.
                        RegistrationDto registrationDto = (RegistrationDto) result.getRequestResponse();
                        if(registrationDto != null)
                        {
                            RegistrationStatusDto registrationStatusDto = registrationDto.getRegistrationStatusDto();
                            if(registrationStatusDto != null)
                            {
                                // True means the app must wait for an OTP SMS. False goes straight
                                // to the completed layout.
                                boolean otpValidation = registrationStatusDto.isOtpValidation();
                                onOtpStatusRecieved(otpValidation);
                            }
                            else
                            {
                                onRegistrationError(result); 
                            }
                        }
                        else
                        {
                            onRegistrationError(result); 
                        }
                    }
                    else
                    {
                        onRegistrationError(result);
                    }
                }
                else
                {
                    onRegistrationError(result);
                }
                break;

            // OTP validation flow
            case IFlowController.FLOW_VALIDATE_OTP:
                // A successful OTP validation reuses onOtpStatusRecieved(false) to reach the
                // completed layout without starting another SMS wait.
                if (result != null)
                {
                    if (!result.isRequestFailed())
                        onOtpStatusRecieved(false);
                    else
                        onRegistrationError(result);
                }
                else
                    onRegistrationError(result);

                break;

            default:
                break;
        }
    }

    /**
     * Picks an error message and then shows either the network alert or a registration-failed
     * dialog. With a null result the generic text is kept. Otherwise VolleyErrorHelper derives the
     * message from the result's error.
     */
    private void onRegistrationError(RequestResult result)
    {
        if (Configuration.DEBUG)
            Log.d(Configuration.TAG_APP, "PwRegisterationFragment -  onRegistrationError ");
        
        CharSequence errorMessage = getText(R.string.error_generic);
        if (result != null)
        {
            errorMessage = VolleyErrorHelper.getMessage(result.getError(), context);
        }

        // Matched against the network error string ignoring case; a match goes to the base class's
        // network alert instead of the failure dialog.
        if (errorMessage.toString().equalsIgnoreCase(getString(R.string.network_error)))
            showNetworkErrorAlert(errorMessage);
        else
        {
            // Both button callbacks are empty, so the only state change from this dialog comes
            // from the cancel listener below.
            CornerDialogWidget.DialogListener dialogListener = new CornerDialogWidget.DialogListener()
            {
                @Override
                public void onPositiveButtonClicked(int text_id)
                {
                }

                @Override
                public void onNegativeButtonClicked(int text_id)
                {
                }
            };

            CornerDialogWidget.createInfoDialogWithTwoOptions(getActivity(), -1,
                    getString(R.string.registration_failed_title),
                    getString(R.string.registration_failed_text), getString(R.string.button_ok),
                    null, dialogListener, new DialogInterface.OnCancelListener()
                    {

                        @Override
                        public void onCancel(DialogInterface dialog)
                        {
                            // Sets the same state value the Back button uses to return to the
                            // form, then redraws so the user can edit the number or name and try
                            // again.
                            setRegistrationState(101);
                            setUpRegistrationLayout(mRegistrationState, getView());
                        }
                    }, true).show();
        }
    }


    /**
     * True starts listening for the passcode SMS and leaves the registering layout showing. False
     * moves to the completed state and layout.
     */
    private void onOtpStatusRecieved(boolean otpValidation)
    {
        if (Configuration.DEBUG)
            Log.d(Configuration.TAG_APP, "PwRegisterationFragment - onOtpStatusRecieved otpValidation " + otpValidation);
        
        if (otpValidation)
        {
            // No timeout is set here. The wait ends through passcodeReceived, the Back button or
            // onDestroy.
            registerSmsIncomingReceiver();
        }else
        {
            if (Configuration.DEBUG)
                Log.d(Configuration.TAG_APP, "PwRegisterationFragment - onOtpStatusRecieved Number already registered no OTP validation required ");
            
            setRegistrationState(103);
            setUpRegistrationLayout(mRegistrationState, getView());
        }
    }
    
    /**
     * Uses the same avatar mapping as startRegistration, but the bundle carries the otp instead of
     * the msisdn, and the name and avatar are sent again with it.
     */
    private void validateOtp(String otp)
    {
        if (Configuration.DEBUG)
            Log.d(Configuration.TAG_APP, "PwRegisterationFragment - validateOtp - ");
        
        ImageView imageView = (ImageView) getView().findViewById(R.id.profile_image);

        String avatarname = null;
        Bundle bundle = new Bundle();
        bundle.putString("otp", otp);
        bundle.putString("name", mName);
        if (imageView != null)
        {
            if (imageView.getTag() != null && imageView.getTag() instanceof Integer)
            {
                Integer resourceId = (Integer) imageView.getTag();
                if (resourceId != null)
                {
                    switch (resourceId)
                    {
                        case R.drawable.ic_profile_1:
                            avatarname = "ic_profile_1";
                            break;

                        case R.drawable.ic_profile_2:
                            avatarname = "ic_profile_2";
                            break;

                        case R.drawable.ic_profile_3:
                            avatarname = "ic_profile_3";
                            break;

                        case R.drawable.ic_profile_4:
                            avatarname = "ic_profile_4";
                            break;

                        case R.drawable.ic_profile_5:
                            avatarname = "ic_profile_5";
                            break;

                        case R.drawable.ic_profile_6:
                            avatarname = "ic_profile_6";
                            break;

                        default:
                            break;
                    }
                }
            }

            if (TextUtils.isEmpty(avatarname))
                avatarname = "ic_profile_default";

            if (Configuration.DEBUG)
                Log.d(Configuration.TAG_APP, "PwRegisterationFragment - startRegistration :: avatarName -  "
                        + avatarname);

            bundle.putString("avatarId", avatarname);
        }

        // The result comes back through onOperationEnded under FLOW_VALIDATE_OTP.
        requestFlowController.requestFlow(IFlowController.FLOW_VALIDATE_OTP, bundle);
    }

    /**
     * Marks the user's PW launch details as ACTIVE
     * 
     * @param a_active
     *            True to set the ACTIVE status, false leaves it unchanged
     */
    private void setUserActive(boolean a_active)
    {
        if (Configuration.DEBUG)
            Log.d(Configuration.TAG_APP, "PwRegisterationFragment - onOtpStatusRecieved a_active " + a_active);
        
        if (a_active)
        {
            UserTeam userTeam = CornerApplication.getUserTeam();
            if (userTeam != null)
            {
                LaunchDto launchDto = userTeam.getLaunchDto();
                if (launchDto != null)
                {
                    PwLaunchDetailsDto pwLaunchDetailsDto = launchDto.getPwLaunchDetailsDto();
                    if (pwLaunchDetailsDto != null)
                        pwLaunchDetailsDto.setStatus("ACTIVE");
                }
            }
        }
    }
    
    /**
     * Cancel pending registration requests and stop waiting for the OTP SMS
     */
    private void cancelRegisteration()
    {
        if (Configuration.DEBUG)
            Log.d(Configuration.TAG_APP, "PwRegisterationFragment - onOtpStatusRecieved cancelRegisteration ");
        
        CornerApplication.getApplication().cancelPendingRequests(54);
        CornerApplication.getApplication().cancelPendingRequests(55);
        
        unRegisterSmsIncomingReceiver();
    }

    @Override
    public void onClick(View v)
    {
        // Each button checks the current state, so a tap in a state it does not belong to does
        // nothing.
        switch (v.getId())
        {
            case R.id.back_textview:
                // Back acts only while registering. It cancels the request and the SMS wait and
                // returns to the form; the stored number stops the launch msisdn from replacing
                // the typed one.
                if (mRegistrationState == STATE_REGISTRATION_IN_PROGRESS)
                {
                    cancelRegisteration();
                    setRegistrationState(101);
                    setUpRegistrationLayout(mRegistrationState, getView());
                }

                break;

            case R.id.next_textview:
                // In the start state Next runs validation. In the in-progress state it moves
                // straight to the completed state.
                if (mRegistrationState == STATE_REGISTRATION_STARTED)
                    checkAndContinueRegistration();
                else if (mRegistrationState == STATE_REGISTRATION_IN_PROGRESS)
                {
                    setRegistrationState(103);
                    setUpRegistrationLayout(mRegistrationState, getView());
                }
                break;

            case R.id.play_now_button:
                // Hands the current state to the helper held by the base class; with no helper,
                // the tap is ignored.
                if (predictAndWinFragmentHelper != null)
                    predictAndWinFragmentHelper.sendRegistrationState(mRegistrationState);
                break;

            case R.id.profile_image:
                if (mRegistrationState == STATE_REGISTRATION_STARTED)
                {
                    // The order of this array is the order the picker receives the avatars in;
                    // these same six ids are the ones mapped to names when a request is built.
                    int avatarsList[] =
                        {
                                R.drawable.ic_profile_1, R.drawable.ic_profile_2, R.drawable.ic_profile_3,
                                R.drawable.ic_profile_4, R.drawable.ic_profile_5, R.drawable.ic_profile_6
                        };

                    dialog = ProfileSelectorDialogWidget.createProfilePictureDialog(context,
                            avatarsList, new ProfileSelectorDialogWidget.IProfileSelector()
                            {

                                @Override
                                public void onPictureSelected(int a_DrawableId)
                                {
                                    // The dialog closes on any pick. An id of zero or less is
                                    // treated as no choice and leaves the current image and tag
                                    // unchanged.
                                    dialog.cancel();
                                    if (a_DrawableId > 0)
                                    {
                                        ImageView imageView = (ImageView) getView().findViewById(
                                                R.id.profile_image);
                                        // The tag is what startRegistration and validateOtp read
                                        // to pick the avatar name.
                                        imageView.setTag(a_DrawableId);
                                        imageView.setImageDrawable(getActivity().getResources().getDrawable(
                                                a_DrawableId));
                                        
                                        // The registering panel's image is updated too, so it
                                        // shows the same avatar during and after registration.
                                        imageView = (ImageView) getView().findViewById(R.id.display_image);
                                        imageView.setImageDrawable(getActivity().getResources().getDrawable(
                                                a_DrawableId));
                                        imageView.invalidate();
                                    }
                                }
                            });
                    dialog.show();
                }
                break;

            default:
                break;
        }
    }
    
    /**
     * Register SMS receiver for OTP
     */
    private void registerSmsIncomingReceiver()
    {
        if (Configuration.DEBUG)
            Log.d(Configuration.TAG_APP, "PwRegisterationFragment - registerSmsIncomingReceiver");
       // If the mediator is null, no listener is registered and the screen stays in the
       // registering step until the user goes back.
       IManagerDelegate managerDelegate = CornerApplication.getApplication().getManagerMediator();
       if (managerDelegate != null)
           managerDelegate.registerSmsIncomingReceiver(this);
    }
    
    
    /**
     * Un-registers SMS receiver
     */
    private void unRegisterSmsIncomingReceiver()
    {
        if (Configuration.DEBUG)
            Log.d(Configuration.TAG_APP, "PwRegisterationFragment - unRegisterSmsIncomingReceiver");
        
        IManagerDelegate managerDelegate = CornerApplication.getApplication().getManagerMediator();
        if (managerDelegate != null)
            managerDelegate.unRegisterSmsIncomingReceiver(this);
    }

    @Override
    public void passcodeReceived(String a_passcode)
    {
        if (Configuration.DEBUG)
            Log.d(Configuration.TAG_APP, "PwRegisterationFragment - passcodeReceived - ");
        
        // Stop waiting for SMS, passcode recieved
        unRegisterSmsIncomingReceiver();
        validateOtp(a_passcode);
    }

    @Override
    public void onError(String Message)
    {
        
    }
    
    @Override
    public void onDestroy()
    {
        super.onDestroy();

        if (requestFlowController != null)
            requestFlowController.onDestroy();

        cancelRegisteration();
    }
}
