package app.social;

/** The app's own e-mail and password sign-in: the plain start screen, "/authentications/" as is. */
public class DefaultCustomizationProvider implements CustomizationProvider {
    public static final String ID = "default";

    @Override
    public String getId() {
        return ID;
    }

    @Override
    public void applyCustomization() {
        // The default look is the layout's own.
    }
}
