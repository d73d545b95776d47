package app.internal;

/**
 * Implementation of location.ListenerApi that declares no members of its own.
 */
public final class NoOpListener implements location.ListenerApi {
}
