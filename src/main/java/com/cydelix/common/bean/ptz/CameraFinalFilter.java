/*
 * Turns a filter-type selector into a full set of picture-quality values, and holds a per-camera
 * working copy of those settings. getCamerVideoParameterInfoFroFilterType creates a fresh
 * ModelCameraParamInfo and passes it to one of three private fill methods, which copy a preset's
 * constants into it. Any unknown selector falls back to the standard preset. TemporaryFilter keeps
 * the same picture values plus focus, flip, move direction, position and camera index. It can be
 * filled from a ModelCameraParamInfo with the extra values passed as arguments, or copied field by
 * field from another TemporaryFilter.
 */
package com.cydelix.common.bean.ptz;

import static com.cydelix.common.bean.ptz.CameraCmd.CMD_KEY_ID_SET_CAMERA_ACTION_MOVE_INVERSION_CLOSE;
import static com.cydelix.common.bean.ptz.CameraCmd.CMD_KEY_ID_SET_CAMERA_VIDEO_HORIZONTAL_CLOSE;
import static com.cydelix.common.bean.ptz.CameraCmd.CMD_KEY_ID_SET_CAMERA_VIDEO_VERTICAL_CLOSE;
import static com.cydelix.common.bean.ptz.CameraCmd.CMD_KEY_ID_SET_FILTER_TYPE_COOL;
import static com.cydelix.common.bean.ptz.CameraCmd.CMD_KEY_ID_SET_FILTER_TYPE_STANDARD;
import static com.cydelix.common.bean.ptz.CameraCmd.CMD_KEY_ID_SET_FILTER_TYPE_WARMTH;
import static com.cydelix.common.bean.ptz.CameraCmd.CMD_KEY_ID_SET_FOCUS_TYPE_MANUAL;
import static com.cydelix.common.bean.ptz.CameraCmd.CMD_KEY_ID_SET_FRAME_WB_TYPE_AUTO;

/**
 * Static helpers only. The three preset classes are private, so their constants reach callers only
 * through the returned ModelCameraParamInfo.
 */
public class CameraFinalFilter {
    /**
     * 取得摄像头的设置信息
     */
    public static ModelCameraParamInfo getCamerVideoParameterInfoFroFilterType(int filterType) {

        // A new object is created on each call, so a caller can change the returned settings
        // without affecting later calls.
        ModelCameraParamInfo modelCameraParamInfo = new ModelCameraParamInfo();
        // Only the standard, cool and warmth selectors have presets.
        // CMD_KEY_ID_SET_FILTER_TYPE_CUSTOM (12404), or any other value, gets the standard preset,
        // and the returned filter type then reads standard (12401), not the value passed in.
        switch (filterType) {
            case CMD_KEY_ID_SET_FILTER_TYPE_STANDARD:
                //标准模式
                modelCameraParamInfo = changeStandardFilter(modelCameraParamInfo);
                break;
            case CMD_KEY_ID_SET_FILTER_TYPE_COOL:
                //冷蓝模式
                modelCameraParamInfo = changeCoolFilter(modelCameraParamInfo);
                break;
            case CMD_KEY_ID_SET_FILTER_TYPE_WARMTH:
                //暖红模式
                modelCameraParamInfo = changeWarmthFilter(modelCameraParamInfo);
                break;
            default:
                //默认是标准模式
                modelCameraParamInfo = changeStandardFilter(modelCameraParamInfo);
                break;
        }
        return modelCameraParamInfo;
    }

    /**
     * 设置外置平板摄像头显示的画质 -- 标准模式
     */
    private static ModelCameraParamInfo changeStandardFilter(ModelCameraParamInfo modelCameraParamInfo) {
        // The filter type is set from the preset's own selector constant, so the returned object
        // names the preset actually applied. The other seven setters copy StandardFilter's
        // constants, and the same object is returned.
        modelCameraParamInfo.setFilterType(CMD_KEY_ID_SET_FILTER_TYPE_STANDARD);
        // StandardFilter's white-balance mode 0x77 equals
        // CameraCmd.CMD_KEY_ID_SET_FRAME_WB_TYPE_AUTO. Both coloured presets use 0x79, which
        // equals CMD_KEY_ID_SET_FRAME_WB_TYPE_MANUAL.
        modelCameraParamInfo.setWbType(StandardFilter.VIDEO_WB_TYPE);
        modelCameraParamInfo.setBrightness(StandardFilter.VIDEO_NEWBRIGHT);
        modelCameraParamInfo.setConstrast(StandardFilter.VIDEO_CONSTRAST);
        modelCameraParamInfo.setAperture(StandardFilter.VIDEO_APERTURE);
        modelCameraParamInfo.setSaturation(StandardFilter.VIDEO_SATURATION);
        modelCameraParamInfo.setWbBlue(StandardFilter.VIDEO_WB_BLUE);
        modelCameraParamInfo.setWbRed(StandardFilter.VIDEO_WB_RED);
        return modelCameraParamInfo;
    }

