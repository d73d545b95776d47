package fr.belsavel.belsavel.app.ui;

import android.app.Activity;
import android.app.Service;
import android.view.View;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;

// Wires up the app's dependency-injection components: the builders and the component
// implementations they create.
public final class FragmentInjectors {

  public static final class AppComponentBuilder {
    private J8.a_2 applicationModule;

    private AppComponentBuilder() {
    }

    public AppComponentBuilder applicationModule(J8.a_2 applicationModule) {
      // Each setter returns the builder so calls can be chained before build2().
      this.applicationModule = M8.d_2.b(applicationModule);
      return this;
    }

    public DialogBase build2() {
      // Runs before construction, and the component receives the module exactly as
      // applicationModule() stored it.
      M8.d_2.a(applicationModule, J8.a_2.class);
      return new AppComponent(applicationModule);
    }
  }

  private static final class ActivityComponentBuilder2 implements G8.b_2 {
    private final AppComponent appComponent;

    private I8.h_2 module;

    private ActivityComponentBuilder2(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ActivityComponentBuilder2 a(I8.h_2 module) {
      this.module = M8.d_2.b(module);
      return this;
    }

    @Override
    public SettingsScreenBase build() {
      // Runs before the component is created, so a module must have been passed to a() first.
      M8.d_2.a(module, I8.h_2.class);
      return new ActivityComponentImpl(appComponent, module);
    }
  }

  private static final class ServiceComponentBuilder implements G8.d_2 {
    private final AppComponent appComponent;

    private Service service;

    private ServiceComponentBuilder(AppComponent appComponent) {
      this.appComponent = appComponent;
    }

    @Override
    public ServiceComponentBuilder a(Service service) {
      this.service = M8.d_2.b(service);
      return this;
    }

    @Override
    public ViewBase build() {
      M8.d_2.a(service, Service.class);
      return new ServiceComponentImpl(appComponent, service);
    }
  }

  private static final class ActivityComponentImpl extends SettingsScreenBase {
    private final AppComponent appComponent;

    /**
     * Alias of this, handed to child builders and providers so they all reach this same instance.
     */
    private final ActivityComponentImpl activityComponent = this;

    private M8.e_2<C8.a_2> provider;

    private ActivityComponentImpl(AppComponent appComponent, I8.h_2 module) {
      this.appComponent = appComponent;

      initialize(module);
    }

    @SuppressWarnings("unchecked")
    private void initialize(final I8.h_2 module) {
      // Created once per component instance, and every call to a() goes through this provider.
      this.provider = M8.b_2.b(new SwitchingProvider<C8.a_2>(appComponent, activityComponent, 0));
    }

    @Override
    public C8.a_2 a() {
      return provider.get();
    }

    /**
     * Resolves a binding by the fixed index given at construction, so one class can serve every
     * binding of the component. The index picks the case in get().
     */
    private static final class SwitchingProvider<T> implements M8.e_2<T> {
      private final AppComponent appComponent;

      private final ActivityComponentImpl owner;

      private final int index;

      SwitchingProvider(AppComponent appComponent, ActivityComponentImpl owner, int index) {
        this.appComponent = appComponent;
        this.owner = owner;
        this.index = index;
      }

      @SuppressWarnings("unchecked")
      @Override
      public T get() {
        // Only index 0 is wired, to I8.c_2.a(). A new binding needs its own case here and a
        // matching index where its provider is created.
        switch (index) {
          case 0:  return (T) I8.c_2.a();

          // An index with no case is a wiring error, so get() fails at once instead of returning
          // null.
          default: throw new AssertionError(index);
        }
      }
    }

    /**
     * Each call returns a new builder. Every such builder shares this component and the app
     * component as its parents.
     */
    @Override
    public G8.a_2 b() {
      return new ActivityComponentBuilder(appComponent, activityComponent);
    }
  }

  private static final class ViewModelComponentBuilder implements G8.f_2 {
    private final AppComponent appComponent;

    private final ActivityComponentImpl activityComponent;

    private SavedStateHandle savedStateHandle;

    private C8.c_2 module;

    private ViewModelComponentBuilder(AppComponent appComponent,
        ActivityComponentImpl activityComponent) {
      this.appComponent = appComponent;
      this.activityComponent = activityComponent;
    }

    @Override
    public ViewModelComponentBuilder a(SavedStateHandle handle) {
      this.savedStateHandle = M8.d_2.b(handle);
      return this;
    }

    @Override
    public ViewModelComponentBuilder b(C8.c_2 module) {
      this.module = M8.d_2.b(module);
      return this;
    }

