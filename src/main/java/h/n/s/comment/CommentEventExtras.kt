package h.n.s.comment

/**
 * Declares no members, so instances carry no extra data.
 */
class CommentEventExtras {
}