    /**
     * 设置外置平板摄像头显示的画质 -- 冷蓝模式
     */
    private static ModelCameraParamInfo changeCoolFilter(ModelCameraParamInfo modelCameraParamInfo) {
        // Same eight fields as the standard fill, taken from CoolFilter. Its blue value is 0x72
        // and its red value 0x28, and saturation is 0x09 instead of 0x0A.
        modelCameraParamInfo.setFilterType(CMD_KEY_ID_SET_FILTER_TYPE_COOL);
        modelCameraParamInfo.setWbType(CoolFilter.VIDEO_WB_TYPE);
        modelCameraParamInfo.setBrightness(CoolFilter.VIDEO_NEWBRIGHT);
        modelCameraParamInfo.setConstrast(CoolFilter.VIDEO_CONSTRAST);
        modelCameraParamInfo.setAperture(CoolFilter.VIDEO_APERTURE);
        modelCameraParamInfo.setSaturation(CoolFilter.VIDEO_SATURATION);
        modelCameraParamInfo.setWbBlue(CoolFilter.VIDEO_WB_BLUE);
        modelCameraParamInfo.setWbRed(CoolFilter.VIDEO_WB_RED);
        return modelCameraParamInfo;
    }

    /**
     * 设置外置平板摄像头显示的画质 --  暖红模式
     */
    private static ModelCameraParamInfo changeWarmthFilter(ModelCameraParamInfo modelCameraParamInfo) {
        // WarmthFilter swaps the cool preset's white-balance values, red 0x72 and blue 0x28, and
        // keeps saturation at 0x0A.
        modelCameraParamInfo.setFilterType(CMD_KEY_ID_SET_FILTER_TYPE_WARMTH);
        modelCameraParamInfo.setWbType(WarmthFilter.VIDEO_WB_TYPE);
        modelCameraParamInfo.setBrightness(WarmthFilter.VIDEO_NEWBRIGHT);
        modelCameraParamInfo.setConstrast(WarmthFilter.VIDEO_CONSTRAST);
        modelCameraParamInfo.setAperture(WarmthFilter.VIDEO_APERTURE);
        modelCameraParamInfo.setSaturation(WarmthFilter.VIDEO_SATURATION);
        modelCameraParamInfo.setWbBlue(WarmthFilter.VIDEO_WB_BLUE);
        modelCameraParamInfo.setWbRed(WarmthFilter.VIDEO_WB_RED);
        return modelCameraParamInfo;
    }

    /**
     * 设置外置平板摄像头显示的画质 -- 标准模式
     */
    private static class StandardFilter {
        //光圈
        public static final int VIDEO_APERTURE = 0x05;
        //亮度
        public static final int VIDEO_NEWBRIGHT = 0x08;
        //对比度
        public static final int VIDEO_CONSTRAST = 0x06;
        //饱和度
        public static final int VIDEO_SATURATION = 0x0A;
        //白平衡模式
        public static final int VIDEO_WB_TYPE = 0x77;
        //白平衡蓝 注意 值为4d 则p=0x04，q=0x0d
        public static final int VIDEO_WB_BLUE = 0x4d;
        //白平衡红 注意 值为4d 则p=0x04，q=0x0d
        public static final int VIDEO_WB_RED = 0x4d;

    }

    /**
     * 设置外置平板摄像头显示的画质 -- 暖红模式
     */
    private static class WarmthFilter {
        //光圈
        public static final int VIDEO_APERTURE = 0x05;
        //亮度
        public static final int VIDEO_NEWBRIGHT = 0x08;
        //对比度
        public static final int VIDEO_CONSTRAST = 0x06;
        //饱和度
        public static final int VIDEO_SATURATION = 0x0A;
        //白平衡模式
        public static final int VIDEO_WB_TYPE = 0x79;
        //白平衡蓝
        public static final int VIDEO_WB_BLUE = 0x28;
        //白平衡红
        public static final int VIDEO_WB_RED = 0x72;
    }

    /**
     * 设置外置平板摄像头显示的画质 -- 冷蓝模式
     */
    private static class CoolFilter {
        //光圈
        public static final int VIDEO_APERTURE = 0x05;
        //亮度
        public static final int VIDEO_NEWBRIGHT = 0x08;
        //对比度
        public static final int VIDEO_CONSTRAST = 0x06;
        //饱和度
        public static final int VIDEO_SATURATION = 0x09;
        //白平衡模式
        public static final int VIDEO_WB_TYPE = 0x79;
        //白平衡蓝
        public static final int VIDEO_WB_BLUE = 0x72;
        //白平衡红
        public static final int VIDEO_WB_RED = 0x28;
    }

