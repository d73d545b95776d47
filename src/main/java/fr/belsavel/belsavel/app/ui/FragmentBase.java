package fr.belsavel.belsavel.app.ui;

/**
 * Implements only the short-named interfaces and adds no injector methods.
 */
public abstract class FragmentBase implements D8.f_2, H8.c_2.c_3, L8.a_2 {}
