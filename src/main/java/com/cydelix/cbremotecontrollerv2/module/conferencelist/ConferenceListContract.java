package com.cydelix.cbremotecontrollerv2.module.conferencelist;

import com.cydelix.cbremotecontrollerv2.sdk.ConferenceInfo;
import com.cydelix.cbremotecontrollerv2.sdk.impl.base.BasePresenter;
import com.cydelix.cbremotecontrollerv2.sdk.impl.base.BaseView;
import com.cydelix.common.bean.UpdateInfo;

import okhttp3.ResponseBody;

/**
 * Pairs the conference list view with its presenter. The fragment implements the view.
 */
public class ConferenceListContract {

    /**
     * The conference list: the update offer and its download, and the rejoin of the last meeting.
     */
    public interface ConferenceListView extends BaseView<Presenter> {

        void onCheckVersion(UpdateInfo updateInfo);

        /**
         * Gets the raw body of the downloadAPK request, to be written out by the view.
         */
        void onDownloadAPK(ResponseBody responseBody);

        void stopProgress();

        void showConflictDialog();

        void showBoxOfflineip();
    }

    public interface Presenter extends BasePresenter {

        void checkVersion();

        /**
         * The url is the download address, taken from the update info.
         */
        void downloadAPK(String url);

        /**
         * conferenceMode is 0 for a normal bind and 1 to take the box over from another controller.
         */
        void enterConference(ConferenceInfo conferenceInfo, String conferenceNumber, int conferenceMode);
    }
}
