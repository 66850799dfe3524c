/*
 * Plain request model for meeting info; every property is mutable and defaulted, so an instance
 * can be built empty and filled in later.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.module.controlplatform.controlcameraactivity

data class MeetingInfoReq(var appId: Int = 6,
                          var conferenceId: String? = "",
                          var tempConferenceId: String? = "",
                          var userId: Int = 0,
                          var tempUserId: String? = "",
                          var memberState: Int = 0,
                          var language: String? = "")
