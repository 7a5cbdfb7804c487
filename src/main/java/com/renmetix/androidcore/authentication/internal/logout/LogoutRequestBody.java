package com.renmetix.androidcore.authentication.internal.logout;

import b0.u.c.i;

import com.squareup.moshi.JsonClass;

/**
 * No equals or hashCode override, so two bodies compare by identity only.
 */
@JsonClass(generateAdapter = true)
public final class LogoutRequestBody {	
	public LogoutRequestBody(String redirectUrl) {
		i.e(redirectUrl, "redirectUrl");
		this.redirectUrl = redirectUrl;
	}
	
	public final String redirectUrl;
}
