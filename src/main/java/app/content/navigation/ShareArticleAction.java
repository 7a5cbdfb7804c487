/*
 * Result callback that shows the system share chooser for a prepared share intent and asks to be
 * told which target the user picks. The article's id, source id and channel id travel as extras to
 * ShareArticleBroadcastReceiver through a broadcast PendingIntent.
 */
package app.content.navigation;

import android.app.PendingIntent;
import android.content.Intent;

import com.renmetix.androidcore.android.ShareArticleBroadcastReceiver;

import app.agenda.ArticleContext;
import app.action.ResultCallback;

import kotlin.jvm.internal.Intrinsics;

import androidx.fragment.app.FragmentActivity;

public final class ShareArticleAction implements ResultCallback {

    public final ArticleContext article;
    public final Intent shareIntent;

    public ShareArticleAction(ArticleContext article, Intent shareIntent) {
        this.article = article;
        this.shareIntent = shareIntent;
    }

    @Override
    public void onResult(FragmentActivity activity) {
        Intrinsics.checkNotNullParameter(activity, "activity");
        Intent intent = new Intent(activity, ShareArticleBroadcastReceiver.class);
        intent.putExtra("ARTICLE_ID", article.getArticle().getId());
        intent.putExtra("SOURCE_ID", article.getArticle().getSourceId());
        intent.putExtra("CHANNEL_ID", article.getArticle().getChannelId());
        // FLAG_UPDATE_CURRENT replaces the extras of an existing matching PendingIntent, so the
        // receiver sees the current article's ids rather than those of an earlier share.
        PendingIntent pendingIntent = PendingIntent.getBroadcast(activity, 3, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        Intent share = this.shareIntent;
        Intrinsics.checkNotNullExpressionValue(pendingIntent, "pendingIntent");
        activity.startActivity(Intent.createChooser(share, null, pendingIntent.getIntentSender()));
    }

}
