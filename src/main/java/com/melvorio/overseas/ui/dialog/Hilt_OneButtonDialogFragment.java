/*
 * Base for OneButtonDialogFragment that binds the dialog to a Hilt component: componentManager
 * makes one i_2 instance on demand, generatedComponent takes the component from it, and
 * injectMembers injects the subclass through it. Attaching builds the context wrapper and then
 * injects; getContext and the layout inflater rely on that wrapper afterwards.
 */
package com.melvorio.overseas.ui.dialog;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.annotation.CallSuper;
import androidx.annotation.MainThread;
import androidx.fragment.app.DialogFragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.a_2;
import dagger.hilt.android.internal.managers.i_2;

import m4.d_2;
import m4.f;

public abstract class Hilt_OneButtonDialogFragment extends DialogFragment implements d_2 {
  protected i_2 createComponentManager() {
    return new i_2(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  private ContextWrapper contextWrapper;

  private boolean contextEnabled;

  /**
   * Null only when the superclass context is null and contextEnabled is false; otherwise returns
   * the wrapper, created on first need.
   */
  @Override
  public Context getContext() {
    if (super.getContext() == null && !contextEnabled) {
      return null;
    }
    ensureContextWrapper();
    return contextWrapper;
  }

  // Creates the wrapped context on first use.
  private void ensureContextWrapper() {
    if (contextWrapper == null) {
      // Wrapper and flag share one superclass context and are set together, once.
      contextWrapper = i_2.b(super.getContext(), this);
      contextEnabled = a_2.a(super.getContext());
    }
  }

  @CallSuper
  @Override
  public void onAttach(Context context) {
    super.onAttach(context);
    ensureContextWrapper();
    injectMembers();
  }

  @CallSuper
  @Override
  @MainThread
  public void onAttach(Activity activity) {
    super.onAttach(activity);
    // Read before the wrapper is built, so the first attach meets the condition.
    ContextWrapper wrapper = contextWrapper;
    f.d(
        // Fails when attached again to a different activity.
        wrapper == null || i_2.e(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");
    ensureContextWrapper();
    injectMembers();
  }

  /**
   * Clones the superclass inflater with a context from i_2.d, so views inflated from it get that
   * context instead of the superclass one.
   */
  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(i_2.d(inflater, this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.a_2.b(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * The flag is set before injecting, so however many attaches occur, injection runs once; the
   * casts need OneButtonDialogFragmentComponent and OneButtonDialogFragment.
   */
  protected void injectMembers() {
    if (!injected) {
      injected = true;
      ((OneButtonDialogFragmentComponent) generatedComponent()).injectOneButtonDialogFragment((OneButtonDialogFragment) m4.i_2.a(this));
    }
  }

  private volatile i_2 componentManagerInstance;
  private final Object componentLock = new Object();

  // Lazily creates the component manager once, with double-checked locking.
  @Override
  public final i_2 componentManager() {
    if (componentManagerInstance == null) {
      synchronized (componentLock) {
        if (componentManagerInstance == null) {
          componentManagerInstance = createComponentManager();
        }
      }
    }
    return componentManagerInstance;
  }

  private boolean injected = false;

  /**
   * Package-private, so only classes in this package can subclass it.
   */
  Hilt_OneButtonDialogFragment() {
    super();
  }

  Hilt_OneButtonDialogFragment(int contentLayoutId) {
    super(contentLayoutId);
  }
}
