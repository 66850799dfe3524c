/*
 * Checked exception that QSBNUtils throws when a property key or value fails validation.
 */
package com.cydelix.cbremotecontrollerv2.burynode;

public class QSInvalidDataException extends Exception {

    public QSInvalidDataException(String detailMessage) {
        super(detailMessage);
    }

    public QSInvalidDataException(Throwable throwable) {
        super(throwable);
    }
}
