package app.homelist

/** Told of long presses on the home list's rows; the rows call nothing on it yet. */
interface HomeListItemLongClickListener
