/*
 * Maps integer remote-control action ids to spaced hex command strings and turns a CameraAction
 * into the byte frame to send. A static HashMap is filled once at class load from the private
 * template getters, so each supported id has one string. queryCmdStrForRC looks up an id in that
 * map. queryCmdByteForRC takes that string, or for flips and focus presets a template chosen by
 * the action's value, fills in a speed, a placeholder value or a preset, and passes it to
 * CmdFormatUtil to become bytes. Ids without a branch that builds bytes give null.
 */
package com.cydelix.common.bean.ptz;

import android.text.TextUtils;

import com.cydelix.common.websocket.util.ptz.CmdFormatUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * Description   :MQ发送给FS的遥控指令格式
 */

public class CameraCmd {

    /**
     * Filled by the second static initializer, which runs after the focus preset list is built.
     * Keys are the CMD_KEY_ID_* action ids. Values are the spaced hex templates, except the two
     * touch ids, which map to plain names. The flip, selection, move-inversion and filter-type ids
     * have no entry, so looking them up gives null. The field is public and not final, so a put
     * from elsewhere changes what queryCmdStrForRC and the template-based branches of
     * queryCmdByteForRC produce.
     */
    public static HashMap<Integer, String> remoteControlCommandEscapeMap;
    //移动速度 0x01--0x18,移动速度从最小1到最大24
    public final static int CAMERA_MOVE_SPEED = 8;
    /**
     * 控制基本移动
     **/
    //触摸屏-点击-按下
    public final static int CMD_KEY_ID_TOUCH_DOWN = 0x00000001;
    //触摸屏-点击-抬起
    public final static int CMD_KEY_ID_TOUCH_UP = 0x00000002;
    //控制基本移动-左转
    public final static int CMD_KEY_ID_TURN_LEFT = 0x00000065;
    //控制基本移动-右转
    public final static int CMD_KEY_ID_TURN_RIGHT = 0x00000066;
    //控制基本移动-上转
    public final static int CMD_KEY_ID_TURN_UP = 0x00000067;
    //控制基本移动-下转
    public final static int CMD_KEY_ID_TURN_DOWN = 0x00000068;
    //控制基本移动-停止
    public final static int CMD_KEY_ID_TURN_STOP = 0x00000069;
    //最终焦距推
    public final static int CMD_KEY_ID_FOCUS_PUSH = 0x0000006a;
    //最终焦距拉
    public final static int CMD_KEY_ID_FOCUS_PULL = 0x0000006b;
    //最终焦停止
    public final static int CMD_KEY_ID_FOCUS_STOP = 0x0000006c;
    //设置摄像头位置
    public final static int CMD_KEY_ID_SET_POSITION = 0x0000006d;
    //手动聚焦值设置
    public final static int CMD_KEY_ID_SET_FOCUS = 0x0000006e;

    //切换自动聚焦
    public final static int CMD_KEY_ID_SET_FOCUS_TYPE_AUTO = 0x0000006f;
    //切换手动聚焦
    public final static int CMD_KEY_ID_SET_FOCUS_TYPE_MANUAL = 0x00000070;
    //设置镜头图像的最终焦距推
    public final static int CMD_KEY_ID_SET_FINAL_FOCUS_PUSH = 0x00000071;
    //设置镜头图像的最终焦距拉
    public final static int CMD_KEY_ID_SET_FINAL_FOCUS_PULL = 0x00000072;

    //设置画质-白平衡自动
    public final static int CMD_KEY_ID_SET_FRAME_WB_TYPE_AUTO = 0x00000077;
    //设置画质-白平衡室内模式
    public final static int CMD_KEY_ID_SET_FRAME_WB_TYPE_INDOOR = 0x00000078;
    //设置画质-白平衡手动
    public final static int CMD_KEY_ID_SET_FRAME_WB_TYPE_MANUAL = 0x00000079;
    //设置画质-白平衡红
    public final static int CMD_KEY_ID_SET_FRAME_WB_RED = 0x0000007a;
    //设置画质-白平衡蓝
    public final static int CMD_KEY_ID_SET_FRAME_WB_BLUE = 0x0000007b;
    //设置画质-饱和度
    public final static int CMD_KEY_ID_SET_FRAME_SATURATION = 0x00000076;
    //设置画质-对比度
    public final static int CMD_KEY_ID_SET_FRAME_CONTRAST = 0x00000075;

