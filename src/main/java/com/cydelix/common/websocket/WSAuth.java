package com.cydelix.common.websocket;

/**
 * The answer to the server's authentication request (status 2): the box this control wants.
 */
public class WSAuth {

    private String boxId;

    public WSAuth(String boxId) {
        // The only field, so it is all the answer carries.
        this.boxId = boxId;
    }
}
