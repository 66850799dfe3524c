/*
 * Carries a result code plus two string lists, one of server entries and one of server URLs, as a
 * serializable bean. Its toString builds a one-line summary for logging, reusing a single
 * StringBuilder for both lists.
 */
package com.cydelix.cbremotecontrollerv2.sdk.impl.repository.preconference.bean;

import java.io.Serializable;
import java.util.ArrayList;

public class ServerListBean implements Serializable {
    /**
     * The field names start with capitals, and the getters and setters map onto them as they
     * stand.
     */
    private int Result;
    private ArrayList<String> ServerList;
    private ArrayList<String> ServerUrl;

    public int getResult() {
        return Result;
    }

    public void setResult(int result) {
        Result = result;
    }

    public ArrayList<String> getServerList() {
        return ServerList;
    }

    public void setServerList(ArrayList<String> serverList) {
        ServerList = serverList;
    }

    public ArrayList<String> getServerUrl() {
        return ServerUrl;
    }

    public void setServerUrl(ArrayList<String> serverUrl) {
        ServerUrl = serverUrl;
    }

    @Override
    public String toString() {
        // Entries are joined with no separator, so ["a","b"] prints as "ab"; a null ServerList or
        // ServerUrl prints as empty.
        StringBuilder stringBuilder = new StringBuilder();
        for (String s1 : ServerList != null ? ServerList : new ArrayList<String>()) {
            stringBuilder.append(s1);
        }
        String serverListStr = stringBuilder.toString();
        // The builder is emptied in place so the second loop can reuse it. serverListStr was
        // already copied out by toString(), so clearing does not change it.
        stringBuilder = stringBuilder.delete(0, stringBuilder.length());
        for (String s1 : ServerUrl != null ? ServerUrl : new ArrayList<String>()) {
            stringBuilder.append(s1);
        }
        String serverUrlStr = stringBuilder.toString();

        // For Result 0, ServerList ["a","b"] and a null ServerUrl, this yields
        // "ServerListBean{Result=0, ServerList=ab, ServerUrl=}".
        return "ServerListBean{" +
                "Result=" + Result +
                ", ServerList=" + serverListStr +
                ", ServerUrl=" + serverUrlStr +
                '}';
    }
}
