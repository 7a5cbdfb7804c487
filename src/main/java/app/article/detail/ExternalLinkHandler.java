package app.article.detail;

import android.content.Intent;
import android.net.Uri;

import app.action.ResultCallback;

import androidx.fragment.app.FragmentActivity;

/**
 * Simple handler that sends url to outside
 */
public final class ExternalLinkHandler implements ResultCallback {
    public final ArticleWebViewClient webClient;
    public final String url;

    @Override
    public void onResult(FragmentActivity activity) {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(url));
        // Verify that the intent will resolve to an activity
        if (intent.resolveActivity(webClient.appContext.getPackageManager()) != null) {
            activity.startActivity(intent);
        }
    }

    public ExternalLinkHandler(ArticleWebViewClient webClient, String url) {
        this.webClient = webClient;
        this.url = url;
    }
}
