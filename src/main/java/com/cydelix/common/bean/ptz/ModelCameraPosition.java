package com.cydelix.common.bean.ptz;

import java.io.Serializable;

/**
 * A preset position of a camera, kept in ModelCamera's list.
 */
public class ModelCameraPosition implements Serializable {
}
