/*
 * Screen layout codes, consecutive from 0 to 4, so unlike the share flags they cannot be ORed
 * together.
 */
package com.cydelix.common.bean;

public class CLayoutType {
    /** 全屏布局 */
    public static final int FULL_SCREEN = 0;
    /** 平铺布局 */
    public static final int BALANCE_SCREEN = 1;
    /** LSharp布局 */
    public static final int LSHARP_SCREEN = 2;
    /** 圆形布局 */
    public static final int CIRCLE_SCREEN = 3;
    /** 主讲人布局 */
    public static final int SPEAKER_SCREEN = 4;
}
