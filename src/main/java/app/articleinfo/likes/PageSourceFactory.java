package app.articleinfo.likes;

import androidx.lifecycle.LiveData;

import app.core2.RetrofitFactory;
import app.agenda.ArticleContext;
import app.articleinfo.ArticleInfoClient;
import app.articleinfo.ArticleInfoService;
import app.channel.items.ContentItem;

import b0.u.c.i;

import r.a.h0;

import x.r.MutableLiveData;
import x.u.g;

/**
 * Factory of {@link ArticleLikesDataSource} instances; the latest created source
 * is published through {@link #sourceLiveData}.
 */

public final class PageSourceFactory extends g.a<Integer, ContentItem> {
    
  public final ArticleContext context;
  public final h0 scope;
  public final LiveData<ArticleLikesDataSource> sourceLiveData;

  /**
   * Every call builds a fresh client and data source, so no source is shared between calls.
   */
  @Override
  public g<Integer, ContentItem> a(){
    final RetrofitFactory platformServices = context.getApp().graph.services.platformServices;
    i.e(platformServices, "platformServices");
    final ArticleInfoClient client = new ArticleInfoClient(
        platformServices.create("https://platform.example/", ArticleInfoService.class));

    final ArticleLikesDataSource source =
        new ArticleLikesDataSource(context, client, scope);
    
    // sourceState keeps only the last source published here.
    e.e.a.c.a.e(sourceState, source);
    return source;
  }


	public PageSourceFactory(ArticleContext context, h0 coroutineScope) {
		super();
		
		i.e(context, "context");
		i.e(coroutineScope, "coroutineScope");
		
    this.context = context;
    this.scope = coroutineScope;
    // sourceState must be created before sourceLiveData, which is the same object exposed as
    // read-only LiveData.
    this.sourceState = new MutableLiveData<>();
    this.sourceLiveData = sourceState;
  }

  public final MutableLiveData<ArticleLikesDataSource> sourceState;
}
