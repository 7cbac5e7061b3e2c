/*
 * Serializable pair of id and value strings; the empty constructor leaves both null.
 */
package com.lannetec.aeddubai.model;

import java.io.Serializable;

public class SearchDao implements Serializable {
    public String id,value;

    public SearchDao(String id, String value) {
        this.id = id;
        this.value = value;
    }

    public SearchDao() {
    }
}
