/*
 * Default IServiceComponent with no-op lifecycle hooks: onCreate keeps the context for subclasses,
 * while isStarted and backGroundRequired report false and onBind returns null.
 */
package com.vallevel.corner.service;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

public class BAbstractServiceComponent implements IServiceComponent {

	/** The Tag name. */
	private static final String TAG = "BAbstractServiceComponent - ";

	/** The android context. */
	private Context mContext;

	@Override
	public void onCreate(Context a_Context) {
		this.mContext = a_Context;
	}

	@Override
	public void onDestroy() {
	}

	@Override
	public boolean backGroundRequired() {
		return false;
	}

	@Override
	public boolean isStarted() {
		return false;
	}

	@Override
	public void onStart(Bundle a_Params) {
	}

	@Override
	public Object onBind(Intent a_Intent) {
		return null;
	}

	@Override
	public void onNewCommand(Intent a_Intent) {
	}

	/**
	 * Returns null until onCreate has stored a context.
	 */
	protected Context getContext() {
		return this.mContext;
	}

}
