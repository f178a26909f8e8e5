/*
 * Holds only an empty final class that nobody can subclass.
 */
package com.melvorio.overseas.ui.base;

public final class UiBaseMarkerAlt {}
