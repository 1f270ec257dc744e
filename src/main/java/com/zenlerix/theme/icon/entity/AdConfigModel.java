/*
 * Holds a response made of a status code, a message and a string-to-string map payload; the
 * constants name the code values 0, 200 and 1.
 */
package com.zenlerix.theme.icon.entity;

import java.util.Map;

public class AdConfigModel {
    public static final int ERRORCODE = 0;
    public static final int SUCCESSCODE = 200;
    public static final int USEREXISTCODE = 1;
    private int code;
    private String msg;
    /**
     * Key-value payload; it stays null until setObj is called.
     */
    private Map<String, String> obj;

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public Map<String, String> getObj() {
        return obj;
    }

    public void setCode(int i) {
        code = i;
    }

    public void setMsg(String str) {
        msg = str;
    }

    public void setObj(Map<String, String> map) {
        obj = map;
    }
}
