/*
 * Plain holder of one sticker picture's URI in the form the image loader takes. The URI is null
 * until set.
 */
package com.calrivan.master.entity;

/** A sticker picture, by its image loader URI. */
public class Addon {
    private String imageUri;

    public String getImageUri() {
        return imageUri;
    }

    public void setImageUri(String imageUri) {
        this.imageUri = imageUri;
    }
}
