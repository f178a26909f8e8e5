/*
 * Declares an empty final class with no fields or methods.
 */
package com.melvorio.overseas.ui.base;

public final class UiBaseMarker {}
