package fr.belsavel.belsavel.app.ui;

/**
 * Implements only the short-named interfaces and adds no injector methods of its own.
 */
public abstract class SettingsScreenBase implements D8.b_2, I8.a_2.a_3, I8.b_2.d_2, L8.a_2 {}
