/*
 * JSON body carrying the non-null redirect URL for a logout request. It defines no equals, so two
 * instances compare by identity.
 */
package com.renmetix.androidcore.authentication.internal.logout;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class LogoutRequestBody {	
	public LogoutRequestBody(String redirectUrl) {
		Intrinsics.checkNotNullParameter(redirectUrl, "redirectUrl");
		this.redirectUrl = redirectUrl;
	}
	
	public final String redirectUrl;
}
