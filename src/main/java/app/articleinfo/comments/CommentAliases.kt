package app.articleinfo.comments

import com.renmetix.androidcore.engine.articleinfo.comments.json.Comment

// The names CommentsRepository uses for the fields of the articleinfo.mpl
// comment JSON (Comment).

val Comment.commentId: Long get() = id
val Comment.parentId: Long? get() = parent_id
val Comment.createdDate: java.util.Date get() = cdate
val Comment.text: String? get() = comment
val Comment.userId: String? get() = uid
val Comment.authorName: String get() = author
