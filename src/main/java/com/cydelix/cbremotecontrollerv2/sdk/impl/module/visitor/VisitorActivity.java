/*
 * Hosts the visitor screen. It inflates a layout with a content frame and puts a VisitorFragment
 * into that frame. It then builds a VisitorPresenter from the fragment and two repository
 * singletons.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.visitor;

import android.os.Bundle;

import com.cydelix.cbremotecontrollerv2.sdk.impl.R;
import com.cydelix.cbremotecontrollerv2.sdk.impl.base.BaseActivity;
import com.cydelix.cbremotecontrollerv2.sdk.impl.repository.checkbox.CheckBoxAccountRepository;
import com.cydelix.cbremotecontrollerv2.sdk.impl.repository.preconference.PreconferenceRepository;
import com.cydelix.common.utils.ActivityUtils;

public class VisitorActivity extends BaseActivity {
	/**
	 * Public key names for data passed to this screen. Each value equals its own constant name.
	 */
	public static String INTENT_TO_VISITR_CODE_DATA = "INTENT_TO_VISITR_CODE_DATA";
	public static String INTENT_TO_VISITR_FLAG_DATA = "INTENT_TO_VISITR_FLAG_DATA";
	public static String INTENT_TO_VISITR_FLAG = "INTENT_TO_VISITR_FLAG";
	public static String INTENT_TO_VISITR_NAME_DATA = "INTENT_TO_VISITR_NAME_DATA";
	public static String INTENT_TO_VISITR_JOIN_TYPE_DATA = "INTENT_TO_VISITR_JOIN_TYPE_DATA";
	private VisitorPresenter mVisitorPresenter;


	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.visitor_activity_layout);

		// A fragment already in the frame, such as one restored by the fragment manager, is
		// reused, so no second copy is added.
		VisitorFragment visitorFragment = (VisitorFragment) getSupportFragmentManager().findFragmentById(R.id.visitor_contentFrame);
		if (visitorFragment == null) {
			// Create the fragment
			visitorFragment = VisitorFragment.newInstance();
			ActivityUtils.addFragmentToActivity(getSupportFragmentManager(), visitorFragment, R.id.visitor_contentFrame);
		}

		// A new presenter is created on every onCreate, including when the fragment was reused.
		mVisitorPresenter = new VisitorPresenter(visitorFragment, CheckBoxAccountRepository.getInstance(), PreconferenceRepository.getInstance());
	}
}
