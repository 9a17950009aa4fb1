/*
 * Groups a profile's display preferences, a Theme and an integer text size, as a serializable
 * value compared by both fields.
 */
package com.calvonix.northumberlandtourist;

import java.io.Serializable;
import java.util.Objects;

public class Setting implements Serializable {

    private Theme theme;
    private int textSize;

    public Setting(Theme theme, int textSize){
        this.theme = theme;
        this.textSize = textSize;
    }

    public final Theme getTheme() {
        return theme;
    }

    public final void setTheme(Theme theme) {
        this.theme = theme;
    }

    public final int getTextSize() {
        return textSize;
    }

    public final void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public static Setting getDefaultSettings(){
        // A new Theme is built on each call, so profiles given default settings never share one
        // mutable Theme; text size is 5.
        Theme defaultTheme = new Theme("Default");
        return new Setting(defaultTheme, 5);
    }

    @Override
    public final boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Setting setting = (Setting) o;
        // Theme equality is by colours and type, so two default Settings are equal.
        return textSize == setting.textSize &&
                Objects.equals(theme, setting.theme);
    }

    @Override
    public final int hashCode() {
        return Objects.hash(theme, textSize);
    }
}
