/*
 * Static helpers that convert between objects and JSON through one lazily created, shared Gson
 * instance. The read methods return null for a null or empty input. The write methods return
 * whatever Gson produces from the given object.
 */
package com.cydelix.common.websocket.util;

import com.google.gson.Gson;

import java.lang.reflect.Type;

public final class CJSONIOStream {

    /**
     * Gson syntax errors on malformed input are not caught here and reach the caller.
     */
    public static <ObjectType> ObjectType analyzeJSONString(String sJSON, Class<ObjectType> clClass) {
        ObjectType objObj = null;
        if (null != sJSON && !sJSON.isEmpty()) {
            Gson clGson = CJSONIOStream.getGsonInstance();
            if (null != clGson) {
                objObj = clGson.fromJson(sJSON, clClass);
            }
        }

        return objObj;
    }

    /**
     * A null argument is passed straight to Gson, which writes the text "null"; makeJSONStringGT
     * returns a Java null in that case.
     */
    public static String makeJSONString(Object objObject) {
        String sJSON = null;
        Gson clGson = CJSONIOStream.getGsonInstance();
        if (null != clGson) {
            sJSON = clGson.toJson(objObject);
        }

        return sJSON;
    }

    private static Gson s_clGson = null;

    /**
     * Takes a Type so that generic targets such as a parameterized list keep their element type;
     * the caller's expected type is not checked against clType.
     */
    public static <ObjectType> ObjectType analyzeJSONStringGT(String sJSON, Type clType) {
        ObjectType objObj = null;
        if (null != sJSON && !sJSON.isEmpty() && null != clType) {
            Gson clGson = CJSONIOStream.getGsonInstance();
            if (null != clGson) {
                objObj = clGson.fromJson(sJSON, clType);
            }
        }

        return objObj;
    }

    /**
     * ObjectType is erased at runtime, so the object's runtime class is used; a null object yields
     * null.
     */
    public static <ObjectType> String makeJSONStringGT(ObjectType objObject) {
        String sJSON = null;
        if ((null != objObject)) {
            Gson clGson = CJSONIOStream.getGsonInstance();
            if (null != clGson) {
                Type clType = objObject.getClass();
                if (null != clType) {
                    sJSON = clGson.toJson(objObject, clType);
                }
            }
        }

        return sJSON;
    }

    /**
     * Double-checked creation: the first call builds the Gson under the class lock, and later
     * calls return that same instance without locking.
     */
    public static Gson getGsonInstance() {
        if (null == CJSONIOStream.s_clGson) {
            synchronized (CJSONIOStream.class) {
                if (null == CJSONIOStream.s_clGson) {
                    CJSONIOStream.s_clGson = new Gson();
                }
            }
        }

        return CJSONIOStream.s_clGson;
    }

    private CJSONIOStream() {
    }
}
