/*
 * Copies a Gone instance into MeFragment's gone field, asking the provider once per injectMembers
 * call. The constructor is private, so instances come only from create.
 */
package com.melvorio.overseas.ui.me;

import com.melvorio.overseas.network.Gone;

import dagger.MembersInjector;
import dagger.internal.DaggerGenerated;
import dagger.internal.InjectedFieldSignature;
import dagger.internal.Provider;
import dagger.internal.QualifierMetadata;

@DaggerGenerated
@QualifierMetadata
public final class MeFragment_MembersInjector implements MembersInjector<MeFragment> {
  private final Provider<Gone> goneProvider;

  private MeFragment_MembersInjector(Provider<Gone> goneProvider) {
    this.goneProvider = goneProvider;
  }

  @Override
  public void injectMembers(MeFragment instance) {
    injectGone(instance, goneProvider.get());
  }

  public static MembersInjector<MeFragment> create(Provider<Gone> goneProvider) {
    return new MeFragment_MembersInjector(goneProvider);
  }

  @InjectedFieldSignature("com.melvorio.overseas.ui.me.MeFragment.gone")
  public static void injectGone(MeFragment instance, Gone gone) {
    // Writes straight to the field, so gone must be visible from this package. No null check is
    // made on the value.
    instance.gone = gone;
  }
}
