package com.cydelix.common.bean.ptz;

import java.io.Serializable;

/**
 * A preset position in RCModelCameraConfig's list, made from a ModelCameraPosition. Serializable so
 * that the config's Parcel can write the list.
 */
public class RCModelCameraPosition implements Serializable {

    public RCModelCameraPosition() {
    }

    /**
     * Copies nothing from position; the result equals one made with the no-argument constructor.
     */
    public RCModelCameraPosition(ModelCameraPosition position) {
    }
}
