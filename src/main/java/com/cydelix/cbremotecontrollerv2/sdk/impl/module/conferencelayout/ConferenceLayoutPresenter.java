/*
 * Turns user actions on the conference layout screen into events posted on the default EventBus;
 * it does not call the repository in any method shown. The constructor registers the presenter
 * with its view, so the view can reach it as soon as the presenter is built. clearVideo posts a
 * "CLEAR_VIDEO" event, and submitLayout packs its three arguments into a list sent with
 * "SUBMIT_LAYOUT".
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.conferencelayout;

import com.cydelix.cbremotecontrollerv2.sdk.impl.base.BaseView;
import com.cydelix.cbremotecontrollerv2.sdk.impl.repository.preconference.PreconferenceRepository;
import com.cydelix.common.events.ConferenceClearVideoEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class ConferenceLayoutPresenter implements ConferenceLayoutContract.Presenter {

    private static String TAG = "ConferenceLayoutPresenter";

    private final ConferenceLayoutContract.ConferenceLayoutView mConferenceLayoutView;
    private final PreconferenceRepository mPreconferenceRepository;

    public ConferenceLayoutPresenter(ConferenceLayoutContract.ConferenceLayoutView conferenceLayoutView,
            PreconferenceRepository preconferenceRepository) {
        mConferenceLayoutView = conferenceLayoutView;
        // The view gets a reference to this presenter before the repository field is set.
        mConferenceLayoutView.setPresenter(this);
        this.mPreconferenceRepository = preconferenceRepository;
    }

    @Override public BaseView getView() {
        return mConferenceLayoutView;
    }

    @Override public void start() {

    }

    @Override public void stop() {

    }

    @Override
    public void clearVideo() {
        EventBus.getDefault().post(new ConferenceClearVideoEvent<String>("CLEAR_VIDEO"));
    }

    @Override
    public void submitLayout(int selectedLayout, boolean isLoop, int loopInterval) {
        // The list always has three entries in this order: layout, loop flag, interval. For
        // example, submitLayout(4, true, 30) posts [4, 1, 30], and submitLayout(4, false, 30)
        // posts [4, 0, 30], so the interval is sent even when looping is off.
        List<Integer> arrayList = new ArrayList<>();
        arrayList.add(selectedLayout);
        if (isLoop) {
            arrayList.add(1);
            arrayList.add(loopInterval);
        } else {
            arrayList.add(0);
            arrayList.add(loopInterval);
        }
        EventBus.getDefault().post(new ConferenceClearVideoEvent<List<Integer>>(arrayList, "SUBMIT_LAYOUT"));
    }
}