    //设置画质-光圈
    public final static int CMD_KEY_ID_SET_FRAME_APERTURE = 0x00000073;
    //设置画质-亮度
    public final static int CMD_KEY_ID_SET_FRAME_BRIGHT = 0x00000074;

    //设置画质-滤色器类型
    public final static int CMD_KEY_ID_SET_FILTER_TYPE = 0x0000007c;

    //设置画质-滤色器类型--标准模式
    public final static int CMD_KEY_ID_SET_FILTER_TYPE_STANDARD = 12401;
    //设置画质-滤色器类型--冷蓝模式
    public final static int CMD_KEY_ID_SET_FILTER_TYPE_COOL = 12402;
    //设置画质-滤色器类型--暖红模式
    public final static int CMD_KEY_ID_SET_FILTER_TYPE_WARMTH = 12403;
    //设置画质-滤色器类型--自定义模式
    public final static int CMD_KEY_ID_SET_FILTER_TYPE_CUSTOM = 12404;

    //镜头图像上下翻转
    public final static int CMD_KEY_ID_SET_CAMERA_VIDEO_VERTICAL = 0x0000007d;
    //设置镜头图像上下翻转开
    public final static int CMD_KEY_ID_SET_CAMERA_VIDEO_VERTICAL_OPEN = 12501;
    //设置镜头图像上下翻转关
    public final static int CMD_KEY_ID_SET_CAMERA_VIDEO_VERTICAL_CLOSE = 12502;

    //镜头图像水平翻转
    public final static int CMD_KEY_ID_SET_CAMERA_VIDEO_HORIZONTAL = 0x0000007e;
    //设置镜头图像水平翻转开
    public final static int CMD_KEY_ID_SET_CAMERA_VIDEO_HORIZONTAL_OPEN = 12601;
    //设置镜头图像水平翻转关
    public final static int CMD_KEY_ID_SET_CAMERA_VIDEO_HORIZONTAL_CLOSE = 12602;

    //摄像头移动方向反转
    public final static int CMD_KEY_ID_SET_CAMERA_ACTION_MOVE_INVERSION = 0x0000007f;
    //设置镜头移动方向翻转开
    public final static int CMD_KEY_ID_SET_CAMERA_ACTION_MOVE_INVERSION_OPEN = 12701;
    //设置镜头移动方向翻转关
    public final static int CMD_KEY_ID_SET_CAMERA_ACTION_MOVE_INVERSION_CLOSE = 12702;

    //查询摄像头当前位置
    public final static int CMD_KEY_ID_QUERY_CAMERA_POSITION = 0x00000080;

    //查询摄像头当前聚焦
    public final static int CMD_KEY_ID_QUERY_CAMERA_FOCUS = 0x00000081;

    //选择镜头位置
    public final static int CMD_KEY_ID_SELECT_POSITION = 0x00000082;
    //选择镜头焦距
    public final static int CMD_KEY_ID_SELECT_FOCUS = 0x00000083;

    //恢复默认的摄像头配置
    public final static int CMD_KEY_ID_CAMERA_RESET = 999;

    //预设的各档聚焦指令，按档位序号取用
    private static List<String> defaultFocusCmds = new ArrayList<String>();

    static {
        // Ten preset commands in ascending slot order. getFocusCmdForFocusNum reads slot n from
        // index n - 1, so inserting or reordering entries shifts which preset every focus number
        // selects. Unlike the other templates, these strings have no spaces between tokens.
        defaultFocusCmds.add("8101044700000000FF");
        defaultFocusCmds.add("8101044700070904FF");
        defaultFocusCmds.add("8101044701000208FF");
        defaultFocusCmds.add("810104470105070eFF");
        defaultFocusCmds.add("81010447010b0306FF");
        defaultFocusCmds.add("8101044702000206FF");
        defaultFocusCmds.add("8101044702060408FF");
        defaultFocusCmds.add("81010447020d0700FF");
        defaultFocusCmds.add("8101044703070504FF");
        // The list size of ten is the upper clamp in getFocusCmdForFocusNum, and it matches the 1
        // to 10 range that TemporaryFilter.setVideo_focus enforces.
        defaultFocusCmds.add("8101044704000000FF");
    }

