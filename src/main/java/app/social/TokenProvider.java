package app.social;

/** A way of signing in, known to the backend and to analytics by its id. */
public interface TokenProvider {
    String getId();
}
