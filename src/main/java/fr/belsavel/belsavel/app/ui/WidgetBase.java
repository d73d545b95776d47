package fr.belsavel.belsavel.app.ui;

/**
 * Implements only the short-named interfaces and adds no injector methods.
 */
public abstract class WidgetBase implements D8.g_2, L8.a_2 {}