    /**
     * Returns the preset for a 1-based focus number and clamps out-of-range input instead of
     * failing. For example, 3 reads index 2 (the third preset) and 15 reads index 9 (the last).
     * Every int falls into one of the three branches, so the result is never null.
     */
    private static String getFocusCmdForFocusNum(int cameraValue) {
        String focusCmdForFocusNum = null;
        // In range: shift the 1-based number down to a zero-based list index.
        if (cameraValue > 0 && cameraValue <= defaultFocusCmds.size()) {
            focusCmdForFocusNum = defaultFocusCmds.get(cameraValue - 1);
        } else if (cameraValue <= 0) {
            // Zero or a negative number reads index 1, which is the second preset, not index 0.
            focusCmdForFocusNum = defaultFocusCmds.get(1);
        } else if (cameraValue > defaultFocusCmds.size()) {
            // Above the list size: use the last preset.
            focusCmdForFocusNum = defaultFocusCmds.get(defaultFocusCmds.size() - 1);
        }
        return focusCmdForFocusNum;
    }

    /******** 控制 ********/
    private static String getActionCmdTurnLeft() {
        // queryCmdByteForRC overwrites the fifth token of this string, characters 12 and 13 (here
        // 05), with CAMERA_MOVE_SPEED. The single spaces and token positions must therefore stay
        // exactly as written.
        String baseCmd = "81 01 06 01 05 17 01 03 FF";
        return baseCmd;
    }

    private static String getActionCmdTurnRight() {
        // Same layout as the left-turn template, so the same characters 12 and 13 receive the
        // speed.
        String baseCmd = "81 01 06 01 05 17 02 03 FF";
        return baseCmd;
    }

    private static String getActionCmdTurnUp() {
        // For up and down, the speed goes into the sixth token, characters 15 and 16 (here 03),
        // one token later than for left and right.
        String baseCmd = "81 01 06 01 18 03 03 01 FF";
        return baseCmd;
    }

    private static String getActionCmdTurnDown() {
        // Same layout as the up template; its speed slot is also characters 15 and 16.
        String baseCmd = "81 01 06 01 18 03 03 02 FF";
        return baseCmd;
    }

    private static String getActionCmdTurnStop() {
        // queryCmdByteForRC converts the stop template without changing it.
        String baseCmd = "81 01 06 01 18 18 03 03 FF";
        return baseCmd;
    }

    /*******焦距 ********/
    private static String getActionCmdFocusPush() {
        // The push, pull and stop templates are converted as they stand, with no value filled in.
        String baseCmd = "81 01 04 07 02 FF";
        return baseCmd;
    }

    private static String getActionCmdFocusPull() {
        String baseCmd = "81 01 04 07 03 FF";
        return baseCmd;
    }

    private static String getActionCmdFocusStop() {
        String baseCmd = "81 01 04 07 00 FF";
        return baseCmd;
    }

    private static String getActionCmdSetPosition() {
        // Stored under CMD_KEY_ID_SET_POSITION, but queryCmdByteForRC builds no bytes for that id.
        // Only queryCmdStrForRC returns this string.
        String baseCmd = "81 01 06 02 05 10";
        return baseCmd;
    }

    // 设置聚焦值
    private static String getActionCmdSetFocus() {
        // Stored under CMD_KEY_ID_SET_FOCUS; as with set-position, queryCmdByteForRC leaves the
        // result null for this id.
        String baseCmd = "81 01 04 47";
        return baseCmd;
    }

    // 切自动聚焦
    private static String getActionCmdSetAutoFocus() {
        // The auto and manual focus-mode templates share one branch in queryCmdByteForRC and are
        // converted unchanged.
        String baseCmd = "81 01 04 38 02 FF";
        return baseCmd;
    }

