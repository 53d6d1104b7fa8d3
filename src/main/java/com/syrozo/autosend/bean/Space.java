package com.syrozo.autosend.bean;

/**
 * Has no fields or methods, so every instance carries identical content.
 */
public final class Space {
}
