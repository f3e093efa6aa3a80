package app.lanremex

/**
 * A network event of another transport; OtherEventFilterFlow lets only these through.
 */
interface OtherEvent
