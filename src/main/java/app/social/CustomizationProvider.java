package app.social;

/** A way of signing in that may adapt the start screen before its intro runs. */
public interface CustomizationProvider extends TokenProvider {
    void applyCustomization();
}
