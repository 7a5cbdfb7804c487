/*
 * Builds the paged data sources that load an article's likes as ContentItem values keyed by
 * Integer, and exposes the newest source to observers. The Paging library calls create for the
 * first load and again after each invalidation. Each call builds a fresh client and source and
 * replaces the source published in sourceState. Observers read it through sourceLiveData, which is
 * the same object typed as read-only LiveData.
 */
package app.articleinfo.likes;

import androidx.lifecycle.LiveData;

import app.core2.RetrofitFactory;
import app.agenda.ArticleContext;
import app.articleinfo.ArticleInfoClient;
import app.articleinfo.ArticleInfoService;
import app.channel.items.ContentItem;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.coroutines.CoroutineScope;

import androidx.lifecycle.MutableLiveData;
import androidx.paging.DataSource;

/**
 * Factory of {@link ArticleLikesDataSource} instances; the latest created source
 * is published through {@link #sourceLiveData}.
 */

public final class PageSourceFactory extends DataSource.Factory<Integer, ContentItem> {
    
  public final ArticleContext context;
  public final CoroutineScope scope;
  public final LiveData<ArticleLikesDataSource> sourceLiveData;

  @Override
  public DataSource<Integer, ContentItem> create(){
    // The client is rebuilt on every create from the root context's platform services, so each
    // source gets its own client rather than sharing the previous source's.
    final RetrofitFactory platformServices = context.getRootContext().platform.app.platformServices;
    Intrinsics.checkNotNullParameter(platformServices, "platformServices");
    final ArticleInfoClient client = new ArticleInfoClient(
        platformServices.create("https://platform.example/", ArticleInfoService.class));

    final ArticleLikesDataSource source =
        new ArticleLikesDataSource(context, client, scope);
    
    app.ui.util.UiHelpers.assignLiveData(sourceState, source);
    return source;
  }


	public PageSourceFactory(ArticleContext context, CoroutineScope coroutineScope) {
		super();
		
		Intrinsics.checkNotNullParameter(context, "context");
		Intrinsics.checkNotNullParameter(coroutineScope, "coroutineScope");
		
    this.context = context;
    this.scope = coroutineScope;
    this.sourceState = new MutableLiveData<>();
    this.sourceLiveData = sourceState;
  }

  public final MutableLiveData<ArticleLikesDataSource> sourceState;
}