    /**
     * 临时视频处理 类
     */
    public static class TemporaryFilter {

        /**
         * 位置信息
         */
        private String cameraPosition = "";
        /**
         * 当前摄像头序号
         */
        private int cameraIndex = 0;
        //摄像头聚焦
        private int video_focus = 0;
        //光圈
        private int video_aperture = 0;
        //亮度
        private int video_newbright = 0;
        //对比度
        private int video_constrast = 0;
        //饱和度

        private int video_saturation = 0;
        //白平衡蓝
        private int video_wb_blue = 0;
        //白平衡红
        private int video_wb_red = 0;
        //白平衡模式
        private int video_wb_type = CMD_KEY_ID_SET_FRAME_WB_TYPE_AUTO;
        //水平翻转
        private int video_h_transform = CMD_KEY_ID_SET_CAMERA_VIDEO_HORIZONTAL_CLOSE;
        //竖直翻转
        private int video_v_transform = CMD_KEY_ID_SET_CAMERA_VIDEO_VERTICAL_CLOSE;
        //移动方向
        private int camera_move_direction = CMD_KEY_ID_SET_CAMERA_ACTION_MOVE_INVERSION_CLOSE;
        //滤色器模式类型
        private int video_filter_type = CMD_KEY_ID_SET_FILTER_TYPE_STANDARD;
        //聚焦模式
        private int camera_auto_focus = CMD_KEY_ID_SET_FOCUS_TYPE_MANUAL;

        /**
         * Fills every field. The seven picture values and the filter type come from
         * cameraVideoInfo, and the rest come from the arguments. video_focus is stored directly
         * here, so the 1 to 10 clamp in setVideo_focus is not applied. A null cameraVideoInfo
         * throws NullPointerException.
         */
        public void setValue(ModelCameraParamInfo cameraVideoInfo, int video_focus, int video_h_transform, int video_v_transform, int camera_move_direction,
                             int cameraIndex, String cameraPosition, int camera_auto_focus) {
            this.video_focus = video_focus;
            this.cameraPosition = cameraPosition;
            this.video_aperture = cameraVideoInfo.getAperture();
            this.video_newbright = cameraVideoInfo.getBrightness();
            this.video_constrast = cameraVideoInfo.getConstrast();
            this.video_saturation = cameraVideoInfo.getSaturation();
            this.video_wb_blue = cameraVideoInfo.getWbBlue();
            this.video_wb_red = cameraVideoInfo.getWbRed();
            this.video_wb_type = cameraVideoInfo.getWbType();
            this.video_filter_type = cameraVideoInfo.getFilterType();
            this.camera_auto_focus = camera_auto_focus;
            this.video_h_transform = video_h_transform;
            this.video_v_transform = video_v_transform;
            this.camera_move_direction = camera_move_direction;
            this.cameraIndex = cameraIndex;
        }

        /**
         * Copies all fifteen fields from another instance through its getters. The fields are ints
         * and a String, so the two objects can change independently afterwards. video_focus is
         * copied as it is, without the clamp.
         */
        public void setValue(TemporaryFilter cameraVideoInfo) {
            this.video_aperture = cameraVideoInfo.getVideo_aperture();
            this.video_newbright = cameraVideoInfo.getVideo_newbright();
            this.video_constrast = cameraVideoInfo.getVideo_constrast();
            this.video_saturation = cameraVideoInfo.getVideo_saturation();
            this.video_wb_blue = cameraVideoInfo.getVideo_wb_blue();
            this.video_wb_red = cameraVideoInfo.getVideo_wb_red();
            this.video_wb_type = cameraVideoInfo.getVideo_wb_type();
            this.video_filter_type = cameraVideoInfo.getVideo_filter_type();
            this.video_h_transform = cameraVideoInfo.getVideo_h_transform();
            this.video_v_transform = cameraVideoInfo.getVideo_v_transform();
            this.camera_move_direction = cameraVideoInfo.getCamera_move_direction();
            this.video_focus = cameraVideoInfo.getVideo_focus();
            this.cameraIndex = cameraVideoInfo.getCameraIndex();
            this.cameraPosition = cameraVideoInfo.getCameraPosition();
            this.camera_auto_focus = cameraVideoInfo.getCamera_auto_focus();
        }

        public int getVideo_focus() {
            return video_focus;
        }

