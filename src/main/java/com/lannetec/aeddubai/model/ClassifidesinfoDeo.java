/*
 * Serializable record of id, datep, ref and header strings plus an int status.
 */
package com.lannetec.aeddubai.model;

import java.io.Serializable;

public class ClassifidesinfoDeo implements Serializable {
    public String  id,  datep,ref, header;
    /**
     * No constructor sets status; it stays 0 until assigned.
     */
    public int status;

    public ClassifidesinfoDeo(String id ,  String datep, String ref, String header) {
        this.id = id;
        this.datep =datep;
        this.ref = ref;
        this.header = header;


    }

    public ClassifidesinfoDeo() {
    }
}
