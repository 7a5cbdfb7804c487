package app.comments

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch

/** The text in the comment field, as the fragment's binding last reported it. */
internal val CommentsViewModel.textInputCurrentValue: CharSequence?
    get() = pendingText

/** The send button of fragment_comments: posts the typed comment, or saves the one being edited. */
fun CommentsViewModel.sendComment(): Job = viewModelScope.launch { sendCommentJob() }
