/*
 * Runtime checks that throw the unchecked MtpAssertException with "Assertion failed", plus ": msg"
 * when a message is given. Unlike Java assert statements, they cannot be switched off.
 */
package com.garvetor.base;

public class MtpAssert {

    public static final void isTrue(boolean b) {
        if (!b) {
            MtpAssert.onError("Assertion failed");
        }
    }

    public static final void isFalse(boolean b) {
        if (b) {
            MtpAssert.onError("Assertion failed");
        }
    }

    public static final void isTrue(boolean b, String msg) {
        if (!b) {
            MtpAssert.onError("Assertion failed: " + msg);
        }
    }

    public static final void isFalse(boolean b, String msg) {
        if (b) {
            MtpAssert.onError("Assertion failed: " + msg);
        }
    }

    private static void onError(String msg)
    {
        throw new MtpAssertException(msg);
    }
}
