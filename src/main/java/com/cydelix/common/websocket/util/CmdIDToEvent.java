/*
 * A table from integer command IDs to handler method names, plus a dispatcher that routes a JSON
 * message to the matching handler by reflection. Callers first register IDs with addCommandID.
 * invokeEventFucByJSONStr then parses the text and reads its integer CommandID. It looks up the
 * mapped name and invokes the owner object's method of that name, which must take exactly one
 * String, passing it the complete JSON text. Every failure path is logged and reported as false
 * instead of being thrown.
 */
package com.cydelix.common.websocket.util;

import android.util.SparseArray;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.cydelix.common.logcat.logcatadapter.CLogCatAdapter;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class CmdIDToEvent {

    /**
     * Keyed by command ID; each value is the name of a method declared on the dispatch owner's
     * class.
     */
    protected SparseArray<String> m_clCmdIDToEventMap = null;

    private static final String TAG = "CRCCmdIDToEvent";

    public CmdIDToEvent(int iMapCapacity) {
        this.m_clCmdIDToEventMap = new SparseArray<String>(iMapCapacity);
        if (null == this.m_clCmdIDToEventMap) {
            throw new NullPointerException("CRCCmdIDToEvent : m_clCmdIDToEventMap is null.");
        }
    }

    /**
     * Registering an ID that already exists replaces its previous method name.
     */
    public boolean addCommandID(int iCmdID, String clEventFuncName) {
        boolean bResult = false;
        if (null != this.m_clCmdIDToEventMap) {
            this.m_clCmdIDToEventMap.put(iCmdID, clEventFuncName);
            bResult = true;
        }

        return bResult;
    }

    public void removeCommandID(int iCmdID) {
        if (null != this.m_clCmdIDToEventMap) {
            this.m_clCmdIDToEventMap.remove(iCmdID);
        }
    }

    /**
     * Returns null for an unregistered ID, which the dispatcher treats as "event not found".
     */
    public String getEventFuncBy(int iCmdID) {
        String sEventFunc = null;
        if (null != this.m_clCmdIDToEventMap) {
            sEventFunc = this.m_clCmdIDToEventMap.get(iCmdID);
        }
        return sEventFunc;
    }

    public void clear() {
        if (null != this.m_clCmdIDToEventMap) {
            this.m_clCmdIDToEventMap.clear();
        }
    }

    // 调用接口，根据JsonStr分析CommandID和EventFunc，并以JsonStr为参数调用EventFunc.
    public <FuncOwnerType> boolean invokeEventFucByJSONStr(FuncOwnerType FuncOwner /*Method 的对象*/
            , String sJsonStr) {
        boolean bSuccess = false;
        // A null owner or a null or empty message is rejected before any parsing.
        if (null == FuncOwner || null == sJsonStr || sJsonStr.isEmpty()) {
            CLogCatAdapter.e(TAG, "CmdIDToEvent.invokeEventFucByJSONStr: Param error!");
            return bSuccess;
        }

        CLogCatAdapter.i(TAG, "CmdIDToEvent.invokeEventFucByJSONStr: JSONStr = " + sJsonStr);

        JsonParser jsParser = new JsonParser();
        try {
            CLogCatAdapter.d(TAG, "invokeEventFucByJSONStr start!");
            JsonElement jsElement = jsParser.parse(sJsonStr);
            if (null != jsElement) {
                // A message whose top level is not an object makes getAsJsonObject throw, which
                // the final catch turns into a false result.
                JsonObject jsObject = jsElement.getAsJsonObject();
                if (null != jsObject) {
                    JsonElement jsCmdID = jsObject.get("CommandID");
                    CLogCatAdapter.d(TAG, "invokeEventFucByJSONStr CommandID = " + jsCmdID.getAsString());
                    if (null != jsCmdID) {
                        // getAsInt accepts the ID as a JSON number, or as a string holding a
                        // number, such as 5 or "5".
                        String clEventFunc = this.getEventFuncBy(jsCmdID.getAsInt());
                        CLogCatAdapter.d(TAG, "invokeEventFucByJSONStr clEventFunc = " + clEventFunc);
                        if (null != clEventFunc) {

                            // getDeclaredMethod sees only methods declared directly on the owner's
                            // runtime class, not inherited ones, and requires a single String
                            // parameter. For example, with 5 mapped to "onVersionDetect" and input
                            // {"CommandID":5,...}, it resolves owner.onVersionDetect(String).
                            Method clMethod = FuncOwner.getClass().getDeclaredMethod(clEventFunc, String.class);    // get函数句柄对象
                            CLogCatAdapter.d(TAG, "invokeEventFucByJSONStr clMethod = " + clMethod.getName() + "/" + clMethod.toGenericString());
                            if (null != clMethod) {
                                CLogCatAdapter.d(TAG, "invokeEventFucByJSONStr clEventFunc = " + clEventFunc);
                                // The handler gets the whole original message, not just its
                                // CommandData, and runs on the calling thread before this method
                                // returns.
                                clMethod.invoke(FuncOwner, sJsonStr);    // 使用sJsonStr参数来调用这个函数
                                // Set only after the handler returns normally; an exception inside
                                // the handler skips this line.
                                bSuccess = true;
                            }
                        } else {
                            CLogCatAdapter.e(TAG, "CmdIDToEvent.invokeEventFucByJSONStr: Event not find!");
                        }
                    }
                }
            }
            CLogCatAdapter.d(TAG, "invokeEventFucByJSONStr end!");
        } catch (NoSuchMethodException clExcept) {
            CLogCatAdapter.e(TAG, "invokeEventFucByJSONStr: JSONStr = " + sJsonStr + " NoSuchMethodException = " + clExcept.getMessage());
        } catch (InvocationTargetException clExcept) {
            CLogCatAdapter.e(TAG, "invokeEventFucByJSONStr: JSONStr = " + sJsonStr + " InvocationTargetException = " + clExcept.getTargetException().getMessage());
        } catch (IllegalAccessException clExcept) {
            CLogCatAdapter.e(TAG, "invokeEventFucByJSONStr: JSONStr = " + sJsonStr + " IllegalAccessException = " + clExcept.getMessage());
        } catch (UnsupportedOperationException clExcept) {
            CLogCatAdapter.e(TAG, "invokeEventFucByJSONStr: JSONStr = " + sJsonStr + " UnsupportedOperationException = " + clExcept.getMessage());
        } catch (Exception clExcept) {
            CLogCatAdapter.e(TAG, "invokeEventFucByJSONStr: JSONStr = " + sJsonStr + " Exception = " + clExcept.getMessage());
        }

        return bSuccess;
    }
}
