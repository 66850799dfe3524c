/*
 * Single-method callback that reports whether a conference operation succeeded.
 */
package com.cydelix.common.bean.user;

public interface ConferenceStatusCallback {
    void onCallback(boolean success);
}
