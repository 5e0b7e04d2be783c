/*
 * Declares an empty final class with no members, fields or behaviour.
 */
package com.cyvanor.barcodesampleapp;

public final class BarcodeSampleApp_ComponentTreeDeps {
}
