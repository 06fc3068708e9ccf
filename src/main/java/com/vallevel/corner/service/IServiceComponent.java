package com.vallevel.corner.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

/**
 * Represents a service component.
 * 
 */
public interface IServiceComponent {
	/**
	 * Allows to define if the component need to run in background.
	 * 
	 * @return true if the Component require to be run in background, else
	 *         false.
	 */
	boolean backGroundRequired();

	/**
	 * Component initialization.
	 * 
	 * @param a_Context
	 *            Application context.
	 */
	void onCreate(Context a_Context);

	/** Indicates if the component is started. */
	boolean isStarted();

	/**
	 * Component start.
	 * 
	 * @param a_Params
	 *            Optionnal parameters
	 */

	void onStart(Bundle a_Params);

	/**
	 * Component associated when service is bound.
	 * 
	 * @param a_Intent
	 *            Bound intent.
	 * 
	 * @return Binder.
	 */
	Object onBind(Intent a_Intent);

	/**
	 * Called when a new intent is delivered to the component.
	 * 
	 * @param a_Intent
	 *            New intent to process.
	 */
	void onNewCommand(Intent a_Intent);

	/** Component termination. */
	void onDestroy();
}
