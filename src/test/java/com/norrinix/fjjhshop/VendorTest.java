package com.norrinix.fjjhshop;

import com.tencent.imsdk.TIMCallBack;
import com.tencent.imsdk.TIMManager;

import org.junit.After;
import org.junit.Before;

import vendorapi.VendorApiServer;

/** A test of the jobs: it starts on the vendor API replacement at data.json's state, with no chats kept, and ends once no reply is on its way. */
public abstract class VendorTest {
    protected VendorApiServer server;

    @Before
    public void setUp() {
        server = Vendor.server();
        // the IM SDK keeps a user's chats on the device: each test starts on a device without them
        TIMManager.getInstance().logout(new TIMCallBack() {
            @Override
            public void onError(int code, String desc) {
            }

            @Override
            public void onSuccess() {
            }
        });
    }

    /** A reply still on its way would reach the screens of the next test. */
    @After
    public void tearDown() {
        Vendor.awaitReplies();
    }
}
