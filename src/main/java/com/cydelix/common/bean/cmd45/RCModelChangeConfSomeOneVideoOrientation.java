/*
 * A plain Serializable holder with one getter and one setter per field; nothing is checked, so the
 * ids stay 0 and both flags stay false until they are set.
 */
package com.cydelix.common.bean.cmd45;

import java.io.Serializable;

/**
 * Command 45 and its reply 1045: how one video of a user (by its video group) is turned, vertical
 * and/or horizontal.
 */
public class RCModelChangeConfSomeOneVideoOrientation implements Serializable {

    private long userId;
    /**
     * Together with userId, picks which of the user's video groups the orientation applies to.
     */
    private long userVideoGroupId;
    private boolean isVertical;
    private boolean isHorizontal;

    public long getUserId() {
        return userId;
    }

    public void setUserId(long userId) {
        this.userId = userId;
    }

    public long getUserVideoGroupId() {
        return userVideoGroupId;
    }

    public void setUserVideoGroupId(long userVideoGroupId) {
        this.userVideoGroupId = userVideoGroupId;
    }

    public boolean isVertical() {
        return isVertical;
    }

    /**
     * The setter names drop the "is" prefix: setVertical and setHorizontal write the isVertical
     * and isHorizontal fields.
     */
    public void setVertical(boolean vertical) {
        isVertical = vertical;
    }

    public boolean isHorizontal() {
        return isHorizontal;
    }

    public void setHorizontal(boolean horizontal) {
        isHorizontal = horizontal;
    }
}
