package app.agenda;

import app.channel.model.Channel;

import app.channel.model.ProfileCollection;

import app.i18n.StringKey;

import app.insert.behavior.TabType;

import com.renmetix.androidcore.engine.context.parcelable.ContextParcelable;

public class CollectionNode extends ViewContext {
  public final ProfileCollection collection;

  public CollectionNode(ProfileCollection collection, ViewContext parent) {
    super(parent);

    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(collection, "collection");
    kotlin.jvm.internal.Intrinsics.checkNotNullParameter(parent, "parent");

    this.collection = collection;
  }

  // The parent channel, when it is a people finder.
  public final Channel getObvaVexCollection() {
    // Non-null only when the direct parent is a channel context whose content type is the people
    // finder.
    boolean z = true;
    if(parent instanceof ChannelContext) {
      ViewContext viewContext = this.parent;
      if(!(viewContext instanceof ChannelContext) || ((ChannelContext) viewContext).channel.getContentType() != TabType.PEOPLE_FINDER) {
        z = false;
      }
      if(z) {
        return ((ChannelContext) parent).channel;
      }
    }

    return null;
  }

  @Override
  public ContextParcelable getSource() {
    ViewContext parentNode = this.parent;

    // The collection travels with the source; without a parent the nested source is null.
    return new ContextParcelable(ContextType.COLLECTION, collection, parentNode != null
      ? parentNode.getSource()
      : null, shouldHideTabBar);
  }

  @Override
  public String getKey() {
    Channel channel = getObvaVexCollection();
    String title;
    // Falls back to the generic people finder title when there is no such channel or it has no
    // localized title.
    if(channel != null && (title = channel.localizedTitle(getHistory())) != null) {
      return title;
    }
    else {
      return getRootContext().getHistory().getString(StringKey.OBVAVEX_TITLE);
    }
  }

  /** Set when a view model has taken this context over (see the view model factories). */
  public boolean ownedByViewModel;
}
