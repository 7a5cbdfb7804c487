/*
 * Sends the input text. A pending edit updates that comment and returns early; otherwise a new
 * comment is posted, the comment count is bumped and the list is refreshed.
 */
package app.comments

import app.agenda.CommentNode
import app.ui.util.assignValue

internal suspend fun CommentsViewModel.sendCommentJob() {
    val editingComment = editingComment
    if (editingComment != null) {
        activity?.let {
            val text = textInputCurrentValue.toString()
            editingComment.comment.let { comment ->
                val reply = if (isReplyContext) (host as CommentNode).comment else null
                it.getAnalyticsHelper().updateComment(text, comment, reply)
            }
        }
        this.editingComment = null
        editText.assignValue(null)
        return
    }

    activity?.let {
        val text = textInputCurrentValue.toString()
        // In reply context the host must be a CommentNode, or the cast throws.
        val reply = if (isReplyContext) (host as CommentNode).comment else null
        // A null count becomes 1, so 4 becomes 5 and none becomes 1.
        it.getCommentCount().assignValue(it.getCommentCount().value?.let { it1 -> it1 + 1 } ?: 1)
        it.getAnalyticsHelper().postComment(text, reply)
    }
    editText.assignValue(null)

    refreshComments(fetchOnly = false)
}
