/*
 * Box-info event whose type is one of the string constants below, optionally with a data payload.
 * Both constructors take the type first and assign the inherited type and data fields themselves
 * after BaseEvent's no-argument constructor runs, so a type-only event leaves data at whatever
 * BaseEvent sets it to.
 */
package com.cydelix.common.events;

public class BoxInfoEvent<T> extends BaseEvent<T> {
    /**
     * Each error-code constant's value is exactly its own name, so senders and receivers match on
     * these strings; a new code follows the same pattern of name equal to value.
     */
    public static final String ERROR_CODE_MESSAGE_52232 = "ERROR_CODE_MESSAGE_52232";
    public static final String ERROR_CODE_MESSAGE_50705 = "ERROR_CODE_MESSAGE_50705";
    public static final String ERROR_CODE_MESSAGE_50731 = "ERROR_CODE_MESSAGE_50731";
    public static final String ERROR_CODE_MESSAGE_50759 = "ERROR_CODE_MESSAGE_50759";
    public static final String ERROR_CODE_MESSAGE_50737 = "ERROR_CODE_MESSAGE_50737";
    public static final String ERROR_CODE_MESSAGE_50736 = "ERROR_CODE_MESSAGE_50736";
    public static final String ERROR_CODE_MESSAGE_50734 = "ERROR_CODE_MESSAGE_50734";
    public static final String ERROR_CODE_MESSAGE_50735 = "ERROR_CODE_MESSAGE_50735";
    public static final String ERROR_CODE_MESSAGE_50732 = "ERROR_CODE_MESSAGE_50732";
    public static final String ERROR_CODE_MESSAGE_50715 = "ERROR_CODE_MESSAGE_50715";
    public static final String ERROR_CODE_MESSAGE_50760 = "ERROR_CODE_MESSAGE_50760";
    public static final String ERROR_CODE_MESSAGE_50713 = "ERROR_CODE_MESSAGE_50713";
    public static final String ERROR_CODE_MESSAGE_50711 = "ERROR_CODE_MESSAGE_50711";
    public static final String ERROR_CODE_MESSAGE_50751 = "ERROR_CODE_MESSAGE_50751";
    public static final String ERROR_CODE_MESSAGE_50710 = "ERROR_CODE_MESSAGE_50710";
    public static final String ERROR_CODE_MESSAGE_50741 = "ERROR_CODE_MESSAGE_50741";
    public static final String ERROR_CODE_MESSAGE_50712 = "ERROR_CODE_MESSAGE_50712";
    /**
     * The three camelCase types are non-error notifications and likewise hold a value equal to the
     * field name.
     */
    public static final String onPreviousConferenceError = "onPreviousConferenceError";
    public static final String onQuestBoxBaseInfo = "onQuestBoxBaseInfo";
    public static final String onSyncJoinConfInfo = "onSyncJoinConfInfo";

    public BoxInfoEvent(String type) {
        this.type = type;
    }

    public BoxInfoEvent(String type, T data) {
        this.type = type;
        this.data = data;
    }

}
