/*
 * Stand-in for the JPush Android API (not served by any registry): the answer to
 * JPushInterface.setAliasAndTags. code 0 means success. Written from the app's callers only.
 */
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

	void gotResult(int code, String alias, Set<String> tags);
}
