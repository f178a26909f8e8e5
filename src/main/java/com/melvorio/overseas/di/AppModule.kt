/*
 * Hilt module for the singleton component. It exposes the Application as Context, and provideGone
 * receives that Context to build the single Gone instance shared app-wide.
 */
package com.melvorio.overseas.di

import android.app.Application
import android.content.Context

import com.melvorio.overseas.network.Gone

import dagger.Module
import dagger.Provides
import dagger.hilt.InstallIn
import dagger.hilt.components.SingletonComponent

import javax.inject.Singleton

@Module
@InstallIn(SingletonComponent::class)
object AppModule {

    @Singleton
    @Provides
    fun provideGone(context: Context): Gone {
        return Gone(context)
    }

    @Singleton
    @Provides
    fun provideContext(application: Application): Context {
        return application
    }

}
