/*
 * Supplies MainRepository instances to Dagger by taking a Context from the held provider in get()
 * and handing it to newInstance, which calls the constructor.
 */
package com.cyvanor.barcodesampleapp.repository;

import android.content.Context;

import dagger.internal.Factory;

import javax.inject.Provider;

public final class MainRepository_Factory implements Factory<MainRepository> {
  private final Provider<Context> contextProvider;

  public MainRepository_Factory(Provider<Context> contextProvider) {
    this.contextProvider = contextProvider;
  }

  @Override
  public MainRepository get() {
    // The provider is queried on every call, so each get() builds a new repository with whatever
    // Context the provider returns then.
    return newInstance(contextProvider.get());
  }

  public static MainRepository_Factory create(Provider<Context> contextProvider) {
    return new MainRepository_Factory(contextProvider);
  }

  public static MainRepository newInstance(Context context) {
    return new MainRepository(context);
  }
}
