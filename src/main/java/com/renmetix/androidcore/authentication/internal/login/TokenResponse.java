/*
 * Immutable value holding one non-null token string, marked for Moshi's generated JSON adapter.
 * Equality, hash and text form all depend on the token alone.
 */
package com.renmetix.androidcore.authentication.internal.login;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class TokenResponse {	
	public TokenResponse(String token) {
		Intrinsics.checkNotNullParameter(token, "token");
		this.token = token;
	}
	final public String token;

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof TokenResponse)) {
			return false;
		}
		TokenResponse response = (TokenResponse) other;
		return Intrinsics.areEqual(token, response.token);
	}

	@Override
	public int hashCode() {
		// Equal tokens give equal hashes. For example, token "a" hashes to 97, the same as the
		// string itself.
		return token != null ? token.hashCode() : 0;
	}

	@Override
	public String toString() {
		return "TokenResponse(token=" + token + ")";
	}
}
