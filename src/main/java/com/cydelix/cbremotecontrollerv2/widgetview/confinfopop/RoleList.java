/*
 * Holds three flags for chat, saving documents and commenting; each is a primitive boolean that
 * reads false until its setter runs, with a getter named get rather than is.
 */
package com.cydelix.cbremotecontrollerv2.widgetview.confinfopop;

public class RoleList {

    private boolean enableChat;

    private boolean enableSaveDoc;

    private boolean enableComment;

    public void setEnableChat(boolean enableChat) {
        this.enableChat = enableChat;
    }

    public boolean getEnableChat() {
        return this.enableChat;
    }

    public void setEnableSaveDoc(boolean enableSaveDoc) {
        this.enableSaveDoc = enableSaveDoc;
    }

    public boolean getEnableSaveDoc() {
        return this.enableSaveDoc;
    }

    public void setEnableComment(boolean enableComment) {
        this.enableComment = enableComment;
    }

    public boolean getEnableComment() {
        return this.enableComment;
    }

}