        /**
         * Clamps to the range 1 to 10 before storing: 0 or a negative value becomes 1, and 15
         * becomes 10. The field starts at 0, outside that range, until it is set.
         */
        public void setVideo_focus(int video_focus) {
            if (video_focus > 10) {
                video_focus = 10;
            } else if (video_focus < 1) {
                video_focus = 1;
            }
            this.video_focus = video_focus;
        }

        public int getCameraIndex() {
            return cameraIndex;
        }

        public void setCameraIndex(int cameraIndex) {
            this.cameraIndex = cameraIndex;
        }

        public int getVideo_aperture() {
            return video_aperture;
        }

        public void setVideo_aperture(int video_aperture) {
            this.video_aperture = video_aperture;
        }

        public int getVideo_newbright() {
            return video_newbright;
        }

        public void setVideo_newbright(int video_newbright) {
            this.video_newbright = video_newbright;
        }

        public int getVideo_constrast() {
            return video_constrast;
        }

        public void setVideo_constrast(int video_constrast) {
            this.video_constrast = video_constrast;
        }

        public int getVideo_saturation() {
            return video_saturation;
        }

        public void setVideo_saturation(int video_saturation) {
            this.video_saturation = video_saturation;
        }

        public int getVideo_wb_blue() {
            return video_wb_blue;
        }

        public void setVideo_wb_blue(int video_wb_blue) {
            // Stored unchecked. CameraCmd builds a white-balance colour command only when the
            // value's hex text is two characters, as with 0x4d.
            this.video_wb_blue = video_wb_blue;
        }

        public int getVideo_wb_red() {
            return video_wb_red;
        }

        public void setVideo_wb_red(int video_wb_red) {
            this.video_wb_red = video_wb_red;
        }

        public int getVideo_wb_type() {
            return video_wb_type;
        }

        public void setVideo_wb_type(int video_wb_type) {
            this.video_wb_type = video_wb_type;
        }

        public int getVideo_h_transform() {
            return video_h_transform;
        }

        /**
         * Defaults to 12602, the horizontal CLOSE value. queryCmdByteForRC builds a horizontal
         * flip command only for 12601 or 12602.
         */
        public void setVideo_h_transform(int video_h_transform) {
            this.video_h_transform = video_h_transform;
        }

        public int getVideo_v_transform() {
            return video_v_transform;
        }

        /**
         * Defaults to 12502, the vertical CLOSE value. queryCmdByteForRC builds a vertical flip
         * command only for 12501 or 12502.
         */
        public void setVideo_v_transform(int video_v_transform) {
            this.video_v_transform = video_v_transform;
        }

        public int getCamera_move_direction() {
            return camera_move_direction;
        }

        /**
         * Defaults to the move-inversion CLOSE value 12702. queryCmdByteForRC builds no bytes for
         * the move-inversion id, whatever the value.
         */
        public void setCamera_move_direction(int camera_move_direction) {
            this.camera_move_direction = camera_move_direction;
        }

        public int getVideo_filter_type() {
            return video_filter_type;
        }

        /**
         * Defaults to the standard selector 12401. getCamerVideoParameterInfoFroFilterType maps
         * any value other than the cool or warmth selector to the standard preset.
         */
        public void setVideo_filter_type(int video_filter_type) {
            this.video_filter_type = video_filter_type;
        }


        public String getCameraPosition() {
            return cameraPosition;
        }

        public void setCameraPosition(String cameraPosition) {
            this.cameraPosition = cameraPosition;
        }

        public int getCamera_auto_focus() {
            return camera_auto_focus;
        }

        /**
         * Defaults to CMD_KEY_ID_SET_FOCUS_TYPE_MANUAL (0x70); the auto mode value is 0x6f.
         */
        public void setCamera_auto_focus(int camera_auto_focus) {
            this.camera_auto_focus = camera_auto_focus;
        }

        @Override
        public String toString() {
            // Prints one line per field as name==value, but leaves out cameraPosition and
            // video_filter_type.
            return "临时列表中的值" +
                    "\ncameraIndex==" + cameraIndex +
                    "\nvideo_focus==" + video_focus +
                    "\nvideo_aperture==" + video_aperture +
                    "\nvideo_newbright==" + video_newbright +
                    "\nvideo_constrast==" + video_constrast +
                    "\nvideo_saturation==" + video_saturation +
                    "\nvideo_wb_blue==" + video_wb_blue +
                    "\nvideo_wb_red==" + video_wb_red +
                    "\nvideo_wb_type==" + video_wb_type +
                    "\nvideo_h_transform==" + video_h_transform +
                    "\nvideo_v_transform==" + video_v_transform +
                    "\ncamera_move_direction==" + camera_move_direction +
                    "\ncamera_auto_focus==" + camera_auto_focus +
                    "\n";
        }
    }
}
