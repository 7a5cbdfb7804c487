/*
 * Handles a media tap reported by the article web view as a payload map. If the payload's
 * mediaItemId names an image item that has its own link, it only logs a warning. Otherwise it
 * opens the media viewer and passes it a fresh context and the whole payload as a JSON string.
 * Nothing happens when the web view has no article context.
 */
package app.article.detail;

import android.os.Bundle;
import android.util.Log;
import app.agenda.ArticleContext;
import app.article.element.ImageMedia;
import app.article.element.MediaItem;
import app.json.JsonMapsKt;
import app.ui.util.UiHelpers;
import com.renmetix.androidcore.android.NavDestinationVariables;
import com.renmetix.androidcore.content.article.ArticleWebView;
import com.renmetix.uprevent.R;
import java.util.Iterator;
import java.util.Map;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class MediaClickHandler extends Lambda<Unit> implements Function1<Map<String, ? extends Object>, Unit> {
    public final ArticleWebViewFactory outer;

    public MediaClickHandler(ArticleWebViewFactory articleWebViewFactory) {
        super(1);
        this.outer = articleWebViewFactory;
    }

    @Override
    public Unit invoke(Map<String, ? extends Object> map) {
        Integer num;
        Object next;
        Intrinsics.checkNotNullParameter(map, "payload");
        ArticleContext fragment = this.outer.view.articleContext;
        if (fragment != null) {
            // The id arrives as a string. Integer.parseInt throws NumberFormatException for
            // non-numeric text, so for example "12" works but "a12" fails before any navigation.
            String mediaItemId = JsonMapsKt.read(map, "mediaItemId", false, 2).getAs(String.class, true);
            if (mediaItemId != null) {
                int parseInt = Integer.parseInt(mediaItemId);
                // Finds the first media item whose non-null id equals the parsed value. Items with
                // a null id never match.
                Iterator<MediaItem> it = fragment.getArticle().getMediaItems().iterator();
                while (true) {
                    if (!it.hasNext()) {
                        next = null;
                        break;
                    }
                    next = it.next();
                    num = ((MediaItem) next).id;
                    if (num != null && num.intValue() == parseInt) {
                        break;
                    }
                }
                MediaItem mediaItem = (MediaItem) next;
                // Example: with payload mediaItemId "12" and item 12 an ImageMedia with a link,
                // nothing opens. A missing id, no matching item, or any other item type falls
                // through to navigation.
                if (mediaItem != null && (mediaItem instanceof ImageMedia) && ((ImageMedia) mediaItem).hasLink()) {
                    Log.w("ArticleWebView", "This ImageMediaItem has a link...not handling it");
                    return Unit.INSTANCE;
                }
            }
            ArticleWebView view = this.outer.view;
            Intrinsics.checkNotNullParameter(fragment, "articleContext");
            Intrinsics.checkNotNullParameter(view, "onView");
            Intrinsics.checkNotNullParameter(fragment, "context");
            Bundle bundle = new Bundle();
            // The viewer receives the payload re-serialized, not the matched item, so it must find
            // the media itself from the payload.
            bundle.putParcelable("navDestinationVariables", new NavDestinationVariables(fragment.createContext(), UiHelpers.toJsonMapString(map)));
            UiHelpers.navigateSafe$default(UiHelpers.findContentNavController(view), R.id.mediaViewerFragment, bundle, null, null, 12);
        }
        return Unit.INSTANCE;
    }
}
