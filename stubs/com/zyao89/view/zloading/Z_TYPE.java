// Small working replacement for the ZLoading library (com.zyao89:zloading, not served): only the
// members this app calls. The kinds of loading animation; this app asks for SINGLE_CIRCLE.
package com.zyao89.view.zloading;

public enum Z_TYPE {
    SINGLE_CIRCLE
}
