/*
 * Sends a box bind request through the repository and turns its three callback outcomes into one
 * view method. start and stop do nothing, and getView returns null. On success the data, cast to
 * BoxBindInfoResult, goes to the view with the box id and a null error; on either failure the
 * message goes with a null result and a null id.
 */
package com.cydelix.cbremotecontrollerv2.module.inputboxid;

import com.cydelix.cbremotecontrollerv2.base.BaseView;
import com.cydelix.cbremotecontrollerv2.repository.preconference.PreconferenceRepository;
import com.cydelix.cbremotecontrollerv2.repository.preconference.bean.BoxBindInfoResult;
import com.cydelix.common.logcat.logcatadapter.CLogCatAdapter;
import com.cydelix.common.network.NetworkCallback;

import java.util.Calendar;

public class InputBoxIdPresenter implements InputBoxIdConstant.Presenter {

    private static String TAG = InputBoxIdPresenter.class.getSimpleName();
    private final InputBoxIdConstant.View mView;
    private final PreconferenceRepository mPreconferenceRepository;

    public InputBoxIdPresenter(InputBoxIdConstant.View view, PreconferenceRepository preconferenceRepository) {
        mView = view;
        // The presenter registers with its view during construction, so the view can call bindBox
        // as soon as it exists.
        mView.setPresenter(this);
        mPreconferenceRepository = preconferenceRepository;
    }

    @Override
    public void start() {

    }

    @Override
    public void stop() {

    }

    @Override
    public BaseView getView() {
        return null;
    }

    @Override
    public void bindBox(final String boxId, String code) {
        // The request time is in whole seconds; for example, 12,345 ms gives 12.
        long nowTime = Calendar.getInstance().getTimeInMillis() / 1000;
        mPreconferenceRepository.bindBox(boxId, code, nowTime, new NetworkCallback() {
            @Override
            public void onTaskLoaded(Object data) {
                CLogCatAdapter.i(TAG, "bindBox-onTaskLoaded");
                // The data must be a BoxBindInfoResult; any other type throws ClassCastException
                // inside this callback.
                mView.onBindResponse((BoxBindInfoResult) data, boxId,null);
            }

            @Override
            public void onTaskNotAvailable(String error) {
                CLogCatAdapter.i(TAG, "bindBox-onTaskNotAvailable："+error);
                // Both failure callbacks send the same shape, so the view can tell them apart only
                // by the message text.
                mView.onBindResponse(null,null, error);
            }

            @Override
            public void onNetWorkFailure(String error) {
                CLogCatAdapter.i(TAG, "bindBox-onNetWorkFailure："+error);
                mView.onBindResponse(null,null, error);
            }
        });
    }
}
