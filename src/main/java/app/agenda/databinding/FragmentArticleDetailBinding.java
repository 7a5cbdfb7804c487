package app.agenda.databinding;

import android.util.SparseIntArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.core.widget.NestedScrollView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.lifecycle.LiveData;

import app.agenda.ArticleContext;
import app.article.detail.ArticleDetailViewModel;
import com.renmetix.androidcore.content.article.ArticleWebView;
import com.renmetix.androidcore.grid.article.toolbar.ArticleToolBarView;
import com.renmetix.uprevent.R;

/**
 * Binding of fragment_article_detail: the web view shows the view model's rendered article
 * (watched as local field 0) inside the scroll view, the bottom toolbar its bar items; the
 * full-screen container holds a fullscreen video. The toolbar's like and comment counts and liked
 * state follow the article's (local fields 1–3).
 */
public class FragmentArticleDetailBinding extends ViewDataBinding {

    public static final SparseIntArray VIEWS_WITH_IDS = new SparseIntArray();

    static {
        VIEWS_WITH_IDS.put(R.id.scrollView, 1);
        VIEWS_WITH_IDS.put(R.id.articleWebView, 2);
        VIEWS_WITH_IDS.put(R.id.bottomToolBar, 3);
        VIEWS_WITH_IDS.put(R.id.fullScreenLayoutContainer, 4);
    }

    public final NestedScrollView scrollView;
    public final ArticleWebView articleWebView;
    public final ArticleToolBarView bottomToolBar;
    public final FrameLayout fullScreenLayoutContainer;

    protected ArticleDetailViewModel mViewModel;

    // 0x1 rendered article, 0x2 viewModel, 0x4 full rebind, 0x8 the toolbar's counts.
    private long dirtyFlags = -1L;

    public FragmentArticleDetailBinding(DataBindingComponent bindingComponent, View root) {
        this(bindingComponent, root, ViewDataBinding.mapBindings(bindingComponent, root, 5, null, VIEWS_WITH_IDS));
    }

    private FragmentArticleDetailBinding(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 4);
        this.scrollView = (NestedScrollView) bindings[1];
        this.articleWebView = (ArticleWebView) bindings[2];
        this.bottomToolBar = (ArticleToolBarView) bindings[3];
        this.fullScreenLayoutContainer = (FrameLayout) bindings[4];
        ((View) bindings[0]).setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    public static FragmentArticleDetailBinding inflate(LayoutInflater inflater, ViewGroup root, boolean attachToRoot) {
        return DataBindingUtil.inflate(inflater, R.layout.fragment_article_detail, root, attachToRoot);
    }

    public ArticleDetailViewModel getViewModel() {
        return mViewModel;
    }

    public void setViewModel(ArticleDetailViewModel viewModel) {
        mViewModel = viewModel;
        synchronized (this) {
            dirtyFlags |= 2L;
        }
        requestRebind();
    }

    @Override
    public boolean setVariable(int variableId, Object value) {
        return false;
    }

    @Override
    public void invalidateAll() {
        synchronized (this) {
            dirtyFlags = 4L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized (this) {
            return dirtyFlags != 0;
        }
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        synchronized (this) {
            dirtyFlags |= localFieldId == 0 ? 1L : 8L;
        }
        return true;
    }

    @Override
    protected void executeBindings() {
        long flags;
        synchronized (this) {
            flags = dirtyFlags;
            dirtyFlags = 0;
        }
        ArticleDetailViewModel model = mViewModel;
        LiveData<String> html = model != null ? model.getTitleLive() : null;
        if ((flags & 6L) != 0) {
            updateLiveDataRegistration(0, html);
            articleWebView.setArticleContext(model != null ? model.getContext() : null);
            if (model != null) {
                bottomToolBar.setArticleContext(model.getContext());
                bottomToolBar.setBarItems(model.getBarItemPair());
                bottomToolBar.setVisibility(model.getHasBottomBar() ? View.VISIBLE : View.GONE);
            } else {
                bottomToolBar.setVisibility(View.GONE);
            }
        }
        ArticleContext article = model != null ? model.getContext() : null;
        if ((flags & 0xeL) != 0) {
            LiveData<Integer> likes = article != null ? article.getLikeCount() : null;
            LiveData<Boolean> liked = article != null ? article.getLiked() : null;
            LiveData<Integer> comments = article != null ? article.commentCount : null;
            updateLiveDataRegistration(1, likes);
            updateLiveDataRegistration(2, liked);
            updateLiveDataRegistration(3, comments);
            bottomToolBar.setNumberOfLikes(ViewDataBinding.safeUnbox(likes != null ? likes.getValue() : null));
            bottomToolBar.setLiked(ViewDataBinding.safeUnbox(liked != null ? liked.getValue() : null));
            bottomToolBar.setNumberOfComments(ViewDataBinding.safeUnbox(comments != null ? comments.getValue() : null));
        }
        if ((flags & 7L) != 0 && html != null) {
            articleWebView.setHtml(html.getValue());
        }
    }
}