    @Override
    public FragmentBase build() {
      // Both the handle and the module must have been supplied. The handle is checked first.
      M8.d_2.a(savedStateHandle, SavedStateHandle.class);
      M8.d_2.a(module, C8.c_2.class);
      return new ViewModelComponent(appComponent, activityComponent, savedStateHandle, module);
    }
  }

  private static final class ActivityComponentBuilder implements G8.a_2 {
    private final AppComponent appComponent;

    private final ActivityComponentImpl activityComponent;

    private Activity activity;

    private ActivityComponentBuilder(AppComponent appComponent,
        ActivityComponentImpl activityComponent) {
      this.appComponent = appComponent;
      this.activityComponent = activityComponent;
    }

    @Override
    public ActivityComponentBuilder a(Activity activity) {
      this.activity = M8.d_2.b(activity);
      return this;
    }

    @Override
    public BaseLinearLayout build() {
      // The activity set through a() is passed to the new component together with both parent
      // components.
      M8.d_2.a(activity, Activity.class);
      return new AppComponentImpl(appComponent, activityComponent, activity);
    }
  }

  private static final class FragmentComponentBuilder implements G8.c_2 {
    private final AppComponent appComponent;

    private final ActivityComponentImpl activityComponent;

    private final AppComponentImpl viewModelScope;

    private Fragment fragment;

    /**
     * Parents are passed down unchanged, so every fragment component built from this scope sees
     * the same activity-level instances.
     */
    private FragmentComponentBuilder(AppComponent appComponent,
        ActivityComponentImpl activityComponent, AppComponentImpl viewModelScope) {
      this.appComponent = appComponent;
      this.activityComponent = activityComponent;
      this.viewModelScope = viewModelScope;
    }

    @Override
    public FragmentComponentBuilder a(Fragment fragment) {
      this.fragment = M8.d_2.b(fragment);
      return this;
    }

    @Override
    public FullScreenBase build() {
      M8.d_2.a(fragment, Fragment.class);
      return new FragmentComponentImpl(appComponent, activityComponent, viewModelScope, fragment);
    }
  }

  private static final class ViewComponentBuilder2 implements G8.g_2 {
    private final AppComponent appComponent;

    private final ActivityComponentImpl activityComponent;

    private final AppComponentImpl activityComponent2;

    private final FragmentComponentImpl fragmentComponent;

    private View view;

    /**
     * Carries the whole parent chain, from the app component down to the fragment component, into
     * each view component it builds.
     */
    private ViewComponentBuilder2(AppComponent appComponent, ActivityComponentImpl activityComponent,
        AppComponentImpl activityComponent2, FragmentComponentImpl fragmentComponent) {
      this.appComponent = appComponent;
      this.activityComponent = activityComponent;
      this.activityComponent2 = activityComponent2;
      this.fragmentComponent = fragmentComponent;
    }

    @Override
    public ViewComponentBuilder2 a(View view) {
      this.view = M8.d_2.b(view);
      return this;
    }

    @Override
    public WidgetBase build() {
      M8.d_2.a(view, View.class);
      return new ViewComponentImpl2(appComponent, activityComponent, activityComponent2, fragmentComponent, view);
    }
  }

  private static final class ViewComponentBuilder implements G8.e_2 {
    private final AppComponent appComponent;

    private final ActivityComponentImpl activityComponent;

    private final AppComponentImpl viewModelScope;

    private View view;

    /**
     * Unlike the fragment-level view builder, this one has no fragment parent, only the app and
     * activity scopes.
     */
    private ViewComponentBuilder(AppComponent appComponent,
        ActivityComponentImpl activityComponent, AppComponentImpl viewModelScope) {
      this.appComponent = appComponent;
      this.activityComponent = activityComponent;
      this.viewModelScope = viewModelScope;
    }

    @Override
    public ViewComponentBuilder a(View view) {
      this.view = M8.d_2.b(view);
      return this;
    }

    @Override
    public ViewGroupBase build() {
      M8.d_2.a(view, View.class);
      return new ViewComponentImpl(appComponent, activityComponent, viewModelScope, view);
    }
  }

  private static final class ViewComponentImpl2 extends WidgetBase {
    private final AppComponent appComponent;

    private final ActivityComponentImpl activityComponent;

    private final AppComponentImpl activityImpl;

    private final FragmentComponentImpl fragmentComponent;

    private final ViewComponentImpl2 selfRef = this;

    private ViewComponentImpl2(AppComponent appComponent, ActivityComponentImpl activityComponent,
        AppComponentImpl activityImpl, FragmentComponentImpl fragmentComponent, View viewParam) {
      this.appComponent = appComponent;
      this.activityComponent = activityComponent;
      this.activityImpl = activityImpl;
      this.fragmentComponent = fragmentComponent;
    }
  }
}
