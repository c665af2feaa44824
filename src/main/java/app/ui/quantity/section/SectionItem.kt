package app.ui.quantity.section

/** An entry of a sectioned (letter-indexed) list. */
interface SectionItem
