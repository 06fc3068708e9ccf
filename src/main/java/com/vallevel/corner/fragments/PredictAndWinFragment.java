/*
 * Hosts the Predict and Win screen and places a child fragment in its container according to a
 * registration state. setUp reads the user's launch details in checkRegistrationState, which can
 * raise the state when the status is ACTIVE, and setUpPwLayout then shows the prediction or
 * registration child. Children created here get this fragment as their helper and report state
 * changes through sendRegistrationState, which reruns the layout choice. Activity results received
 * here are passed on to the child fragments.
 */
package com.vallevel.corner.fragments;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.vallevel.corner.app.CornerApplication;
import com.vallevel.corner.model.LaunchDto;
import com.vallevel.corner.model.PwLaunchDetailsDto;
import com.vallevel.corner.user.UserTeam;
import com.vallevel.corner.utils.Configuration;
import com.vallevel.kickon.airtel.R;

import java.util.List;

public class PredictAndWinFragment extends AbstractMatchViewFragment implements
		AbstractPwFragment.IPredictAndWinFragmentHelper {

	private static final String TAG = "PredictAndWinFragment - ";

	// 101: not registered, 102: registration limit exceeded, 103: registered
	protected int mRegistrationState = 101;

	public static PredictAndWinFragment newInstance() {
		return new PredictAndWinFragment();
	}

	@Override
	public int getLayout() {
		return R.layout.pw_fragment_layout;
	}

	/**
	 * Child fragment manager taken in setUp; setUpPwLayout needs it, so setUp has to run before
	 * any child sends a state back.
	 */
	protected FragmentManager fragmentManager;

	@Override
	protected void setUp(View a_rootView) {
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP, "PredictAndWinFragment - setUp");

		super.setUp(a_rootView);

		fragmentManager = getChildFragmentManager();

		checkRegistrationState();
		setUpPwLayout(mRegistrationState, a_rootView);
	}

	/**
	 * The state is only ever raised here. A missing team, launch data, details or status leaves
	 * mRegistrationState as it was, and it starts at the not-registered value.
	 */
	protected void checkRegistrationState() {

		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP,
					"PredictAndWinFragment -  checkRegistrationState  ");

		UserTeam userTeam = CornerApplication.getUserTeam();

		if (userTeam != null) {
			LaunchDto launchDto = userTeam.getLaunchDto();
			if (launchDto != null) {
				PwLaunchDetailsDto launchDetailsDto = launchDto
						.getPwLaunchDetailsDto();
				if (launchDetailsDto != null
						&& !TextUtils.isEmpty(launchDetailsDto.getStatus())) {

					// The comparison ignores case, so "active" also counts; any other status keeps
					// the current state.
					boolean status = launchDetailsDto.getStatus()
							.equalsIgnoreCase("ACTIVE");

					if (Configuration.DEBUG)
						Log.d(Configuration.TAG_APP,
								"PredictAndWinFragment -  checkRegistrationState status -  "
										+ status);

					if (status) {
						mRegistrationState = 103;
					}
				}
			}
		}
	}

	private void setUpPwLayout(int a_registrationState, View a_rootView) {

		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP,
					"PredictAndWinFragment -  setUpPwLayout RegistrationState - "
							+ a_registrationState);

		// A transaction is begun for every state but committed only when a new child is added;
		// otherwise it is left unused.
		FragmentTransaction fragmentTransaction = fragmentManager
				.beginTransaction();

		switch (a_registrationState) {
		case AbstractPwFragment.STATE_REGISTRATION_COMPLETED:

			// Children are tagged with their class simple name, so an existing child is found
			// again and a repeated call for the same state adds nothing.
			PwPredictionFragment pwPredictionFragment = (PwPredictionFragment) fragmentManager
					.findFragmentByTag(PwPredictionFragment.class
							.getSimpleName());

			if (pwPredictionFragment == null) {
				pwPredictionFragment = PwPredictionFragment.newInstance();
				pwPredictionFragment.setPredictAndWinFragmentHelper(this);
				// The prediction child receives this fragment's arguments; the registration child
				// is given none.
				pwPredictionFragment.setArguments(getArguments());

				// commitAllowingStateLoss lets the swap run even after the host's state has been
				// saved, at the cost of the change possibly being lost on restore.
				fragmentTransaction.replace(
						R.id.container_layout,
						pwPredictionFragment,
						PwPredictionFragment.class.getSimpleName())
						.commitAllowingStateLoss();
			}

			break;

		// The started and in-progress states show the same registration child, and one that is
		// already present is kept as it is.
		case AbstractPwFragment.STATE_REGISTRATION_STARTED:
		case AbstractPwFragment.STATE_REGISTRATION_IN_PROGRESS:

			PwRegisterationFragment pwRegisterationFragment = (PwRegisterationFragment) fragmentManager
					.findFragmentByTag(PwRegisterationFragment.class
							.getSimpleName());

			if (pwRegisterationFragment == null) {
				pwRegisterationFragment = PwRegisterationFragment.newInstance();
				pwRegisterationFragment.setPredictAndWinFragmentHelper(this);

				fragmentTransaction
						.replace(
								R.id.container_layout,
								pwRegisterationFragment,
								PwRegisterationFragment.class.getSimpleName())
						.commitAllowingStateLoss();
			}

			break;

		// A state that matches none of the AbstractPwFragment constants leaves the container
		// unchanged.
		default:
			break;
		}
	}

	@Override
	public void sendRegistrationState(int a_RegistrationState) {
		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP,
					"PredictAndWinFragment - sendRegistrationState RegistrationState - "
							+ a_RegistrationState);
		mRegistrationState = a_RegistrationState;
		setUpPwLayout(mRegistrationState, getView());
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {

		if (Configuration.DEBUG)
			Log.d(Configuration.TAG_APP,
					"PredictAndWinFragment - onActivityResult -  " + requestCode
							+ " :: " + resultCode);

		super.onActivityResult(requestCode, resultCode, data);

		FragmentManager manager = getChildFragmentManager();
		// propagate the OnActivity Result to the registered Child fragments
		if (manager != null) {

			// Each non-null child is given the same request code, result code and intent.
			List<Fragment> fragments = manager.getFragments();

			if (fragments != null && fragments.size() > 0) {
				for (Fragment fragment : fragments) {
					if (fragment != null) {
						fragment.onActivityResult(requestCode, resultCode,
								data);
					}
				}
			}
		}
	}

}
