/*
 * Event object that pairs a ModelUser with the kind of list change, ADD, REMOVE or UPDATE, held in
 * type.
 */
package com.cydelix.common.bean.user;

public class ModelUserListChanged {
    public static final int ADD = 1;
    public static final int REMOVE = 2;
    public static final int UPDATE = 3;

    public int type = 0;
    public ModelUser user;

    public ModelUserListChanged(int type, ModelUser user) {
        this.type = type;
        this.user = user;
    }
}
