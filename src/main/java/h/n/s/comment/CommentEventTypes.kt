package h.n.s.comment

/**
 * Declares no members, so instances carry no state or constants.
 */
class CommentEventTypes {
}
