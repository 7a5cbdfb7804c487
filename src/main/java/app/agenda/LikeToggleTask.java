package app.agenda;

import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

/**
 * The background half of {@link ArticleContext#toggleLike}: stores the article's new like state and
 * count and reports the like or unlike (see UpdateArticleLikesJob).
 */
public final class LikeToggleTask implements Function2<CoroutineScope, Continuation<? super Unit>, Object> {
    public final ArticleContext context;
    public final boolean liked;

    /** completion is the coroutine's completion when the task is re-created for a resume; unused here. */
    public LikeToggleTask(ArticleContext context, boolean liked, Continuation<?> completion) {
        this.context = context;
        this.liked = liked;
    }

    @Override
    public Object invoke(CoroutineScope scope, Continuation<? super Unit> continuation) {
        return UpdateArticleLikesJobKt.updateArticleLikesJob(context, liked, continuation);
    }
}
