package state

/**
 * A subscription event; SubscriptionFilterFlow lets only these through.
 */
interface SubscriptionEvent
