/*
 * Stores three permission flags, for chat, saving documents and comments, as mutable booleans that
 * start false. Each flag has a plain get and set pair, and the class enforces no rules beyond
 * keeping the values.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.widgetview.confinfopop;

public class RoleList {

    /**
     * enableComment : false
     */
    private boolean enableChat;
    private boolean enableSaveDoc;
    private boolean enableComment;

    public void setEnableChat(boolean enableChat) {
        this.enableChat = enableChat;
    }

    public boolean getEnableChat() {
        return enableChat;
    }

    public void setEnableSaveDoc(boolean enableSaveDoc) {
        this.enableSaveDoc = enableSaveDoc;
    }

    public boolean getEnableSaveDoc() {
        return enableSaveDoc;
    }

    public void setEnableComment(boolean enableComment) {
        this.enableComment = enableComment;
    }

    public boolean getEnableComment() {
        return enableComment;
    }

}
