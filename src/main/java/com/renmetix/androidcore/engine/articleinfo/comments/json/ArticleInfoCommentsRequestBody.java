/*
 * JSON request body for article comments, holding one non-null req string. Equality, hash and text
 * form depend on req alone.
 */
package com.renmetix.androidcore.engine.articleinfo.comments.json;

import kotlin.jvm.internal.Intrinsics;

import com.squareup.moshi.JsonClass;

@JsonClass(generateAdapter = true)
public final class ArticleInfoCommentsRequestBody {	
	public ArticleInfoCommentsRequestBody(String req) {
		// A null req throws here, so the stored field is never null after construction.
		Intrinsics.checkNotNullParameter(req, "req");
		this.req = req;
	}
	
	final public String req;

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof ArticleInfoCommentsRequestBody)) {
			return false;
		}
		ArticleInfoCommentsRequestBody body = (ArticleInfoCommentsRequestBody) other;
		return Intrinsics.areEqual(req, body.req);
	}

	@Override
	public int hashCode() {
		return req != null ? req.hashCode() : 0;
	}

	@Override
	public String toString() {
		return "ArticleInfoCommentsRequestBody(req=" + req + ")";
	}
}
