package fr.belsavel.belsavel.app.ui;

import dialog.DialogComponent;
import dialog.DialogFieldAware;
import dialog.DialogStateAware;

/**
 * Also implements BelsavelApplicationComponent, so this type serves the application's inject call as
 * well as the dialog entry points.
 */
public abstract class DialogBase implements E8.a_2.a_3, I8.b_2.b_3, I8.i_2.a_2, L8.a_2, DialogComponent, DialogFieldAware, DialogStateAware, BelsavelApplicationComponent {}
