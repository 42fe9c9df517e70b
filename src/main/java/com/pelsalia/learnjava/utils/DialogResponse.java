package com.pelsalia.learnjava.utils;

/**
 * Receives the answer of a CustomDialogBox.
 */
public interface DialogResponse {
    void processFinish(boolean isOk, boolean isRateUs, boolean isFavourite, boolean isGroup, String favouriteItemJSON, int index);
}
