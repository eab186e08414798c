// Stand-in for the iFlytek speech SDK's ErrorCode (no registry serves that SDK): the error codes
// the app tells apart, and the ones this stand-in reports.
package com.iflytek.cloud;

public class ErrorCode {
    public static final int SUCCESS = 0;
    public static final int MSP_ERROR_NOT_INIT = 10111;
    public static final int MSP_ERROR_NO_DATA = 10118;
    public static final int MSP_ERROR_ALREADY_EXIST = 10121;
    public static final int MSP_ERROR_NET_DISABLE = 10215;
    public static final int MSP_ERROR_PERMISSION_DENIED = 10307;
}
