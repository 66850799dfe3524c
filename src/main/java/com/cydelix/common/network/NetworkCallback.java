/*
 * Callback that receives a loaded entity of type T, a network-failure message, or a
 * task-not-available message.
 */
package com.cydelix.common.network;

public interface NetworkCallback<T> {
    void onTaskLoaded(T entityData);
    void onNetWorkFailure(String msg);
    void onTaskNotAvailable(String msg);
}
