/*
 * Implementation of location.CallbackApi that declares no members of its own.
 */
package app.internal;

public final class NoOpCallback implements location.CallbackApi {
}
