/*
 * Extends the server user model with display state for user and video lists: a second-level child
 * list, grouping, hide, top and big flags, a cached Bitmap avatar and an orderId for sorting. The
 * nested AudioStatus class names the numeric audio codes and classifies them, including whether a
 * change between two codes counts as audio opening. equals identifies an entry by user id, media
 * type and group id. It also requires an equal firstAlapha when either side is "SHARE". clone
 * produces a shallow copy.
 */
package com.cydelix.common.bean.user;

import android.graphics.Bitmap;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

public class RCModelExtendUser extends RCModelUser implements Cloneable {
    private boolean isHard;

    public boolean isHard() {
        return isHard;
    }

    public void setHard(boolean hard) {
        isHard = hard;
    }

    /**
     * Starts empty; clone shares this same list between the copy and the original because
     * Object.clone copies references.
     */
    private List<RCModelExtendUser> childList = new ArrayList<>();

    /**
     * 二级列表
     */
    public List<RCModelExtendUser> getChildList() {
        return childList;
    }

    public void setChildList(List<RCModelExtendUser> childList) {
        this.childList = childList;
    }


    /**
     * 根据组ID指定动作,可否关闭
     */
    private boolean indexClose;
    /**
     * 是否被指定动作
     */
    private boolean isIndex;
    private boolean hide;
    /**
     * Compared by equals only when either side holds "SHARE".
     */
    private String firstAlapha;
    private boolean isBig;
    /**
     * One of the three values equals uses to identify an entry.
     */
    private long groupId;

    /**
     * Held in memory; clone shares the same Bitmap object with the copy.
     */
    private Bitmap bitmap;

    private long previewType;
    private int defaultPhoto;

    /**
     * 是否置顶
     */
    private int isTop;

    /**
     * 是否双屏
     */
    private long doubleGroupId;

    /*
     * 用来进行排序的字段，
     * */
    public Integer orderId;

    /**
     * Part of the identity checked by equals, together with user id and group id.
     */
    private int mediaType;

    public int getMediaType() {
        return mediaType;
    }

    public void setMediaType(int mediaType) {
        this.mediaType = mediaType;
    }


    public boolean isIndex() {
        return isIndex;
    }

    public void setIndex(boolean index) {
        isIndex = index;
    }

    public boolean isIndexClose() {
        return indexClose;
    }

    public void setIndexClose(boolean indexClose) {
        this.indexClose = indexClose;
    }

    public boolean isHide() {
        return hide;
    }

    public void setHide(boolean hide) {
        this.hide = hide;
    }


    public String getFirstAlapha() {
        return firstAlapha;
    }

    public void setFirstAlapha(String firstAlapha) {
        this.firstAlapha = firstAlapha;
    }

    public boolean isBig() {
        return isBig;
    }

    public void setBig(boolean big) {
        isBig = big;
    }

    public long getGroupId() {
        return groupId;
    }

    public void setGroupId(long groupId) {
        this.groupId = groupId;
    }

    public long getPreviewType() {
        return previewType;
    }

    public void setPreviewType(long previewType) {
        this.previewType = previewType;
    }

    public int getIsTop() {
        return isTop;
    }

    public void setIsTop(int isTop) {
        this.isTop = isTop;
    }

    /**
     * 存头像
     */
    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public int getDefaultPhoto() {
        return defaultPhoto;
    }

    public void setDefaultPhoto(int defaultPhoto) {
        this.defaultPhoto = defaultPhoto;
    }

    public long getDoubleGroupId() {
        return doubleGroupId;
    }

    public void setDoubleGroupId(long doubleGroupId) {
        this.doubleGroupId = doubleGroupId;
    }

    public Integer getOrderId() {
        return orderId;
    }

    public void setOrderId(Integer orderId) {
        this.orderId = orderId;
    }

    public static class AudioStatus {
        //音频类型
        public static final int none = 0;
        public static final int voipOpen = 1;        // VOIP开启
        public static final int voipSelfMute = 2;     // VOIP静音
        public static final int voipMasterMute = 3;    // VOIP被全场静音
        public static final int phoneOpen = 4;        // 电话接听开启
        public static final int phoneSelfMute = 5;    // 电话接听静音
        public static final int phoneMasterMute = 6;    // 电话接听被全场静音

