package app.insert.poll

/**
 * A poll as a table shows it (PollSection): its title and description, its answers with their
 * vote counts, whether the user has voted and may vote (again), and the submission of a vote.
 * PollInsert is the insert that implements it.
 */
interface PollInsert2 {

    fun getTitle(): String?

    fun getDescription(): String?

    /** The answers of the poll's question, each with its "id", "text" and "votes". */
    fun getAnswers(): List<Map<String, Any?>>?

    /** Whether the user has already answered the poll. */
    fun hasVoted(): Boolean

    /** Whether a vote may be submitted now: before the first answer, or again where the poll allows it. */
    fun isVotingEnabled(): Boolean

    /** Submits the answer with the given id. */
    suspend fun submit(response: Int)
}
