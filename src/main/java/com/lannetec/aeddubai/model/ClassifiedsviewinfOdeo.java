/*
 * Serializable holder for eight public strings, which the full constructor sets in declaration
 * order.
 */
package com.lannetec.aeddubai.model;

import java.io.Serializable;

public class ClassifiedsviewinfOdeo implements Serializable {

    public String   dop,ref ,catname, cheader, cdesc, ccont,cemail,cpostby;

    public ClassifiedsviewinfOdeo( String dop, String ref, String catname, String cheader, String cdesc, String ccont, String cemail,String cpostby) {

        this.dop = dop;
        this.ref =ref;
        this.catname = catname;
        this.cheader = cheader;
        this.cdesc =cdesc;
        this.ccont = ccont;
        this.cemail =cemail;
        this.cpostby =cpostby;


    }

    /**
     * Leaves every field null.
     */
    public ClassifiedsviewinfOdeo() {
    }
}
