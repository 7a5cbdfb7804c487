package app.agenda.databinding;

import android.content.res.Configuration;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import app.core.model.CardStyle;
import app.insert.ad.AdInfo;
import app.insert.ad.AdInsert;
import app.insert.ad.AdInsertCell;
import app.ui.util.UiHelpers;

import com.renmetix.uprevent.R;

/**
 * Binding of cell_ad_insert: the ad's banner ("src" of the portrait or, in landscape or without a
 * portrait one, the landscape banner); a click opens the ad's action through the ad's context.
 * Variable 1 is the AdInsertCell, 6 its style.
 */
public class CellAdInsertBinding extends InsertCellBindingBase<AdInsertCell, CardStyle> {

    public final View adLayout;
    public final ImageView bannerView;

    public CellAdInsertBinding(DataBindingComponent bindingComponent, View view) {
        this(bindingComponent, view, ViewDataBinding.mapBindings(bindingComponent, view, 2, null, null));
    }

    private CellAdInsertBinding(DataBindingComponent bindingComponent, View view, Object[] bindings) {
        super(bindingComponent, view, 0);
        adLayout = (View) bindings[0];
        bannerView = (ImageView) bindings[1];
        finishMapping(view, adLayout, bannerView);
    }

    public static CellAdInsertBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.cell_ad_insert, root, attachToRoot);
    }

    @Override
    protected void executeBindings() {
        long dirty = takeDirtyFlags();
        AdInsertCell item = mItem;
        if ((dirty & 0x5L) != 0L) {
            AdInfo banner = null;
            if (item != null) {
                AdInsert ad = item.ad;
                AdInfo portrait = ad.getPortraitInfo();
                AdInfo landscape = (AdInfo) ad.landscapeLazy.getValue();
                boolean isLandscape = adLayout.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
                banner = isLandscape && landscape != null ? landscape : (portrait != null ? portrait : landscape);
            }
            UiHelpers.loadImageUrl(bannerView, banner != null ? banner.source : null, null, null, null, null);
            UiHelpers.setVisible(bannerView, banner != null);
            bindClick(adLayout, item);
        }
    }
}
