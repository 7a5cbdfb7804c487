package app.channel.dao;

/**
 * The comment store a comment page loader reads from: its DAO attaches the authors' profiles to
 * each page of comments.
 */
public final class CommentDatabase {
    public final CommentDaoImpl commentDao;

    public CommentDatabase(CommentDaoImpl commentDao) {
        this.commentDao = commentDao;
    }
}
