/*
 * Callback pair through which both Volley request classes report results.
 */
package com.veldatia.bamahui.http;

/**
 * 返回处理
 */
public interface NSVolleyResponseContent {
     public void responseSuccess(String s);
     public void responseFail();
}
