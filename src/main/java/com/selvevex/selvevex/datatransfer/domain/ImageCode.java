/*
 * Holds a pair of strings, enCode and image, with plain accessors and no encoding or decoding of
 * its own; both stay null until set.
 */
package com.selvevex.selvevex.datatransfer.domain;

public class ImageCode {

    private String enCode;
    private String image;

    public String getEnCode() {
        return enCode;
    }

    public void setEnCode(String enCode) {
        this.enCode = enCode;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
}
