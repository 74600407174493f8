// Stand-in for iFlytek's InitListener (com.iflytek.cloud, not served): told how an engine started
// (code 0 = ready).
package com.iflytek.cloud;

public interface InitListener {

    void onInit(int code);
}
