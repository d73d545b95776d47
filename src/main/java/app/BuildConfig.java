package app;

/**
 * The build constant that the code reads from the Android build's generated BuildConfig: the
 * application id, which is the manifest's package.
 */
public final class BuildConfig {
    public static final String APPLICATION_ID = "fr.belsavel.belsavel";
}
