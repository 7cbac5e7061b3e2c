/*
 * Serializable triple of public strings id, value and count; the empty constructor leaves each
 * null.
 */
package com.lannetec.aeddubai.model;

import java.io.Serializable;

public class ClassifidesDao implements Serializable {
    public String  id, value,count;

    public ClassifidesDao(String id, String value,String count) {
        this.id = id;
        this.value = value;
        this.count = count;
    }

    public ClassifidesDao() {
    }
}
