package app.agenda;

import app.channel.model.Profile2;

import kotlin.jvm.functions.Function1;

/** The author's name of an article: the profile's full name, else the article's author name. */
public final class AuthorNameFunction implements Function1<Profile2, String> {
    public final ArticleContext context;

    public AuthorNameFunction(ArticleContext context) {
        this.context = context;
    }

    @Override
    public String invoke(Profile2 profile) {
        String fullName = profile != null ? profile.getFullName() : null;
        return fullName != null ? fullName : context.getArticle().getAuthorName();
    }
}
