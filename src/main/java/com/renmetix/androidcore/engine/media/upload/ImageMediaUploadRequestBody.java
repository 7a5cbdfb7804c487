/*
 * Upload body with a non-null image string and its MIME type, both checked at construction. No
 * equals is defined, so comparison is by identity.
 */
package com.renmetix.androidcore.engine.media.upload;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class ImageMediaUploadRequestBody {
	
	public ImageMediaUploadRequestBody(String image, String mimeType) {
		Intrinsics.checkNotNullParameter(image, "image");
		Intrinsics.checkNotNullParameter(mimeType, "mimeType");
		this.image = image;
		this.mimeType = mimeType;
	}
	
    public final String image;
    
    public final String mimeType;
}
