package com.cydelix.cbremotecontrollerv2.repository.preconference.bean;

import java.io.Serializable;
import java.util.ArrayList;

/**
 * Serializable response for the server-list request: an integer result plus two lists of strings,
 * server names and server URLs. Either list may be null when the response omits it. toString
 * flattens both lists for logging.
 */
public class ServerListBean implements Serializable {

    /**
     * An int field, so a missing value reads as 0.
     */
    private int Result;
    private ArrayList<String> ServerList;
    private ArrayList<String> ServerUrl;

    public int getResult() {
        return Result;
    }

    public void setResult(int Result) {
        this.Result = Result;
    }

    public ArrayList<String> getServerList() {
        return ServerList;
    }

    public void setServerList(ArrayList<String> ServerList) {
        this.ServerList = ServerList;
    }

    public ArrayList<String> getServerUrl() {
        return ServerUrl;
    }

    public void setServerUrl(ArrayList<String> ServerUrl) {
        this.ServerUrl = ServerUrl;
    }

    @Override
    public String toString() {
        // One builder is reused for both lists. The delete call below empties it between them.
        StringBuilder stringBuilder=new StringBuilder();
        // ServerList is null when the response omits it; it is then treated as empty.
        for (String str : ServerList != null ? ServerList : new ArrayList<String>()) {
            // Strings are joined with no separator, so ["a","b"] becomes "ab".
            stringBuilder.append(str);
        }
        String serverListStr = stringBuilder.toString();
        stringBuilder.delete(0,stringBuilder.length());
        // ServerUrl is treated as empty if it is null.
        for (String str : ServerUrl != null ? ServerUrl : new ArrayList<String>()) {
            stringBuilder.append(str);
        }
        String serverUrlStr = stringBuilder.toString();
        // With Result 1, ServerList ["x"] and ServerUrl null, this yields ServerListBean{Result=1,
        // ServerList=x, ServerUrl=}.
        return "ServerListBean{" +
                "Result=" + Result +
                ", ServerList=" + serverListStr +
                ", ServerUrl=" + serverUrlStr +
                '}';
    }
}
