// Stand-in for the Mintegral SDK (see com.mbridge.msdk.MBridgeSDK): hands out its one instance.
package com.mbridge.msdk.out;

import com.mbridge.msdk.MBridgeSDK;

public final class MBridgeSDKFactory {
    private static final MBridgeSDK _sdk = new MBridgeSDK();

    public static MBridgeSDK getMBridgeSDK() {
        return _sdk;
    }
}
