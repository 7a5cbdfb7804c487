/*
 * The grid cell for an AdInsert. It always uses the ad insert layout as its view type, and it
 * picks an AdPluginCell view model for AD_PLUGIN ads and a plain AdCell for other ads.
 */
package app.insert.ad;

import kotlin.jvm.internal.Intrinsics;

import com.renmetix.uprevent.R;

import app.agenda.AdNode;
import app.core.model.CardStyle;
import app.insert.Insert;
import app.insert.InsertCell;
import app.insert.InsertType;

public final class AdInsertCell extends InsertCell {
	public final AdInsert ad;
	public final int layoutRes;

	@Override
	public int getViewType() {
		return this.layoutRes;
	}

	@Override
	public Insert getInsert() {
		return this.ad;
	}

	@Override
	public CardStyle createViewModel() {
		return this.ad.adType == InsertType.AD_PLUGIN ?
				new AdPluginCell(getContext(), getStyleParams()) :
				new AdCell(getContext(), getStyleParams());
	}

	public AdInsertCell(AdInsert insert, AdNode adNode) {
		// Passes null style params instead of the insert's own "params" map.
		super(insert, adNode, null);
		Intrinsics.checkNotNullParameter(insert, "insert");
		Intrinsics.checkNotNullParameter(adNode, "context");
		this.ad = insert;
		this.layoutRes = R.layout.cell_ad_insert;
	}
}
