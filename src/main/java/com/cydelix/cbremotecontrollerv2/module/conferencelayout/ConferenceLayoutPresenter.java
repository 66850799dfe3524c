/*
 * Turns the layout screen's user actions into events on the default EventBus instead of acting on
 * them directly. The constructor registers this presenter with its view, and the view then calls
 * clearVideo or submitLayout; each one posts a ConferenceClearVideoEvent whose string tag tells
 * subscribers which action it carries.
 */
package com.cydelix.cbremotecontrollerv2.module.conferencelayout;

import com.cydelix.cbremotecontrollerv2.base.BaseView;
import com.cydelix.cbremotecontrollerv2.repository.preconference.PreconferenceRepository;
import com.cydelix.common.events.ConferenceClearVideoEvent;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Listens to user actions from the UI ({@link ConferenceLayoutFragment}) and posts them as events.
 */
public class ConferenceLayoutPresenter implements ConferenceLayoutContract.Presenter {

    private final ConferenceLayoutContract.ConferenceLayoutView mConferenceLayoutView;
    private final PreconferenceRepository mPreconferenceRepository;

    private static String TAG = "ConferenceLayoutPresenter";

    public ConferenceLayoutPresenter(ConferenceLayoutContract.ConferenceLayoutView conferenceLayoutView, PreconferenceRepository preconferenceRepository) {
        mConferenceLayoutView = conferenceLayoutView;
        // The view's calls to clearVideo or submitLayout can only reach this presenter once this
        // registration has run.
        mConferenceLayoutView.setPresenter(this);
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
        return mConferenceLayoutView;
    }

    @Override
    public void clearVideo() {
        EventBus.getDefault().post(new ConferenceClearVideoEvent<>("CLEAR_VIDEO"));
    }

    @Override
    public void submitLayout(int selectedLayout, boolean isOpen, int interval) {
        // Parameters: layout id, loop flag (1 on, 0 off), loop interval
        List<Integer> paramList = new ArrayList<>();
        // The list always holds three items in this order; for example, layout 5 with looping on
        // and interval 30 gives [5, 1, 30], and with looping off it gives [5, 0, 30], because the
        // interval is sent either way.
        paramList.add(selectedLayout);
        if (isOpen) {
            paramList.add(1);
            paramList.add(interval);
        } else {
            paramList.add(0);
            paramList.add(interval);
        }

        EventBus.getDefault().post(new ConferenceClearVideoEvent<>(paramList, "SUBMIT_LAYOUT"));
    }

}
