package apprate;

/**
 * An event of the rate prompt, handed to RatePrompter.onEvent.
 */
public final class RateEvent {
}