    // 切手动聚焦。
    private static String getActionCmdSetManualFocus() {
        String baseCmd = "81 01 04 38 03 FF";
        return baseCmd;
    }

    private static String getActionCmdFinalFocusPush() {
        // The push and pull templates are stored in the map, but their ids fall into a byte branch
        // that builds nothing.
        String baseCmd = "81 01 04 08 33 FF";
        return baseCmd;
    }

    private static String getActionCmdFinalFocusPull() {
        String baseCmd = "81 01 04 08 23 FF";
        return baseCmd;
    }

    //*******查询**********
    private static String getQuestCameraPosition() {
        // Query templates take no value and are converted unchanged by the shared query branch.
        String baseCmd = "81 09 06 12 FF";
        return baseCmd;
    }

    private static String getQuestCameraFocus() {
        String baseCmd = "81 09 04 47 FF";
        return baseCmd;
    }

    // 光圈q-
    private static String getFrameCmdSetAperture() {
        // The letter q is a placeholder. queryCmdByteForRC fills it with the action's cameraValue
        // through CmdFormatUtil.replaceCmdCustomValue.
        String baseCmd = "81 01 04 42 00 00 00 0q FF";
        return baseCmd;
    }

    private static String getQuestCameraAperture() {
        return null;
    }

    // 亮度q-
    private static String getFrameCmdSetBright() {
        // The brightness, contrast and saturation templates share the aperture layout: one q
        // placeholder for cameraValue.
        String baseCmd = "81 01 04 A4 00 00 00 0q FF";
        return baseCmd;
    }

    private static String getQuestCameraBright() {
        return null;
    }

    // 对比度q-
    private static String getFrameCmdSetContrast() {
        String baseCmd = "81 01 04 A2 00 00 00 0q FF";
        return baseCmd;
    }

    private static String getQuestCameraContrast() {
        return null;
    }

    // 饱和度q-
    private static String getFrameCmdSetSaturation() {
        String baseCmd = "81 01 04 A1 00 00 00 0q FF";
        return baseCmd;
    }

    private static String getQuestCameraSaturation() {
        return null;
    }

    // 自动白平衡
    private static String getFrameCmdSetWBAuto() {
        // The three white-balance mode templates are fixed and converted as they stand.
        String baseCmd = "81 01 04 35 00 FF";
        return baseCmd;
    }

    private static String getQuestCameraWBType() {
        return null;
    }

    // 室内白平衡
    private static String getFrameCmdSetWBInDoor() {
        String baseCmd = "81 01 04 35 01 FF";
        return baseCmd;
    }

    // 手动白平衡
    private static String getFrameCmdSetWBManual() {
        String baseCmd = "81 01 04 35 05 FF";
        return baseCmd;
    }

    private static String getFrameCmdSetWBRed() {
        // Two placeholders. p takes the first character and q the second character of the
        // two-character hex text of cameraValue. If CmdFormatUtil.intToHex yields "4d", the p and
        // q tokens become 04 and 0d.
        String baseCmd = "81 01 04 43 00 00 0p 0q FF";
        return baseCmd;
    }

    private static String getQuestCameraWBRed() {
        return null;
    }

    private static String getFrameCmdSetWBBlue() {
        // Same p and q layout as the red template, filled by the same branch of queryCmdByteForRC.
        String baseCmd = "81 01 04 44 00 00 0p 0q FF";
        return baseCmd;
    }

    private static String getQuestCameraWBBlue() {
        return null;
    }

    //*****图像上下翻转********
    private static String getActionCmdPictureFlipOpen() {
        // Not in the escape map. queryCmdByteForRC calls this directly when a vertical-flip action
        // carries CMD_KEY_ID_SET_CAMERA_VIDEO_VERTICAL_OPEN (12501).
        String baseCmd = "81 01 04 66 02 FF";
        return baseCmd;
    }

    private static String getActionCmdPictureFlipClose() {
        // Chosen directly when the vertical-flip value is the CLOSE value 12502.
        String baseCmd = "81 01 04 66 03 FF";
        return baseCmd;
    }

