package com.cydelix.cbremotecontrollerv2.sdk.impl.module.controlplatform.controlcameraactivity;

import com.cydelix.cbremotecontrollerv2.sdk.impl.widgetview.confinfopop.ConfInfoPopData;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.POST;

/**
 * The conference service's request for a meeting's information (title, host, times, P-code).
 */
public interface IConfNetRequests {

    /**
     * A relative path resolved against Retrofit's base URL. A leading slash would drop the base
     * URL's path.
     */
    @POST("rest/conference/conference/getMeetingInfo")
    Call<ConfInfoPopData> questConfInfoNet2(@Body MeetingInfoReq req);
}
