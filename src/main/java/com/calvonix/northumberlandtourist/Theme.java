/*
 * Describes a colour theme as three integer colours plus a ThemeType. The named constructor fills
 * preset values for three built-in themes, while the integer constructor marks the theme CUSTOM.
 * Equality and hashing use all four fields.
 */
package com.calvonix.northumberlandtourist;

import java.io.Serializable;
import java.util.Objects;

public class Theme implements Serializable {

    private int colour1;
    private int colour2;
    private int colour3;
    private ThemeType themeType;

    @SuppressWarnings("unused")
    public Theme(int clr1, int clr2, int clr3){
        this.colour1 = clr1;
        this.colour2 = clr2;
        this.colour3 = clr3;
        this.themeType = ThemeType.CUSTOM;
    }

    public Theme(String name){
        // Names are matched exactly and case-sensitively. A null name fails with
        // NullPointerException at equals, and any other unknown name throws
        // IllegalArgumentException.
        if(name.equals("Default")){
            this.colour1 = 100;
            this.colour2 = 0;
            this.colour3 = 0;
            this.themeType = ThemeType.DEFAULT;
        } else if(name.equals("Dark")){
            this.colour1 = 0;
            this.colour2 = 0;
            this.colour3 = 0;
            this.themeType = ThemeType.DARK;
        } else if(name.equals("Black")){
            // These colours are the same as Dark's, so only themeType tells the two apart. Because
            // equals compares it, a Dark and a Black theme are not equal.
            this.colour1 = 0;
            this.colour2 = 0;
            this.colour3 = 0;
            this.themeType = ThemeType.BLACK;

        } else{
            throw new IllegalArgumentException();
        }

    }

    public int getColour1() {
        return colour1;
    }

    /**
     * The setters can change a preset's colours without changing its type.
     */
    public void setColour1(int colour1) {
        this.colour1 = colour1;
    }

    public int getColour2() {
        return colour2;
    }

    public void setColour2(int colour2) {
        this.colour2 = colour2;
    }

    public int getColour3() {
        return colour3;
    }

    public void setColour3(int colour3) {
        this.colour3 = colour3;
    }

    public ThemeType getThemeType() {
        return themeType;
    }

    public void setThemeType(ThemeType themeType) {
        this.themeType = themeType;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (o == null || getClass() != o.getClass()) return false;
        Theme theme = (Theme) o;
        return colour1 == theme.colour1 &&
                colour2 == theme.colour2 &&
                colour3 == theme.colour3 &&
                themeType == theme.themeType;
    }

    @Override
    public int hashCode() {
        return Objects.hash(themeType, colour1, colour2, colour3);
    }
}