    //*****图像左右翻转********
    private static String getActionCmdLRReverseOpen() {
        // Chosen directly for a horizontal-flip action whose value is 12601.
        String baseCmd = "81 01 04 61 02 FF";
        return baseCmd;
    }

    private static String getActionCmdLRReverseClose() {
        // Chosen directly for a horizontal-flip action whose value is 12602.
        String baseCmd = "81 01 04 61 03 FF";
        return baseCmd;
    }
//  ****摄像头重置 *******
    private static String getCmdCameraReset() {
        // Stored under CMD_KEY_ID_CAMERA_RESET (999) and converted unchanged.
        String baseCmd = "81 01 06 04 FF";
        return baseCmd;

    }

    static {

        // Each template getter is called once here and its string is stored under its action id.
        // Because put replaces any earlier value for the same key, each id keeps only the last
        // string put for it. The touch ids get names rather than hex, and queryCmdByteForRC has no
        // branch for them.
        remoteControlCommandEscapeMap = new HashMap<>();
        //触摸屏-点击-按下
        remoteControlCommandEscapeMap.put(CMD_KEY_ID_TOUCH_DOWN, "TOUCH_DOWN");
        //触摸屏-点击-抬起
        remoteControlCommandEscapeMap.put(CMD_KEY_ID_TOUCH_UP, "TOUCH_UP");
        //控制基本移动-左转
        remoteControlCommandEscapeMap.put(CMD_KEY_ID_TURN_LEFT, getActionCmdTurnLeft());
        //控制基本移动-右转
        remoteControlCommandEscapeMap.put(CMD_KEY_ID_TURN_RIGHT, getActionCmdTurnRight());
        //控制基本移动-上转
        remoteControlCommandEscapeMap.put(CMD_KEY_ID_TURN_UP, getActionCmdTurnUp());
        //控制基本移动-下转
        remoteControlCommandEscapeMap.put(CMD_KEY_ID_TURN_DOWN, getActionCmdTurnDown());
        //控制基本移动-停止
        remoteControlCommandEscapeMap.put(CMD_KEY_ID_TURN_STOP, getActionCmdTurnStop());
        //最终焦距推
        remoteControlCommandEscapeMap.put(CMD_KEY_ID_FOCUS_PUSH, getActionCmdFocusPush());
        //最终焦距拉
        remoteControlCommandEscapeMap.put(CMD_KEY_ID_FOCUS_PULL, getActionCmdFocusPull());
        //最终焦停止
        remoteControlCommandEscapeMap.put(CMD_KEY_ID_FOCUS_STOP, getActionCmdFocusStop());
        //设置摄像头位置
        remoteControlCommandEscapeMap.put(CMD_KEY_ID_SET_POSITION, getActionCmdSetPosition());
        //手动聚焦值设置
        remoteControlCommandEscapeMap.put(CMD_KEY_ID_SET_FOCUS, getActionCmdSetFocus());

        //切换自动聚焦
        remoteControlCommandEscapeMap.put(CMD_KEY_ID_SET_FOCUS_TYPE_AUTO, getActionCmdSetAutoFocus());
        //切换手动聚焦
        remoteControlCommandEscapeMap.put(CMD_KEY_ID_SET_FOCUS_TYPE_MANUAL, getActionCmdSetManualFocus());

        //设置镜头图像的最终焦距推
        remoteControlCommandEscapeMap.put(CMD_KEY_ID_SET_FINAL_FOCUS_PUSH, getActionCmdFinalFocusPush());
        //设置镜头图像的最终焦距拉
        remoteControlCommandEscapeMap.put(CMD_KEY_ID_SET_FINAL_FOCUS_PULL, getActionCmdFinalFocusPull());

        //设置画质-光圈
        remoteControlCommandEscapeMap.put(CMD_KEY_ID_SET_FRAME_APERTURE, getFrameCmdSetAperture());
        //设置画质-亮度
        remoteControlCommandEscapeMap.put(CMD_KEY_ID_SET_FRAME_BRIGHT, getFrameCmdSetBright());
        //设置画质-对比度
        remoteControlCommandEscapeMap.put(CMD_KEY_ID_SET_FRAME_CONTRAST, getFrameCmdSetContrast());
        //设置画质-饱和度
        remoteControlCommandEscapeMap.put(CMD_KEY_ID_SET_FRAME_SATURATION, getFrameCmdSetSaturation());

        //设置画质-白平衡自动
        remoteControlCommandEscapeMap.put(CMD_KEY_ID_SET_FRAME_WB_TYPE_AUTO, getFrameCmdSetWBAuto());
        //设置画质-白平衡室内模式
        remoteControlCommandEscapeMap.put(CMD_KEY_ID_SET_FRAME_WB_TYPE_INDOOR, getFrameCmdSetWBInDoor());
        //设置画质-白平衡手动
        remoteControlCommandEscapeMap.put(CMD_KEY_ID_SET_FRAME_WB_TYPE_MANUAL, getFrameCmdSetWBManual());
        //设置画质-白平衡红
        remoteControlCommandEscapeMap.put(CMD_KEY_ID_SET_FRAME_WB_RED, getFrameCmdSetWBRed());
        //设置画质-白平衡蓝
        remoteControlCommandEscapeMap.put(CMD_KEY_ID_SET_FRAME_WB_BLUE, getFrameCmdSetWBBlue());

        //查询镜头位置
        remoteControlCommandEscapeMap.put(CMD_KEY_ID_QUERY_CAMERA_POSITION, getQuestCameraPosition());


        //查询镜头-聚焦位置
        remoteControlCommandEscapeMap.put(CMD_KEY_ID_QUERY_CAMERA_FOCUS, getQuestCameraFocus());

        //镜头重置
        remoteControlCommandEscapeMap.put(CMD_KEY_ID_CAMERA_RESET, getCmdCameraReset());
    }

