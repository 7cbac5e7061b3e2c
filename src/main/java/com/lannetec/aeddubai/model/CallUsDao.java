/*
 * Serializable contact entry holding a location, a post and a phone number.
 */
package com.lannetec.aeddubai.model;

import java.io.Serializable;

public class CallUsDao implements Serializable {

    public String location;
    public String post;
    public String phonumber;

    public CallUsDao(String location, String post, String phonumber) {
        this.location = location;
        this.post = post;
        this.phonumber = phonumber;
    }

    @Override
    public String toString() {
        // This two-argument constructor leaves location null, so toString then returns null.
        return location;
    }

    public CallUsDao(String post, String phonumber) {
        this.post = post;
        this.phonumber = phonumber;
    }
}
