package events

/**
 * A cellular network event; CellEventFilterFlow lets only these through.
 */
interface CellEvent
