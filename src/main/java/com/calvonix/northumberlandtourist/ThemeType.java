/*
 * Lists the theme kinds: three presets built by name, plus CUSTOM.
 */
package com.calvonix.northumberlandtourist;

public enum ThemeType {

    DEFAULT , DARK, BLACK, CUSTOM
}
