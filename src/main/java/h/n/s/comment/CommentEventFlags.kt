package h.n.s.comment

/**
 * Declares no members, so instances carry no flag values.
 */
class CommentEventFlags {
}
