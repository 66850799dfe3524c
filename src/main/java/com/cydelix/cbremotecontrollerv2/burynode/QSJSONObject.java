/*
 * JSONObject subtype for analytics properties; createNodeInfo builds one holding a single
 * key-value pair and propagates put's JSONException.
 */
package com.cydelix.cbremotecontrollerv2.burynode;

import org.json.JSONException;
import org.json.JSONObject;

public class QSJSONObject extends JSONObject {

    public static QSJSONObject createNodeInfo(String key, Object value) throws JSONException {
        QSJSONObject nodeInfo = new QSJSONObject();
        nodeInfo.put(key, value);

        return nodeInfo;
    }
}
