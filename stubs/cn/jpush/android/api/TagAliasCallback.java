// Stand-in for JPush's TagAliasCallback (cn.jpush.android, see JPushInterface): told how setting an alias
// and tags ended (code 0 = set).
package cn.jpush.android.api;

import java.util.Set;

public interface TagAliasCallback {

    void gotResult(int code, String alias, Set<String> tags);
}