        /**
         * @param status 音频状态
         * @return true 代表 voip 类型 包括 全场关闭和为被关闭的
         */
        public static boolean isAudioVoip(long status) {
            return status == 1 || status == 2 || status == 3;
        }

        /**
         * @param status 音频状态
         * @return true 代表 PSTN 类型
         * 包括 PSTN 开放和被关闭的
         */
        public static boolean isAudioPstn(long status) {
            return status == 4 || status == 5 || status == 6;
        }

        /**
         * @param status 音频状态
         * @return true 代表 关闭 音频
         */
        public static boolean isAudioMute(long status) {
            return status == 2 || status == 3 || status == 5 || status == 6;
        }

        /**
         * @param status 音频状态
         * @return true 代表 muteBy 主持人 (3 、6)
         */
        public static boolean isAudioMuteByLeader(long status) {
            return status == 3 || status == 6;
        }

        /**
         * @param status 音频状态
         * @return true代表主持人静音(3、6)
         */
        public static boolean isAudioMuteMaster(long status) {
            return status == 3 || status == 6;
        }

        /**
         * 是否已开启音频
         *
         * @param status 音频状态
         * @return true 代表 已开启 不管是 VOIP PSTN 关闭和被关闭的
         */
        public static boolean isAudioOpen(long status) {
            // Any non-zero code counts as open here, including values above 6 that isValid
            // rejects; ModelUser.isAudioOpen instead accepts only 1 to 6.
            return status != 0;
        }

        /**
         * @param status        原音频状态
         * @param anotherStatus 新音频状态
         * @return true 代表 音频从未开启变为开启，或在 VOIP 与 PSTN 之间切换
         */
        public static boolean isAudioChangeToOpen(long status, long anotherStatus) {
            //状态没发生变化
            if (status == anotherStatus) {
                return false;
            } else if (anotherStatus == 0) {
                // Moving to 0 is closing, never opening.
                return false;
            } else if (0 == status) {
                // Going from 0 to any non-zero code, for example 0 to 4, counts as opening.
                return true;
            } else if (isAudioVoip(status) && isAudioVoip(anotherStatus)) {
                // A switch within VOIP, for example 1 to 2 (self-muting), is not a new open.
                return false;
            } else if (isAudioPstn(status) && isAudioPstn(anotherStatus)) {
                // Likewise within the phone range, for example 4 to 6.
                return false;
            } else {
                // The remaining cases cross between the VOIP and phone ranges, for example 2 to 4,
                // and count as opening. Unequal codes outside 0 to 6, such as 7 to 8, also land
                // here.
                return true;
            }
        }

        public static boolean isValid(long status) {
            // Accepts 0 to 6 inclusive, the range covered by the constants above.
            return status >= 0 && status <= 6;
        }
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof RCModelExtendUser) {
            RCModelExtendUser remoteVideoBean = (RCModelExtendUser) obj;
            // Entries can match only when user id, media type and group id are all equal.
            if (getUserId() == remoteVideoBean.getUserId() && getMediaType() == remoteVideoBean.getMediaType() && getGroupId() == remoteVideoBean.getGroupId()) {
                // When either side is a "SHARE" entry, firstAlapha must also match. For example,
                // "SHARE" against "A" gives false, while "A" against "B" gives true because
                // neither is a share entry.
                if ("SHARE".equals(getFirstAlapha()) || "SHARE".equals(remoteVideoBean.getFirstAlapha())) {
                    //共享才需要做到这种粒度
                    if (Objects.equals(getFirstAlapha(), remoteVideoBean.getFirstAlapha())) {
                        return true;
                    }
                } else {
                    return true;
                }
            }
            return false;
        } else {
            return false;
        }
    }

    @Override
    public Object clone() {
        RCModelExtendUser user = null;
        try {
            // Object.clone copies fields shallowly, so childList, bitmap and inherited references
            // such as cameraList are shared with the original.
            user = (RCModelExtendUser) super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        // Null only if clone threw CloneNotSupportedException, which implementing Cloneable
        // prevents.
        return user;
    }
}
