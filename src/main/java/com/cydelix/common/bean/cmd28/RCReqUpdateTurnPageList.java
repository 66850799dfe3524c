/*
 * Models a request to update the turn-page preview: a layout code, an auto-turn flag, an interval
 * and an ordered list of preview entries. Gson's @SerializedName maps each field to its JSON key.
 * An instance can be built from ModelMedia objects, each wrapped as an
 * RCReqUpdateTurnPageListMedia. convertToModelLayout turns the layout code into a ModelLayout that
 * carries a layout family and a page count. toString renders the whole object, entries included,
 * as JSON.
 */
package com.cydelix.common.bean.cmd28;

import com.google.gson.Gson;
import com.google.gson.annotations.SerializedName;
import com.cydelix.common.bean.layout.ModelLayout;
import com.cydelix.common.bean.media.ModelMedia;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class RCReqUpdateTurnPageList implements Serializable, Cloneable {

    /**
     * These are the layout codes 0 through 14 held in the Layout field, and the switch in
     * convertToModelLayout depends on these exact values. They are static, so Gson does not write
     * them.
     */
    public static final int LAYOUT_AVG_ONE = 0;
    public static final int LAYOUT_AVG_TWO = 1;
    public static final int LAYOUT_AVG_THREE = 2;
    public static final int LAYOUT_AVG_FOUR = 3;
    public static final int LAYOUT_AVG_SIX = 4;
    public static final int LAYOUT_AVG_NINE = 5;
    public static final int LAYOUT_AVG_TWELVE = 6;
    public static final int LAYOUT_AVG_SIXTEEN = 7;
    public static final int LAYOUT_LARAGE_LEFT_ONE = 8;
    public static final int LAYOUT_LARAGE_LEFT_TWO = 9;
    public static final int LAYOUT_LARAGE_LEFT_THREE = 10;
    public static final int LAYOUT_LARAGE_LEFT_FOUR = 11;
    public static final int LAYOUT_LSHAPE = 12;
    public static final int LAYOUT_CIRCLE = 13;
    public static final int LAYOUT_SPEAKER = 14;

    /**
     * layout starts at 0, which equals LAYOUT_AVG_ONE, so an instance whose layout is never set
     * converts as that layout.
     */
    @SerializedName("Layout")
    private int layout;//界面布局

    @SerializedName("AutoTurnPage")
    private boolean autoTurnPage = false;//是否自动轮询

    /**
     * turnPageInterval is handed to ModelLayout unchanged, and no unit or range is enforced here.
     */
    @SerializedName("TurnPageInterval")
    private int turnPageInterval = 0;//轮询时间间隔

    @SerializedName("PreviewList")
    private List<RCReqUpdateTurnPageListMedia> previewList = new ArrayList<RCReqUpdateTurnPageListMedia>();


    public RCReqUpdateTurnPageList() {
        previewList = new ArrayList<RCReqUpdateTurnPageListMedia>();
    }

    /**
     * The list must be non-null, or size() throws a NullPointerException. Entries keep the input
     * order, and an empty list gives an empty previewList. layout, autoTurnPage and
     * turnPageInterval keep their defaults of 0, false and 0.
     */
    public RCReqUpdateTurnPageList(List<ModelMedia> modelMediaArrayList){
        this.previewList = new ArrayList<RCReqUpdateTurnPageListMedia>();
        for (int i = 0; i < modelMediaArrayList.size(); i++) {
            ModelMedia modelMedia = modelMediaArrayList.get(i);
            RCReqUpdateTurnPageListMedia rcReqUpdateTurnPageListMedia = new RCReqUpdateTurnPageListMedia(modelMedia);
            previewList.add(rcReqUpdateTurnPageListMedia);
        }
    }

    public List<RCReqUpdateTurnPageListMedia> getPreviewList() {
        return previewList;
    }

    /**
     * Stores the caller's list reference, so later changes to that list show up in this request.
     * Passing null makes getPreviewList return null.
     */
    public void setPreviewList(List<RCReqUpdateTurnPageListMedia> previewList) {
        this.previewList = previewList;
    }

    @Override
    public String toString() {
        // A new Gson is built on each call. The JSON uses the keys Layout, AutoTurnPage and
        // TurnPageInterval, plus PreviewList holding the serialized entries.
        Gson gson = new Gson();
        return gson.toJson(this, RCReqUpdateTurnPageList.class);
    }

    /**
     * Every code yields a layout family and a page count. The AVG codes use family 1, with the
     * count named in the constant. The LARAGE_LEFT codes use family 0, with one more than their
     * suffix: LAYOUT_LARAGE_LEFT_THREE (10) gives family 0 and count 4. LSHAPE, CIRCLE and SPEAKER
     * give families 2, 3 and 4. Any other value, such as 15 or -1, gives family -1 and count 0.
     */
    public ModelLayout convertToModelLayout() {
        ModelLayout modelLayout = new ModelLayout();
        // The auto-turn settings are copied before the switch, so they carry over even when the
        // layout code is unknown.
        modelLayout.setAutoTurnPage(this.autoTurnPage);
        modelLayout.setTurnPageInterval(this.turnPageInterval);
        switch (this.layout) {
            case LAYOUT_AVG_ONE:
                modelLayout.setLayout(1);
                modelLayout.setPageCount(1);
                break;
            case LAYOUT_AVG_TWO:
                modelLayout.setLayout(1);
                modelLayout.setPageCount(2);
                break;
            case LAYOUT_AVG_THREE:
                modelLayout.setLayout(1);
                modelLayout.setPageCount(3);
                break;
            case LAYOUT_AVG_FOUR:
                modelLayout.setLayout(1);
                modelLayout.setPageCount(4);
                break;
            case LAYOUT_AVG_SIX:
                modelLayout.setLayout(1);
                modelLayout.setPageCount(6);
                break;
            case LAYOUT_AVG_NINE:
                modelLayout.setLayout(1);
                modelLayout.setPageCount(9);
                break;
            case LAYOUT_AVG_TWELVE:
                modelLayout.setLayout(1);
                modelLayout.setPageCount(12);
                break;
            case LAYOUT_AVG_SIXTEEN:
                modelLayout.setLayout(1);
                modelLayout.setPageCount(16);
                break;
            case LAYOUT_LARAGE_LEFT_ONE:
                modelLayout.setLayout(0);
                modelLayout.setPageCount(2);
                break;
            case LAYOUT_LARAGE_LEFT_TWO:
                modelLayout.setLayout(0);
                modelLayout.setPageCount(3);
                break;
            case LAYOUT_LARAGE_LEFT_THREE:
                modelLayout.setLayout(0);
                modelLayout.setPageCount(4);
                break;
            case LAYOUT_LARAGE_LEFT_FOUR:
                modelLayout.setLayout(0);
                modelLayout.setPageCount(5);
                break;
            case LAYOUT_LSHAPE:
                modelLayout.setLayout(2);
                modelLayout.setPageCount(8);
                break;
            case LAYOUT_CIRCLE:
                modelLayout.setLayout(3);
                modelLayout.setPageCount(13);
                break;
            case LAYOUT_SPEAKER:
                 modelLayout.setLayout(4);
                 modelLayout.setPageCount(2);
                 break;
            default:
                modelLayout.setLayout(-1);
                 modelLayout.setPageCount(0);
                break;
        }
        return modelLayout;
    }

    public int getLayout() {
        return layout;
    }

    public void setLayout(int layout) {
        this.layout = layout;
    }

    public boolean isAutoTurnPage() {
        return autoTurnPage;
    }

    public void setAutoTurnPage(boolean autoTurnPage) {
        this.autoTurnPage = autoTurnPage;
    }

    public int getTurnPageInterval() {
        return turnPageInterval;
    }

    public void setTurnPageInterval(int turnPageInterval) {
        this.turnPageInterval = turnPageInterval;
    }

    /**
     * super.clone copies fields one by one, so the clone shares the same previewList object and
     * entries with the original. The class implements Cloneable, so Object.clone does not throw
     * here. If it ever did, this method would return null.
     */
    @Override
    public Object clone() {
        Object obj = null;
        try {
            obj = super.clone();
        } catch (CloneNotSupportedException e) {
            e.printStackTrace();
        }
        return obj;
    }

}
