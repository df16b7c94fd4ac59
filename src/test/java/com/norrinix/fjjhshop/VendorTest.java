package com.norrinix.fjjhshop;

import org.junit.After;
import org.junit.Before;

import vendorapi.VendorApiServer;

/** A test of the jobs: it starts on the vendor API replacement at data.json's state and ends once no reply is on its way. */
public abstract class VendorTest {
    protected VendorApiServer server;

    @Before
    public void setUp() {
        server = Vendor.server();
    }

    /** A reply still on its way would reach the screens of the next test. */
    @After
    public void tearDown() {
        Vendor.awaitReplies();
    }
}
