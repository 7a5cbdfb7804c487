/*
 * An AdCell subtype with no behaviour of its own; AdInsertCell creates it as the view model for
 * AD_PLUGIN ads.
 */
package app.insert.ad;

import kotlin.jvm.internal.Intrinsics;

import app.agenda.ViewContext;

import java.util.Map;

public final class AdPluginCell extends AdCell {
	public AdPluginCell(ViewContext context, Map<String, ? extends Object> styleParams) {
		super(context, styleParams);
		Intrinsics.checkNotNullParameter(context, "context");
	}
}
