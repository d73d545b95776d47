package fr.belsavel.belsavel.app.ui;

/**
 * Entry point that InjectableActivity casts generatedComponent() to in order to fill a BaseActivity's fields.
 */
public interface ActivityInjector {
    void inject(BaseActivity activity);
}