    /**
     * Returns the string stored for actionId, or null when the id has no entry, for example the
     * flip or focus-select ids. A null or empty result is returned as it is, not replaced.
     */
    public static String queryCmdStrForRC(int actionId) {
        String keyMsg = remoteControlCommandEscapeMap.get(actionId);
        if (TextUtils.isEmpty(keyMsg)) {
            //如果发现没有转译，继续
            return keyMsg;
        }
        return keyMsg;
    }

    /**
     * Builds the byte frame for one action. It looks up the id's template, then, by action id,
     * converts it unchanged, fills in speed or cameraValue, or ignores it and picks a template
     * from cameraValue. An id with no building branch, or a cameraValue that matches no option,
     * leaves the result null, so callers must handle null. A null action throws
     * NullPointerException at getActionID.
     */
    public static byte[] queryCmdByteForRC(CameraAction action) {
        byte[] escapeCmdByte = null;
        int actionID = action.getActionID();
        int cameraValue = action.getCameraValue();
        // Null for ids that have no map entry. Only branches for mapped ids read it; the flip and
        // focus-select branches build their own string.
        String escapeCmdStr = queryCmdStrForRC(actionID);
        switch (actionID) {
            case CMD_KEY_ID_TURN_LEFT: {
                // Trace with the left template "81 01 06 01 05 17 01 03 FF". substring(0, 12) is
                // "81 01 06 01 ", "%02x" of 8 gives "08", and substring(14) is " 17 01 03 FF". The
                // fifth token 05 therefore becomes 08. A speed above 255 would print three digits
                // and shift every later token.
                String cmdFinal = escapeCmdStr.substring(0, 12) + String.format("%02x", CAMERA_MOVE_SPEED) +
                        escapeCmdStr.substring(14);
                escapeCmdByte = CmdFormatUtil.hexStringToBytes(CmdFormatUtil.getTrimBlankString(cmdFinal));
            }
            break;
            case CMD_KEY_ID_TURN_RIGHT: {
                String cmdFinal;
                cmdFinal = escapeCmdStr.substring(0, 12) + String.format("%02x", CAMERA_MOVE_SPEED) +
                        escapeCmdStr.substring(14);
                escapeCmdByte = CmdFormatUtil.hexStringToBytes(CmdFormatUtil.getTrimBlankString(cmdFinal));
            }
            break;
            case CMD_KEY_ID_TURN_UP:
            case CMD_KEY_ID_TURN_DOWN:
                String cmdFinal;
                // Up and down put the speed one token later. For up, substring(0, 15) keeps "81 01
                // 06 01 18 ", characters 15 and 16 (03) become 08, and " 03 01 FF" follows
                // unchanged.
                cmdFinal = escapeCmdStr.substring(0, 15) + String.format("%02x", CAMERA_MOVE_SPEED) +
                        escapeCmdStr.substring(17);
                escapeCmdByte = CmdFormatUtil.hexStringToBytes(CmdFormatUtil.getTrimBlankString(cmdFinal));
                break;
            case CMD_KEY_ID_TURN_STOP:
                // Stop, focus move, focus mode, white-balance mode, the two queries and reset all
                // take this path: the stored string is converted with no changes.
                escapeCmdByte = CmdFormatUtil.hexStringToBytes(CmdFormatUtil.getTrimBlankString(escapeCmdStr));
                break;
            case CMD_KEY_ID_FOCUS_PUSH:
            case CMD_KEY_ID_FOCUS_PULL:
            case CMD_KEY_ID_FOCUS_STOP:
                escapeCmdByte = CmdFormatUtil.hexStringToBytes(CmdFormatUtil.getTrimBlankString(escapeCmdStr));
                break;
            // Set-position, set-focus and the two final-focus ids are in the map, but these
            // branches build nothing, so the result stays null.
            case CMD_KEY_ID_SET_POSITION:
                break;
            case CMD_KEY_ID_SET_FOCUS:
                break;
            case CMD_KEY_ID_SET_FOCUS_TYPE_AUTO:
            case CMD_KEY_ID_SET_FOCUS_TYPE_MANUAL:
                escapeCmdByte = CmdFormatUtil.hexStringToBytes(CmdFormatUtil.getTrimBlankString(escapeCmdStr));
                break;
            case CMD_KEY_ID_SET_FINAL_FOCUS_PUSH:
            case CMD_KEY_ID_SET_FINAL_FOCUS_PULL:
                break;
            case CMD_KEY_ID_SET_FRAME_APERTURE:
                // cameraValue replaces the q placeholder before conversion. The aperture,
                // brightness, contrast and saturation branches differ only in which template was
                // looked up.
                escapeCmdByte = CmdFormatUtil.hexStringToBytes(CmdFormatUtil.getTrimBlankString(CmdFormatUtil.replaceCmdCustomValue(escapeCmdStr, "q", cameraValue)));
                break;
            case CMD_KEY_ID_SET_FRAME_BRIGHT:
                escapeCmdByte = CmdFormatUtil.hexStringToBytes(CmdFormatUtil.getTrimBlankString(CmdFormatUtil.replaceCmdCustomValue(escapeCmdStr, "q", cameraValue)));
                break;
            case CMD_KEY_ID_SET_FRAME_CONTRAST:
                escapeCmdByte = CmdFormatUtil.hexStringToBytes(CmdFormatUtil.getTrimBlankString(CmdFormatUtil.replaceCmdCustomValue(escapeCmdStr, "q", cameraValue)));
                break;
            case CMD_KEY_ID_SET_FRAME_SATURATION:
                escapeCmdByte = CmdFormatUtil.hexStringToBytes(CmdFormatUtil.getTrimBlankString(CmdFormatUtil.replaceCmdCustomValue(escapeCmdStr, "q", cameraValue)));
                break;
            case CMD_KEY_ID_SET_FRAME_WB_TYPE_AUTO:
            case CMD_KEY_ID_SET_FRAME_WB_TYPE_INDOOR:
            case CMD_KEY_ID_SET_FRAME_WB_TYPE_MANUAL:
                escapeCmdByte = CmdFormatUtil.hexStringToBytes(CmdFormatUtil.getTrimBlankString(escapeCmdStr));
                break;
            case CMD_KEY_ID_SET_FRAME_WB_RED:
            case CMD_KEY_ID_SET_FRAME_WB_BLUE: {
                // The value's hex text must be exactly two characters. Otherwise no command is
                // built and the result stays null.
                String hexString_loseZero = CmdFormatUtil.intToHex(cameraValue);
                if (!TextUtils.isEmpty(hexString_loseZero) && hexString_loseZero.length() == 2) {
                    // q takes the last character and p the one before it. For example, "4d" gives
                    // q "d" and p "4", so "0p 0q" becomes "04 0d".
                    String q = hexString_loseZero.substring(hexString_loseZero.length() - 1, hexString_loseZero.length());
                    String p = hexString_loseZero.substring(hexString_loseZero.length() - 2, hexString_loseZero.length() - 1);
                    String cmd = CmdFormatUtil.replaceCmdCustomValue(CmdFormatUtil.replaceCmdCustomValue(escapeCmdStr, "q", q), "p", p);
                    escapeCmdByte = CmdFormatUtil.hexStringToBytes(CmdFormatUtil.getTrimBlankString(cmd));
                }
            }
            break;
            case CMD_KEY_ID_SET_CAMERA_VIDEO_VERTICAL:
                // The flip ids have no map entry, so cameraValue selects the open or close
                // template directly. Any other value leaves the result null.
                if (cameraValue == CMD_KEY_ID_SET_CAMERA_VIDEO_VERTICAL_OPEN) {
                    //开
                    escapeCmdByte = CmdFormatUtil.hexStringToBytes(CmdFormatUtil.getTrimBlankString(getActionCmdPictureFlipOpen()));
                } else if (cameraValue == CMD_KEY_ID_SET_CAMERA_VIDEO_VERTICAL_CLOSE) {
                    //关
                    escapeCmdByte = CmdFormatUtil.hexStringToBytes(CmdFormatUtil.getTrimBlankString(getActionCmdPictureFlipClose()));
                }
                break;
            case CMD_KEY_ID_SET_CAMERA_VIDEO_HORIZONTAL:
                // Same scheme for the horizontal flip, using the values 12601 and 12602.
                if (cameraValue == CMD_KEY_ID_SET_CAMERA_VIDEO_HORIZONTAL_OPEN) {
                    //开
                    escapeCmdByte = CmdFormatUtil.hexStringToBytes(CmdFormatUtil.getTrimBlankString(getActionCmdLRReverseOpen()));
                } else if (cameraValue == CMD_KEY_ID_SET_CAMERA_VIDEO_HORIZONTAL_CLOSE) {
                    //关
                    escapeCmdByte = CmdFormatUtil.hexStringToBytes(CmdFormatUtil.getTrimBlankString(getActionCmdLRReverseClose()));
                }
                break;
            case CMD_KEY_ID_SET_CAMERA_ACTION_MOVE_INVERSION:

                // No bytes are built for the move-inversion id, whatever its value.
                break;
            case CMD_KEY_ID_QUERY_CAMERA_POSITION:
            case CMD_KEY_ID_QUERY_CAMERA_FOCUS:
                escapeCmdByte = CmdFormatUtil.hexStringToBytes(CmdFormatUtil.getTrimBlankString(escapeCmdStr));
                break;
            case CMD_KEY_ID_SELECT_FOCUS:
                // cameraValue is a 1-based preset number that getFocusCmdForFocusNum clamps. For
                // example, 0 selects the second preset and 12 selects the last.
                String focusCmdForFocusNum = getFocusCmdForFocusNum(cameraValue);
                if (TextUtils.isEmpty(focusCmdForFocusNum)) {
                    break;
                }
                escapeCmdByte = CmdFormatUtil.hexStringToBytes(CmdFormatUtil.getTrimBlankString(focusCmdForFocusNum));
                break;
            case CMD_KEY_ID_CAMERA_RESET:
                escapeCmdByte = CmdFormatUtil.hexStringToBytes(CmdFormatUtil.getTrimBlankString(escapeCmdStr));
                break;
        }
        // Null for every id not handled above, including the touch ids, CMD_KEY_ID_SELECT_POSITION
        // and the filter-type id.
        return escapeCmdByte;
    }





}
