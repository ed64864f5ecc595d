// Stand-in for the AnyThink ad SDK's error: the code that ATSDK.loadErrorCode gave.
package com.anythink.core.api;

public class AdError {
    private final String code;

    public AdError(String code) {
        this.code = code;
    }

    public String getCode() {
        return code;
    }

    public String getDesc() {
        // Fixed text in this stub, unlike the SDK, which describes the actual failure.
        return "load failed";
    }

    public String getPlatformMSG() {
        return "";
    }

    public String getFullErrorInfo() {
        return "code:" + code + " desc:" + getDesc();
    }
}
