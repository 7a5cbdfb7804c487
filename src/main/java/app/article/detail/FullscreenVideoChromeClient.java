/*
 * Handles WebView fullscreen video for ArticleDetailFragment. It keeps its state on the fragment:
 * customView, customViewCallback and fullScreenLayout. onShowCustomView places the video in the
 * fullscreen layout, switches the app to fullscreen, and installs a back-press action on the
 * activity. onHideCustomView undoes the layout and fullscreen steps. Only one custom view is shown
 * at a time. If fullScreenLayout or viewModel was never set, either method throws an
 * uninitialized-property exception.
 */
package app.article.detail;

import android.view.View;
import android.webkit.WebChromeClient;
import android.widget.FrameLayout;
import app.ui.util.UiHelpers;
import com.renmetix.androidcore.CoreActivity;
import com.renmetix.androidcore.content.article.ArticleDetailFragment;
import com.renmetix.androidcore.content.article.WebChromeClientFactory;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class FullscreenVideoChromeClient extends WebChromeClient {
    public final WebChromeClientFactory holder;

    public FullscreenVideoChromeClient(WebChromeClientFactory holder) {
        this.holder = holder;
    }

    @Override
    public void onShowCustomView(View view, CustomViewCallback callback) {
        // A second show request while one view is up is refused by telling its callback at once
        // that it is hidden.
        if (this.holder.fragment.customView != null) {
            if (callback != null) {
                callback.onCustomViewHidden();
            }
            return;
        }
        // The view is recorded before the layout checks, so if the layout is unset the exception
        // leaves customView set.
        this.holder.fragment.customView = view;
        FrameLayout layout = this.holder.fragment.fullScreenLayout;
        if (layout != null) {
            layout.setVisibility(View.VISIBLE);
            ArticleDetailFragment.getFullScreenLayout(this.holder.fragment).addView(view);
            this.holder.fragment.customViewCallback = callback;
            ArticleDetailViewModel detailViewModel = this.holder.fragment.viewModel;
            if (detailViewModel != null) {
                detailViewModel.getContext().getFullscreenController().enterFullscreen();

                // Back press first leaves the fullscreen video; without one it goes back as usual
                class ExitFullscreenAction extends Lambda<Unit> implements Function0<Unit> {
                    public ExitFullscreenAction() {
                        super(0);
                    }

                    @Override
                    public Unit invoke() {
                        if (view != null) {
                            ArticleDetailFragment fragment = FullscreenVideoChromeClient.this.holder.fragment;
                            if (fragment.customView != null) {
                                ((FullscreenVideoChromeClient) fragment.webChromeClient.getValue()).onHideCustomView();
                            } else {
                                CoreActivity requireCoreActivity = UiHelpers.requireCoreActivity(fragment);
                                requireCoreActivity.setCustomViewCallback(null);
                                requireCoreActivity.onBackPressed();
                            }
                        }
                        return Unit.INSTANCE;
                    }
                }
                UiHelpers.requireCoreActivity(this.holder.fragment).setCustomViewCallback(new ExitFullscreenAction());
                return;
            }
            Intrinsics.throwUninitializedPropertyAccessException("viewModel");
            throw null;
        }
        Intrinsics.throwUninitializedPropertyAccessException("fullScreenLayout");
        throw null;
    }

    @Override
    public void onHideCustomView() {
        // When no custom view is shown, only the superclass call runs.
        super.onHideCustomView();
        if (this.holder.fragment.customView != null) {
            FrameLayout layout = this.holder.fragment.fullScreenLayout;
            if (layout != null) {
                layout.setVisibility(View.GONE);
                View view = this.holder.fragment.customView;
                Intrinsics.checkNotNull(view);
                view.setVisibility(View.GONE);
                ArticleDetailFragment.getFullScreenLayout(this.holder.fragment).removeView(this.holder.fragment.customView);
                // The WebView is told the view is hidden only after the view has left the layout.
                // customView is cleared before fullscreen ends, so a back press afterwards takes
                // the normal path.
                CustomViewCallback customViewCallback = this.holder.fragment.customViewCallback;
                if (customViewCallback != null) {
                    customViewCallback.onCustomViewHidden();
                }
                this.holder.fragment.customView = null;
                ArticleDetailViewModel detailViewModel = this.holder.fragment.viewModel;
                if (detailViewModel != null) {
                    detailViewModel.getContext().getFullscreenController().exitFullscreen();
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("viewModel");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("fullScreenLayout");
                throw null;
            }
        }
    }
}
