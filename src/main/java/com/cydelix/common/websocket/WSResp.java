package com.cydelix.common.websocket;

/**
 * A text frame from the box server: type 0 is a status frame (2 authenticate, 3 box offline,
 * 4 box online); any other type carries a box command as JSON text in payload.
 */
public class WSResp {

    /**
     * Nothing here sets these; a frame that lacks a field leaves it 0 or null.
     */
    private int type;
    private int status;
    private String payload;

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public String getPayload() {
        return payload;
    }
}
