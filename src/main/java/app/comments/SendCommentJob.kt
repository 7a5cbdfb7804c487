package app.comments

import app.agenda.CommentContext
import app.ui.util.assignValue

internal suspend fun CommentsViewModel.sendCommentJob() {
    val editingComment = editingComment
    // An edit updates the existing comment and returns early, so the count bump and refresh below
    // run only for new posts.
    if (editingComment != null) {
        activity?.let {
            val text = textInputCurrentValue.toString()
            editingComment.comment.let { comment ->
                val reply = if (isReplyContext) (host as CommentContext).comment else null
                it.analyticsHelper.updateComment(text, comment, reply)
            }
        }
        this.editingComment = null
        editText.assignValue(null)
        return
    }

    activity?.let {
        val text = textInputCurrentValue.toString()
        val reply = if (isReplyContext) (host as CommentContext).comment else null
        it.commentCount.assignValue(it.commentCount.value?.let { it1 -> it1 + 1 } ?: 0)
        it.analyticsHelper.postComment(text, reply)
    }
    editText.assignValue(null)

    refreshComments(fetchOnly = false)
}
