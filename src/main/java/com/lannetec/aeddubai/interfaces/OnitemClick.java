/*
 * Callback interface that hands one String path to whoever implements it.
 */
package com.lannetec.aeddubai.interfaces;

public interface OnitemClick {
    void onitemListener(String path);
}
