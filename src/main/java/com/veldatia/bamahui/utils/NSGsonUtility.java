/*
 * Reads the numeric statusCode from JSON responses and provides wrapper classes for list payloads.
 * getStatuCode and getStatuCodeSuccess each parse the text with Gson into NSResult and fall back
 * to -1 or false when the text is empty, fails to parse, or parses to null. getStatuCodeSuccess
 * then compares the code against HttpResponseCode.OK. resultToFast hands the text to fastjson
 * instead. The getters of the wrapper classes never return null.
 */
package com.veldatia.bamahui.utils;

import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.google.gson.Gson;
import com.veldatia.bamahui.constant.HttpResponseCode;
import com.veldatia.tools.gson.GsonUtility;

import java.util.ArrayList;
import java.util.List;

/**
 * 处理json工具类
 */
public class NSGsonUtility extends GsonUtility{

    /**
     * 验证是否正确返回数据
     * @param result
     * @return
     */
    public static boolean getStatuCodeSuccess(String result){
        // Stays false for empty text, a parse exception, a null parse result, or any status other
        // than OK.
        boolean b = false;
        if(!TextUtils.isEmpty(result)){
            NSResult resultObject = new NSResult();
            try {
                Gson gson = new Gson();
                resultObject = gson.fromJson(result, NSResult.class);
                if(resultObject == null) return b;
            } catch (Exception e) {
                return b;
            }
            if(resultObject.getStatusCode() == HttpResponseCode.OK.getCode()){
                b = true;
            }
        }
        return b;
    }

    /**
     * fast解析
     * 不支持泛型
     * @param res
     * @param tClass
     * @return
     */
    public static <T> T resultToFast(String res, Class<T> tClass){
        Gson gson = new Gson();
        // Parsing goes through fastjson, not Gson, and a Class token cannot carry the T of
        // NSListResult or NSLastValueListResult.
        T t = com.alibaba.fastjson.JSON.parseObject(res,tClass);
        return t;
    }

    /**
     * 解析Json数据中的状态码
     * @param result
     * @return
     */
    public static int getStatuCode(String result){
        // -1 marks empty text, a parse failure or a null result. A JSON object without statusCode
        // leaves the int at its default of 0 instead.
        int statuCode = -1;
        if(!TextUtils.isEmpty(result)){
            NSResult resultObject = new NSResult();
            try {
                Gson gson = new Gson();
                resultObject = gson.fromJson(result, NSResult.class);
                if(resultObject == null) return statuCode;
            } catch (Exception e) {
                return statuCode;
            }
            statuCode = resultObject.getStatusCode();
        }
        return statuCode;
    }

    /**
     * Gson target that maps only statusCode; all other fields in the response are ignored.
     */
    public static class NSResult{
        private int statusCode;

        public int getStatusCode() {
            return statusCode;
        }

        public void setStatusCode(int statusCode) {
            this.statusCode = statusCode;
        }
    }

    public static class NSListResult<T>{
        private int statusCode;
        /**
         * Gson matches JSON keys to field names by default, so this field is filled from a "List"
         * key.
         */
        private List<T> List;
        public int getStatusCode() {
            return statusCode;
        }
        public void setStatusCode(int statusCode) {
            this.statusCode = statusCode;
        }
        public java.util.List<T> getList() {
            // A missing list yields a new empty ArrayList on each call, and that list is not
            // stored, so items added to it are lost.
            return List == null ? new ArrayList<T>() : List;
        }
        public void setList(java.util.List<T> list) {
            List = list;
        }
    }

    public static class NSLastValueListResult<T>{
        private int statusCode;
        private String LastValue;
        private List<T> List;

        public int getStatusCode() {
            return statusCode;
        }
        public String getLastValue() {
            // Null and empty both come back as "", so callers need no null check.
            return TextUtils.isEmpty(LastValue) ? "" : LastValue;
        }
        public void setLastValue(String lastValue) {
            LastValue = lastValue;
        }
        public void setStatusCode(int statusCode) {
            this.statusCode = statusCode;
        }

        public java.util.List<T> getList() {
            return List == null ? new ArrayList<T>() : List;
        }
        public void setList(java.util.List<T> list) {
            List = list;
        }
    }
}
