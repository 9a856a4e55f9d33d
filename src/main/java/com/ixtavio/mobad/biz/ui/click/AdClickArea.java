/*
 * Tells which part of the ad a click landed on.
 */
package com.ixtavio.mobad.biz.ui.click;

/**
 * Where a reward video ad was clicked: the video itself, its action button, or the end page.
 */
public enum AdClickArea {
    VIDEO, BUTTON, END_PAGE
}
