/*
 * Base for ClipbordDialogFragment that ties the dialog to a Hilt component: componentManager
 * lazily makes one FragmentComponentManager instance, generatedComponent reads the component from it, and injectMembers
 * injects the subclass with it. Each onAttach wraps the context before injecting, and getContext
 * and the layout inflater then use that wrapper.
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

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.managers.FragmentComponentManager;

import dagger.hilt.internal.GeneratedComponentManagerHolder;
import dagger.hilt.internal.Preconditions;

public abstract class Hilt_ClipbordDialogFragment extends DialogFragment implements GeneratedComponentManagerHolder {
  protected FragmentComponentManager createComponentManager() {
    return new FragmentComponentManager(this);
  }

  @Override
  public final Object generatedComponent() {
    return componentManager().generatedComponent();
  }

  private ContextWrapper contextWrapper;

  private boolean contextEnabled;

  /**
   * Null only when the superclass has no context and contextEnabled is false; otherwise the
   * wrapper, built on first need, is returned instead of the raw context.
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
      // The flag comes from the same context as the wrapper and is set only this once.
      contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
      contextEnabled = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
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
    // Captured before ensureContextWrapper, so a first attach, with no wrapper yet, passes this
    // condition.
    ContextWrapper wrapper = contextWrapper;
    Preconditions.checkState(
        // Fails when attached again to a different activity.
        wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
        "onAttach called multiple times with different Context! Hilt Fragments should not be"
            + " retained.");
    ensureContextWrapper();
    injectMembers();
  }

  @Override
  public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
    LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
    return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
  }

  @Override
  public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
  }

  /**
   * Sets the flag before injecting, so calls from both onAttach overloads and later attaches
   * inject once; the casts need the Clipbord component and fragment types.
   */
  protected void injectMembers() {
    if (!injected) {
      injected = true;
      ((ClipbordDialogFragmentComponent) generatedComponent()).injectClipbordDialogFragment((ClipbordDialogFragment) dagger.hilt.internal.UnsafeCasts.unsafeCast(this));
    }
  }

  /**
   * Volatile so a thread reading it outside the lock sees a fully built manager.
   */
  private volatile FragmentComponentManager componentManagerInstance;
  private final Object componentLock = new Object();

  // Lazily creates the component manager once, with double-checked locking.
  @Override
  public final FragmentComponentManager componentManager() {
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
   * Package-private constructors, so only classes in this package can extend this base.
   */
  Hilt_ClipbordDialogFragment() {
    super();
  }

  Hilt_ClipbordDialogFragment(int contentLayoutId) {
    super(contentLayoutId);
  }
}
