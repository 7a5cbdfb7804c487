/*
 * Supplies the first value of an ArticleContext's comment or like counter as a new
 * MutableLiveData, chosen by which and read from the owner's article.
 */
package app.agenda;

import androidx.lifecycle.MutableLiveData;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/** Creates the comment counter (0) or the like counter (1) of an {@link ArticleContext}. */
public final class ArticleCountLambda extends Lambda<MutableLiveData<Integer>> implements Function0<MutableLiveData<Integer>> {
    public final int which;
    public final Object owner;

    @Override
    public final MutableLiveData<Integer> invoke() {
        int which = this.which;
        int fallback = 0;
        if (which != 0) {
            if (which != 1) {
                throw null;
            }
            Integer numberOfLikes = ((ArticleContext) owner).getArticle().getNumberOfLikes();
            // A null count in the article starts the counter at 0.
            return new MutableLiveData<>(Integer.valueOf(numberOfLikes != null ? numberOfLikes.intValue() : fallback));
        }
        Integer numberOfComments = ((ArticleContext) owner).getArticle().getNumberOfComments();
        return new MutableLiveData<>(Integer.valueOf(numberOfComments != null ? numberOfComments.intValue() : fallback));
    }

    /**
     * owner must be an ArticleContext, since invoke casts it.
     */
    public ArticleCountLambda(int which, Object owner) {
        super(0);
        this.which = which;
        this.owner = owner;
    }
}
