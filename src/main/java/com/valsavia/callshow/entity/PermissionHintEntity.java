/*
 * Holds one permission hint: a serial-number string, styled hint text as a SpannableString, and an
 * int picture value. The constructor sets all three and the getters return them. There are no
 * setters, but the fields are package-private.
 */
package com.valsavia.callshow.entity;

import android.support.annotation.Keep;
import android.text.SpannableString;

@Keep
public class PermissionHintEntity {
    String serialNumber;
    SpannableString hintSpannableString;
    int hintPicture;

    public PermissionHintEntity(String serialNumber, SpannableString hintSpannableString, int hintPicture) {
        this.serialNumber = serialNumber;
        this.hintSpannableString = hintSpannableString;
        this.hintPicture = hintPicture;
    }

    public String getSerialNumber() {
        return serialNumber;
    }

    public SpannableString getHintSpannableString() {
        return hintSpannableString;
    }

    public int getHintPicture() {
        return hintPicture;
    }
}
