/*
 * Image and video types, each carrying its mime string. ofAll returns every constant, ready to
 * pass to the builder's choose.
 */
package com.belnofen.android.libs.matisse;

import java.util.EnumSet;
import java.util.Set;

/**
 * The media types the picker can offer, by their MediaStore mime_type value.
 */
public enum MimeType {
    JPEG("image/jpeg"),
    PNG("image/png"),
    GIF("image/gif"),
    BMP("image/x-ms-bmp"),
    WEBP("image/webp"),
    MPEG("video/mpeg"),
    MP4("video/mp4"),
    QUICKTIME("video/quicktime"),
    THREEGPP("video/3gpp"),
    MKV("video/x-matroska"),
    WEBM("video/webm"),
    AVI("video/avi");

    public final String mimeTypeName;

    MimeType(String mimeTypeName) {
        this.mimeTypeName = mimeTypeName;
    }

    public static Set<MimeType> ofAll() {
        // A new EnumSet on each call, in declaration order, so a caller may change it without
        // affecting anyone else.
        return EnumSet.allOf(MimeType.class);
    }
}
