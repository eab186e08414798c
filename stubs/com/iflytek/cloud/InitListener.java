// Stand-in for the iFlytek speech SDK's InitListener (no registry serves that SDK): told the
// result code of starting a recogniser or a recognition dialog.
package com.iflytek.cloud;

public interface InitListener {
    void onInit(int code);
}
