package fr.belsavel.belsavel.app.ui;

/**
 * Entry point that InjectableApplication casts generatedComponent() to in order to fill BelsavelApplication fields.
 */
public interface BelsavelApplicationComponent {
    void inject(BelsavelApplication application);
}
