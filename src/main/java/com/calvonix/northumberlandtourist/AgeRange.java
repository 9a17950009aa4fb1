package com.calvonix.northumberlandtourist;

/**
 * Used To show which range of age groups each location belongs the following are given
 * CHILD -  for child groups
 * TEEN - for teenage groups
 * ADULTS - for adults groups
 * ELDERLY - for elderly groups
 * ALL - for all age groups
 */
public enum AgeRange {
    CHILD,
    TEEN,
    ADULTS,
    ELDERLY,
    ALL
}
